/*
 * Finds one YunTaiConfig row by type and robotSn, beside the inherited BaseMapper CRUD.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.YunTaiConfig;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface YunTaiConfigDao extends BaseMapper<YunTaiConfig> {
    YunTaiConfig findByTypeAndRobotSn(@Param("type") Integer type, @Param("robotSn") String robotSn);
}
