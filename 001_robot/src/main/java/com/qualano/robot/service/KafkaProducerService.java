package com.qualano.robot.service;

/**
 * 生产者服务
 */
public interface KafkaProducerService {
    /**
     * 发送消息，不等待回复
     * @param topic
     * @param obj
     */
    void sendForgetResult(String topic, Object obj);

    /**
     * 发送消息等待回复
     * @param topic
     * @param obj
     * @return
     */
    boolean sendMessageWaitForResult(String topic, Object obj);
}
