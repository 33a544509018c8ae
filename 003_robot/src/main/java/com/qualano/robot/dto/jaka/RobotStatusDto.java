/*
 * Holds one snapshot of robot controller state as a Lombok @Data bean, so getters, setters,
 * equals, hashCode and toString are generated for every field, and the Swagger annotations only
 * document the fields. Flags are plain ints rather than booleans, and the I/O and pose arrays are
 * allocated up front so a new instance never returns null for them.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "状态监测数据")
@Data
public class RobotStatusDto {

    /**
     * Every int flag starts at 0 in a default-constructed instance, so an unfilled object reads as
     * error code 0 with every flag off.
     */
    @ApiModelProperty(value = "错误编号，0为运行正常，其它为运行异常", required = true)
    private int errcode;

    @ApiModelProperty(value = "是否到位标志，0为没有到位，1为运动到位", required = true)
    private int inpos;

    @ApiModelProperty(value = "是否上电标志，0为没有上电，1为上电", required = true)
    private int powered_on;

    @ApiModelProperty(value = "是否使能标志，0为没有使能，1为使能", required = true)
    private int enabled;

    @ApiModelProperty(value = "运动倍率", required = true)
    private double rapidrate;

    @ApiModelProperty(value = "是否检测到碰撞，0为没有检测到碰撞，1为检测到碰撞", required = true)
    private int protective_stop;

    @ApiModelProperty(value = "是否急停，0为没有急停，1为急停", required = true)
    private int emergency_stop;

    @ApiModelProperty(value = "控制柜数字输出信号,dout[0]为信号的个数", required = true)
    private int[] dout = new int[65];

    @ApiModelProperty(value = "末端工具数字输出信号,tio_dout[0]为信号的个数", required = true)
    private int[] tio_dout = new int[10];

    @ApiModelProperty(value = "外部应用数字输出信号,extio[0]为信号的个数", required = true)
    private int[] extio = new int[65];

    @ApiModelProperty(value = "控制柜数字输入信号,din[0]为信号的个数", required = true)
    private int[] din = new int[65];

    @ApiModelProperty(value = "末端工具数字输入信号,tio_din[0]为信号的个数", required = true)
    private int[] tio_din = new int[10];

    @ApiModelProperty(value = "控制柜模拟输入信号,ain[0]为信号的个数", required = true)
    private double[] ain = new double[65];

    @ApiModelProperty(value = "末端工具模拟输入信号,tio_ain[0]为信号的个数", required = true)
    private double[] tio_ain = new double[10];

    @ApiModelProperty(value = "控制柜模拟输出信号,aout[0]为信号的个数", required = true)
    private double[] aout = new double[65];

    @ApiModelProperty(value = "目前使用的工具坐标系id", required = true)
    private int current_tool_id;

    /**
     * Six slots per pose array; as with the I/O arrays, this length holds only until a setter
     * swaps in another array.
     */
    @ApiModelProperty(value = "机器人末端所在的笛卡尔空间位置", required = true)
    private double[] cartesiantran_position = new double[6];

    @ApiModelProperty(value = "机器人关节空间位置", required = true)
    private double[] joint_position = new double[6];

    @ApiModelProperty(value = "是否处于限位，0为没有触发限位保护，1为触发限位保护", required = true)
    private int on_soft_limit;

    @ApiModelProperty(value = "目前使用的用户坐标系id", required = true)
    private int current_user_id;

    @ApiModelProperty(value = "是否处于拖拽状态，0为没有处于拖拽状态，1为处于拖拽状态", required = true)
    private int drag_status;

    @ApiModelProperty(value = "sdk与控制器连接通道是否正常，0为连接通道异常，1为连接通道正常", required = true)
    private int is_socket_connect;

}
