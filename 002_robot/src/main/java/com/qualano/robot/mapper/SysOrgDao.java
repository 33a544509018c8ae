/*
 * Reads the SysOrg children of a parent id within an org code in three result shapes:
 * SysOrgTreeDto, plain SysOrg and MeterTreeDto.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOrgDao extends BaseMapper<SysOrg> {
    /**
     * The parameter name is "pId" with a capital I, and the statement must use that exact
     * spelling.
     */
    List<SysOrgTreeDto> getTreeByPid(@Param("pId") Integer pId, @Param("orgCode") String orgCode);

    List<SysOrg> getByParentId(@Param("pId") Integer pId, @Param("orgCode") String orgCode);

    List<MeterTreeDto> getMeterOrgTreeByPid(@Param("pId") Integer pId,@Param("orgCode") String orgCode);
}
