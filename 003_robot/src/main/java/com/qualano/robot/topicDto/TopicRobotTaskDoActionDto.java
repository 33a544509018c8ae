/*
 * Message body telling one robot, by serial, to act at a target position id under a check record
 * id; fields are documented for Swagger, and the class is not Serializable.
 */
package com.qualano.robot.topicDto;

import io.swagger.annotations.ApiModelProperty;

public class TopicRobotTaskDoActionDto {

    @ApiModelProperty("机器人编码")
    private String robotSn;

    @ApiModelProperty("目标点")
    private Integer targetPosId;

    /**
     * Per the annotation, 0 puts a wheelset down and 1 picks one up; other values are not rejected
     * here.
     */
    @ApiModelProperty(value = "0-放下轮对 1-取轮对",notes = "后续根据实际清空进行扩充")
    private Integer action;

    @ApiModelProperty
    private Integer checkRecordId;


    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public Integer getTargetPosId() {
        return targetPosId;
    }

    public void setTargetPosId(Integer targetPosId) {
        this.targetPosId = targetPosId;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }
}
