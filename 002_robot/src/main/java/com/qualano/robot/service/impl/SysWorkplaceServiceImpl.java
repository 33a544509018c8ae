/*
 * Service for workplace records: paged lookup through SysWorkplaceDao and an update that refuses
 * stale versions.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysWorkplace;
import com.qualano.robot.mapper.SysWorkplaceDao;
import com.qualano.robot.service.SysWorkplaceService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 岗位信息表 服务实现类
 * </p>
 */
@Service
public class SysWorkplaceServiceImpl extends ServiceImpl<SysWorkplaceDao, SysWorkplace> implements SysWorkplaceService {

    /**
     * Returns the mapper's rows for the given page and model unchanged.
     */
    @Override
    public List<SysWorkplace> findByModelPage(Page page, SysWorkplace model) {
        return baseMapper.findByModelPage(page,model);
    }

    /**
     * Fails with a message when version is null, the row is gone, or the versions differ.
     * Otherwise it sets version to stored + 1 and updates only where id and the stored version
     * still match, so a write that raced in between ends in the update failure result.
     */
    @Override
    public ResultObj updateEntityById(SysWorkplace entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        SysWorkplace dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // 马上更新数据库版本号
        entity.setVersion(dbModel.getVersion() + 1);
        int update = baseMapper.update(entity, new LambdaUpdateWrapper<SysWorkplace>()
                .eq(SysWorkplace::getId, entity.getId())
                .eq(SysWorkplace::getVersion, dbModel.getVersion()));
        if (update > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }
}
