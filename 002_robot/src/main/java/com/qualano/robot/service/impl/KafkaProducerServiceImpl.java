/*
 * Publishes an object to a Kafka topic as a JSON string, serialized with the injected ObjectMapper
 * and sent with the shared KafkaTemplate. Any exception thrown during serialization or the send
 * call is logged with the topic and swallowed, so callers never see a failure.
 */
package com.qualano.robot.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.service.KafkaProducerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

@Service
public class KafkaProducerServiceImpl implements KafkaProducerService {

    private static final Logger log = LoggerFactory.getLogger(KafkaProducerServiceImpl.class);

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private KafkaTemplate kafkaTemplate;

    @Override
    public void sendMessageForgetResult(String topic, Object data) {
        try {
            // send returns a future that is not inspected here, so a delivery failure reported
            // later through it is neither logged nor raised by this method.
            kafkaTemplate.send(topic,objectMapper.writeValueAsString(data));
        } catch (Exception e) {
            log.error("Failed to send message to topic {}", topic, e);
        }
    }
}
