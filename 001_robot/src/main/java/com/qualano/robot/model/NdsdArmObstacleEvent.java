/*
 * Lombok data holder carrying only a robot serial number; unlike the other event classes here it
 * is not Serializable.
 */
package com.qualano.robot.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NdsdArmObstacleEvent {

    /**
     * 机器人SN
     */
    private String robotSn;
}
