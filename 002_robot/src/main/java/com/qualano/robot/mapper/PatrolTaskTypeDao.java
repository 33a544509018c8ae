/*
 * Reads PatrolTaskType rows, either as a filtered page or as the children of a parent limited by
 * org code and level.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.PatrolTaskType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (PatrolTaskType)表数据库访问层
 *
 */
public interface PatrolTaskTypeDao extends BaseMapper<PatrolTaskType> {
    List<PatrolTaskType> findByModelPage(Page page, @Param("model") PatrolTaskType patrolTaskType);

    /**
     * The Java argument superOrgLevel reaches the SQL under the name "level", so the statement
     * must use that name and not the Java one.
     */
    List<PatrolTaskType> getByParent(@Param("parentId") Integer parentId, @Param("orgCode") String orgCode,@Param("level") Integer superOrgLevel);
}
