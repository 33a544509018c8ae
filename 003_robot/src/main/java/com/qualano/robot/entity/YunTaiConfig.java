/*
 * Holds one stored pose for a robot's pan-tilt head, made up of horizontal and vertical positions
 * plus zoom, keyed by robotSn and a pose type. The public Integer constants list the type codes
 * from 0 to 10: origin, front and back, standby, timely and check variants, up, down and charge.
 * Nothing here makes type match one of them.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class YunTaiConfig  implements Serializable {


    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 712436208634091609L;

    /**
     * The constants are boxed Integers, so compare them with equals, for example
     * YUNTAI_FRONT.equals(config.getType()), which returns false rather than throwing when type is
     * null.
     */
    public static final Integer YUNTAI_ORIGIN = 0;

    public static final Integer YUNTAI_FRONT = 1;

    public static final Integer YUNTAI_BACK = 2;

    public static final Integer YUNTAI_STANDBY = 3;

    public static final Integer YUNTAI_FRONT_TIMELY = 4;

    public static final Integer YUNTAI_BACK_TIMELY = 5;

    public static final Integer YUNTAI_FRONT_CHECK = 6;

    public static final Integer YUNTAI_BACK_CHECK = 7;

    public static final Integer YUNTAI_UP = 8;

    public static final Integer YUNTAI_DOWN = 9;

    public static final Integer YUNTAI_CHARGE = 10;


    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;

    /**
     * The Swagger text describes only codes 0 to 3, while the constants above run up to 10; the
     * field itself accepts any Integer.
     */
    @ApiModelProperty(value = "类型 0--初始化1-前避障姿态 2-后避姿态 3-停在第一个站点的姿态 ")
    private Integer type;

    /**
     * Position and zoom are Doubles with no unit or range checks in this class.
     */
    @ApiModelProperty(value = "云台水平位移")
    private Double yunTaiHorizontal;

    @ApiModelProperty(value = "云台竖直俯仰")
    private Double yunTaiVertical;

    @ApiModelProperty(value = "焦距")
    private Double zoom;

    public Double getZoom() {
        return zoom;
    }

    public void setZoom(Double zoom) {
        this.zoom = zoom;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getYunTaiHorizontal() {
        return yunTaiHorizontal;
    }

    public void setYunTaiHorizontal(Double yunTaiHorizontal) {
        this.yunTaiHorizontal = yunTaiHorizontal;
    }

    public Double getYunTaiVertical() {
        return yunTaiVertical;
    }

    public void setYunTaiVertical(Double yunTaiVertical) {
        this.yunTaiVertical = yunTaiVertical;
    }

    /**
     * Quotes robotSn and prints both position values and zoom, so every field appears in the
     * output.
     */
    @Override
    public String toString() {
        return "YunTaiConfig{" +
                "id=" + id +
                ", robotSn='" + robotSn + '\'' +
                ", type=" + type +
                ", yunTaiHorizontal=" + yunTaiHorizontal +
                ", yunTaiVertical=" + yunTaiVertical +
                ", zoom=" + zoom +
                '}';
    }
}
