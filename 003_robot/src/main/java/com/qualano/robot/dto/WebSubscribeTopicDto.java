/*
 * Pairs a robot code and a subscription topic with a message payload for web subscriptions, using
 * plain accessors.
 */
package com.qualano.robot.dto;

import com.qualano.robot.util.SubscribeTopicEnum;

import io.swagger.annotations.ApiModelProperty;

public class WebSubscribeTopicDto {

    @ApiModelProperty(value = "机器人编码")
    private String robotSn;
    @ApiModelProperty(value = "话题")
    private SubscribeTopicEnum topicEnum;
    /**
     * Holds JSON already converted to a string; being public, it can be read or set directly as
     * well as through getMessage and setMessage.
     */
    @ApiModelProperty(value = "json转化成的内容字符串")
    public String message;

    public String getRobotSn() {
        return robotSn;
    }

    public void setRobotSn(String robotSn) {
        this.robotSn = robotSn;
    }

    public SubscribeTopicEnum getTopicEnum() {
        return topicEnum;
    }

    public void setTopicEnum(SubscribeTopicEnum topicEnum) {
        this.topicEnum = topicEnum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
