/*
 * Serializable message naming a robot serial and a VoiceEnum to play; Lombok generates accessors,
 * equals, hashCode, toString and both constructors.
 */
package com.qualano.robot.topicDto;

import com.qualano.robot.util.VoiceEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TopicPlayVoiceDto implements Serializable {

    private static final long serialVersionUID = 7447067157110398256L;
    private String robotSn;
    private VoiceEnum voiceEnum;


}
