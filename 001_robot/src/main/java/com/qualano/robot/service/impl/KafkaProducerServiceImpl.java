/*
 * Publishes objects to Kafka topics as JSON strings written by the injected ObjectMapper. One
 * method sends and returns at once. The other blocks until the broker acknowledges the message or
 * ten seconds pass, and reports the outcome as a boolean. Neither method throws, because both
 * catch every exception.
 */
package com.qualano.robot.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.service.KafkaProducerService;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.SendResult;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

@Service
public class KafkaProducerServiceImpl implements KafkaProducerService {

    private static final Logger log = LoggerFactory.getLogger(KafkaProducerServiceImpl.class);
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Serialization and synchronous send exceptions are caught and logged here. Asynchronous
     * delivery failures go unobserved.
     */
    @Override
    public void sendForgetResult(String topic, Object data) {
        // Fire-and-forget: serialization and send exceptions are caught and logged here, so the
        // caller never sees a failure.
        try {
            kafkaTemplate.send(topic, objectMapper.writeValueAsString(data));
        } catch (Exception e) {
            log.error("Failed to send message to topic {}", topic, e);
        }
    }

    /**
     * Returns true only if the send future completes within 10 seconds. A timeout, a serialization
     * error, a delivery failure or an interruption all fall through to false, with no log.
     */
    @Override
    public boolean sendMessageWaitForResult(String topic, Object content) {
        try {
            ListenableFuture<SendResult<String, Boolean>> future = kafkaTemplate.send(topic, objectMapper.writeValueAsString(content));
            // The callback only logs success. Outcome reporting depends on the blocking get below,
            // not on the callback.
            future.addCallback(new ListenableFutureCallback<SendResult<String, Boolean>>() {
                @Override
                public void onSuccess(SendResult<String, Boolean> stringBooleanSendResult) {
                    log.info("消息接受成功");
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
            future.get(10, TimeUnit.SECONDS);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
