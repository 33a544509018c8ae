package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.ZmqData;

import org.springframework.stereotype.Repository;

/**
 * 机器人端信息映射器
 *
 */
@Repository
public interface ZmqDataMapper extends BaseMapper<ZmqData> {
}
