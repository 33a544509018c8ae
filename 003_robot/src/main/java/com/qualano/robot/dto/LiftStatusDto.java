/*
 * Describes lift state as integer codes: run direction, current floor, and back and front door
 * status. Lombok generates accessors and both constructors.
 */
package com.qualano.robot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Setter
public class LiftStatusDto {


    private Integer runDirection;

    //当前楼层
    private Integer currentFloor;

    private Integer backDoorStatus;

    private Integer frontDoorStatus;

}
