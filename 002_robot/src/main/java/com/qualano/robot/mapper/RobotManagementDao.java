/*
 * Serves RobotManagement rows: a lookup by robotSn, paged lists and details, and lists by template
 * communication. Three counting queries return each result row as a map from column name to value.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.entity.RobotManagement;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * (RobotManagement)表数据库访问层
 *
 */
public interface RobotManagementDao extends BaseMapper<RobotManagement> {
    RobotManagement findByRobotSn(@Param("robotSn") String robotSn);

    List<RobotManagement> findByModelPage(Page page, @Param("model") RobotManagement robotManagement);


    List<RobotManagement> getRobotDetail(Page page,@Param("model") RobotManagement model);

    /**
     * Each Map is one result row keyed by the column names or aliases in the SQL, so callers must
     * read values by those exact keys.
     */
    List<Map<String, Object>> getCountStatus(@Param("orgCode") String orgCode, @Param("templateName") String templateName);

    List<Map<String, Object>> getCountProvince(@Param("orgCode") String orgCode);

    List<Map<String, Object>> getCountTemplate(@Param("orgCode") String orgCode);

    List<RobotManagement> findByTemplateCommunication(@Param("communication") String communication);
}
