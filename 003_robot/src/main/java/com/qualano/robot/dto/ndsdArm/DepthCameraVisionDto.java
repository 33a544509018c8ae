package com.qualano.robot.dto.ndsdArm;

import lombok.Data;

/**
 * Reply of the depth camera's autorec call: a status code (200 on success) and the reading.
 */
@Data
public class DepthCameraVisionDto {

    private Integer code;

    private Result result;
}
