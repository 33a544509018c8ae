/*
 * Holds the head and arm motor positions saved for one meter, mapped through MyBatis-Plus
 * annotations; Lombok's @Data generates the accessors, equals, hashCode and toString, so every
 * field takes part in all of them. Angles are integers in tenths of a degree: 900 means 90°, and 0
 * on the head means reset.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>
 * 头部移动参数配置
 * </p>
 */
@Data
@ApiModel(value = "头部移动参数配置")
public class MeterHeadParam implements Serializable {
    private static final long serialVersionUID = 5034056744378719313L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备ID
     */
    @ApiModelProperty(value = "设备ID", required = true)
    @NotNull(message = "设备ID-不能为空")
    private Integer meterId;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 头部电机位置
     */
    @ApiModelProperty(value = "头部电机位置，0表复位，单位0.1°")
    private Integer headAngles;

    /**
     * 左臂电机位置
     */
    @ApiModelProperty(value = "左臂电机位置，单位0.1°")
    private Integer leftAngles;

    /**
     * 右臂电机位置
     */
    @ApiModelProperty(value = "右臂电机位置，单位 0.1°")
    private Integer rightAngles;

}
