package com.qualano.robot.dto;

import lombok.Data;

/**
 * The RFID label the robot reads at its current position, as the control server reports it.
 */
@Data
public class RfidDto {

    private String label;
}
