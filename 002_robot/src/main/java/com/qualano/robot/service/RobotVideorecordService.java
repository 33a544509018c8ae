/*
 * Adds one paged list query to the generic video recording log service, taking a MyBatis-Plus Page
 * and a RobotVideorecord instance.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.RobotVideorecord;

import java.util.List;

/**
 * 视频录制日志记录 服务接口
 */
public interface RobotVideorecordService extends IService<RobotVideorecord> {

    List<RobotVideorecord> findByModelPage(Page p, RobotVideorecord model);

}
