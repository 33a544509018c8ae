/*
 * Pairs a robot code with a linked list of ultrasonic distance readings held as shorts; Lombok
 * supplies accessors and constructors.
 */
package com.qualano.robot.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.LinkedList;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RobotAvoidingDistanceDto {

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    @ApiModelProperty(value = "超声距离")
    private LinkedList<Short> distance;
}
