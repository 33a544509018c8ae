/*
 * A MyBatis-Plus entity for one conversion row between two maps. srcMap and destMap name the two
 * maps, and the three numbers carry the offset, with a version stored beside them. It holds only
 * fields and accessors and computes nothing.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 地图转换: where a point of srcMap lies when the robot drives it on destMap (param1 to param3
 * are x, y and yaw).
 */
@ApiModel(value = "地图转换")
public class RobotMapConvert implements Serializable {

    /**
     * Keeping serialVersionUID at 1L lets instances serialized earlier deserialize after
     * compatible field changes; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "源地图")
    private String srcMap;
    @ApiModelProperty(value = "目标地图")
    private String destMap;
    /**
     * param1 to param3 are boxed Double, so an unset value is null rather than 0.0, and unboxing a
     * null one into a double throws NullPointerException.
     */
    @ApiModelProperty(value = "参数1：x")
    private Double param1;
    @ApiModelProperty(value = "参数2：y")
    private Double param2;
    @ApiModelProperty(value = "参数3：yaw")
    private Double param3;
    @ApiModelProperty(value = "版本号")
    private Integer version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getSrcMap() { return srcMap; }
    public void setSrcMap(String srcMap) { this.srcMap = srcMap; }
    public String getDestMap() { return destMap; }
    public void setDestMap(String destMap) { this.destMap = destMap; }
    public Double getParam1() { return param1; }
    public void setParam1(Double param1) { this.param1 = param1; }
    public Double getParam2() { return param2; }
    public void setParam2(Double param2) { this.param2 = param2; }
    public Double getParam3() { return param3; }
    public void setParam3(Double param3) { this.param3 = param3; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
}
