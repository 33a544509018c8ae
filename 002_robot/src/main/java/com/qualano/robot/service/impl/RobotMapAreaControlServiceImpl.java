/*
 * Pages robot map area control records through the mapper and updates one by id after confirming
 * that the row exists. The update writes the entity without comparing any version field.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMapAreaControl;
import com.qualano.robot.mapper.RobotMapAreaControlDao;
import com.qualano.robot.service.RobotMapAreaControlService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RobotMapAreaControlServiceImpl extends ServiceImpl<RobotMapAreaControlDao, RobotMapAreaControl> implements RobotMapAreaControlService {
    @Override
    public List<RobotMapAreaControl> findByModelPage(Page page, RobotMapAreaControl model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj updateEntityById(RobotMapAreaControl entity) {
        RobotMapAreaControl dbModel = this.baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // updateById writes by primary key. A zero count, for instance when the row is deleted
        // after the existence check, returns a failure result.
        if (this.baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }
}
