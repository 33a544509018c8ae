/*
 * Adds organization queries to the generic MyBatis-Plus service, each starting from a parent id
 * and a user id string, plus a ResultObj update. Tree queries return DTO lists, the children
 * lookup plain SysOrg entities.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysOrg;

import java.util.List;

/**
 * 管理单元组织树 服务接口
 */
public interface SysOrgService extends IService<SysOrg> {

    List<SysOrgTreeDto> getByOrgTree(Integer pid, String userId);

    List<SysOrg> getByParentId(Integer pid, String userId);

    ResultObj updateEntityById(SysOrg model);

    List<MeterTreeDto> getMeterOrgTreeByPid(Integer pid, String userId);
}
