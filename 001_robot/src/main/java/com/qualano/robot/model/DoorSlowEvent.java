/*
 * Serializable Lombok data holder pairing a robot serial number with a speed; Lombok generates the
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.qualano.robot.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DoorSlowEvent implements Serializable {

    private static final long serialVersionUID = -4080987154799843127L;

    /**
     * 机器人SN
     */
    private String robotSn;

    /**
     * 速度
     */
    private Float speed;


}
