package com.qualano.robot.dto.ndsdArm;

import lombok.Data;

/**
 * Reply of the HK AGV traffic apply/leave call; code "0" grants, "1" refuses.
 */
@Data
public class HkAgvTrafficDto {

    private String code;
}
