/*
 * Serializable Lombok data holder wrapping a whole RobotManagement entity rather than just a
 * serial number, so serializing it also needs that entity to be serializable.
 */
package com.qualano.robot.model;

import com.qualano.robot.entity.RobotManagement;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NdsdArmOnlineEvent implements Serializable {

    private static final long serialVersionUID = 2693626710872834519L;

    /**
     * 机器人
     */
    private RobotManagement robot;

}
