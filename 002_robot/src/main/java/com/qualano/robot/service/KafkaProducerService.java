/*
 * Declares sending an object message to a named topic, returning nothing.
 */
package com.qualano.robot.service;

public interface KafkaProducerService {

    void sendMessageForgetResult(String topic, Object message);
}
