package com.qualano.robot.stub.kafka;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

/**
 * Stand-in for the Kafka broker the services share: one broker (with its own ZooKeeper) from
 * spring-kafka-test, listening on 127.0.0.1:9092 (-Dkafka.port to change), topics created on first
 * use. Its data lives in a temporary folder and is gone when it stops.
 */
public class KafkaBrokerStub {

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel",
                System.getProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn"));
        int port = Integer.getInteger("kafka.port", 9092);
        String listener = "PLAINTEXT://127.0.0.1:" + port;
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, false, 1)
                .kafkaPorts(port)
                .brokerProperty("listeners", listener)
                .brokerProperty("advertised.listeners", listener)
                .brokerProperty("auto.create.topics.enable", "true")
                .brokerProperty("offsets.topic.replication.factor", "1")
                .brokerProperty("transaction.state.log.replication.factor", "1")
                .brokerProperty("transaction.state.log.min.isr", "1")
                .brokerProperty("group.initial.rebalance.delay.ms", "0");
        broker.afterPropertiesSet();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        System.out.println("Kafka broker listening on " + broker.getBrokersAsString());
        Thread.currentThread().join();
    }
}
