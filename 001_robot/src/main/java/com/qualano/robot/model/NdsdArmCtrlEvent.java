/*
 * Serializable Lombok data holder that names a robot by serial number and tags it with one of four
 * arm control event types.
 */
package com.qualano.robot.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NdsdArmCtrlEvent implements Serializable {

    private static final long serialVersionUID = -3904611357390631104L;


    /**
     * 机器人SN
     */
    private String robotSn;

    /**
     * 事件类型
     */
    private ArmCtrlEventTypeEnum type;


    /**
     * Each trigger has a paired release code, emergency stop 1 with 0xFE and vision stop 0x02 with
     * 0xFD, so each release code equals 0xFF minus its trigger code.
     */
    public enum ArmCtrlEventTypeEnum {
        /**
         * 急停触发
         */
        EMERGENCY_STOP(1, "急停触发"),

        EMERGENCY_STOP_RELEASE(0xFE, "急停触发解除"),

        /**
         * 深度相机检测到人
         */
        VISION_STOP(0x02, "深度相机检测到人"),

        VISION_STOP_RELEASE(0xFD, "深度相机检测到人解除"),

        ;



        public final int type;

        public final String description;

        /**
         * The Integer argument is unboxed into the int field; all four constants pass literals.
         */
        ArmCtrlEventTypeEnum(Integer type, String description) {
            this.type = type;
            this.description = description;
        }

    }
}
