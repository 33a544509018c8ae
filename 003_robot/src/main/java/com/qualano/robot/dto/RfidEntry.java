/*
 * One RFID entry with a number, a type, an integer label list and a pose of doubles; Lombok
 * generates accessors and constructors.
 */
package com.qualano.robot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RfidEntry {

    /**
     *rfid编号
     */
    private int num;

    /**
     *标签
     */
    private List<Integer> label;

    /**
     * 标签位姿
     */
    private List<Double> pose;

    /**
     *rfid类型
     */
    private int type;
}
