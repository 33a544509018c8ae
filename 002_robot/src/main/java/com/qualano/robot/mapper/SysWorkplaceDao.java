/*
 * Pages filtered SysWorkplace rows and fetches one by id through its own mapped statement rather
 * than BaseMapper's selectById.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.SysWorkplace;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (SysWorkplace)表数据库访问层
 *
 */
public interface SysWorkplaceDao extends BaseMapper<SysWorkplace> {
    List<SysWorkplace> findByModelPage(Page page, @Param("model")SysWorkplace sysWorkplace);

    /**
     * Single-row result: null when no row has this id.
     */
    SysWorkplace getById(@Param("id") Integer id);


}
