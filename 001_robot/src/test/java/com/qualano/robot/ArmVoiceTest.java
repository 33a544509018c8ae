package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.listener.custom.NdsdArmEventListener;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.topicDto.TopicPlayVoiceDto;
import com.qualano.robot.util.RedisKeyEnum;
import com.qualano.robot.util.VoiceEnum;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * robot-play-voice sets the robot's voice in Redis, and the one-second mp3 poll plays each change on
 * the robot.
 */
class ArmVoiceTest extends ArmProjectFixture {

    private static final String VOICE = RedisKeyEnum.REDIS_ROBOT_PLAY_VOICE.getKey() + SN;

    @Autowired
    private KafkaProducerService kafkaProducerService;

    @Autowired
    private NdsdArmEventListener listener;

    @Autowired
    private ObjectMapper objectMapper;

    @Test
    void playVoiceMessageIsPlayedOnTheRobotByTheMp3Poll() throws Exception {
        // Mute first, so that ARM_RESUME afterwards is a change the poll has to play: mp3 goes to
        // 0, then to 9.
        kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(SN, VoiceEnum.MUTE));
        assertEquals(0, await(10, 0, () -> settings().get("mp3")));
        kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(SN, VoiceEnum.ARM_RESUME));
        assertEquals(9, await(10, 9, () -> settings().get("mp3")));
    }

    @Test
    void aVoiceReplacesOnlyOneOfNoHigherNumberAndMuteReplacesAny() throws Exception {
        // Traced: OBSTACLE stores 14, ARM_MOVE (7) is lower so 14 stays, MUTE (0) replaces
        // anything, and then 7 replaces 0.
        play(VoiceEnum.OBSTACLE);
        assertEquals(14, redis.get(VOICE));
        play(VoiceEnum.ARM_MOVE);
        assertEquals(14, redis.get(VOICE));
        play(VoiceEnum.MUTE);
        assertEquals(0, redis.get(VOICE));
        play(VoiceEnum.ARM_MOVE);
        assertEquals(7, redis.get(VOICE));
    }

    private void play(VoiceEnum voice) throws Exception {
        String message = objectMapper.writeValueAsString(new TopicPlayVoiceDto(SN, voice));
        // Redis is read right after each call without waiting, so this relies on the listener
        // storing the voice before it returns.
        listener.topicPlayVoice(new ConsumerRecord<>("robot-play-voice", 0, 0, null, message));
    }
}
