/*
 * Holds a robot's ultrasonic readings as an ordered list of Short values.
 */
package com.qualano.robot.dto;

import java.util.LinkedList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class RobotUltrasonicDto {

    //超声波list
    private LinkedList<Short> ultrasonic ;
}
