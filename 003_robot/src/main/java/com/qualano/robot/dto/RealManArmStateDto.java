/*
 * Holds an arm's joint and pose integer lists plus numeric and text error codes, with Lombok
 * accessors.
 */
package com.qualano.robot.dto;

import lombok.Data;

import java.util.List;

@Data
public class RealManArmStateDto {

    private List<Integer> joint;

    private List<Integer> pose;

    private int arm_err;

    private int sys_err;

    private String armErrorString;

    private String sysErrorString;
}
