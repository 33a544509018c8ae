/*
 * Carries a robot's identifier with its vertical and horizontal head angles as nullable Integers;
 * Lombok generates accessors, equals/hashCode and both constructors.
 */
package com.qualano.robot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RobotHeadAngle {
    /**
     * 机器人编号
     */
    private String robotSn;
    /**
     * 垂直角度/上下角度
     */
    private Integer verticalAngle;
    /**
     * 水平角度
     */
    private Integer horizontalAngle;
}
