package com.qualano.robot.dto.ndsdArm;

import lombok.Data;

/**
 * The depth camera's reading: the robot it belongs to and the nearest distance seen.
 */
@Data
public class Result {

    private String sn;

    private Integer min;
}
