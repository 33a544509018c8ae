/*
 * Wraps the transport task table in a MyBatis-Plus service: paged lookups go straight to the
 * mapper's own query, and updates by id use a version number so that a caller holding a stale copy
 * cannot overwrite newer data.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.mapper.TransportTaskDao;
import com.qualano.robot.service.TransportTaskService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TransportTaskServiceImpl extends ServiceImpl<TransportTaskDao, TransportTask> implements TransportTaskService {

    @Override
    public List<TransportTask> findByModelPage(Page page, TransportTask model) {
        return this.baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(TransportTask entity) {
        //检查版本号
        if(entity.getVersion() == null){
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        TransportTask dbModel = this.baseMapper.selectById(entity.getId());
        if(dbModel == null){
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Both versions are boxed objects, so equals is used rather than ==; a mismatch means
        // another write landed after the caller read the row.
        if(!(dbModel.getVersion().equals(entity.getVersion()))){
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        entity.setVersion(dbModel.getVersion() + 1);

        // The update matches both id and the stored version, so a writer that bumped it first
        // leaves zero rows changed. For example, sent 3 and stored 3: the row gets 4 only if it
        // still holds 3.
        if(this.baseMapper.update(entity, new LambdaUpdateWrapper<TransportTask>()
                .eq(TransportTask::getId, entity.getId())
                .eq(TransportTask::getVersion, dbModel.getVersion())) > 0){
            return ResultObj.success();
        }else{
            return ResultObj.failed("更新失败");
        }
    }
}
