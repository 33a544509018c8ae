/*
 * Service over upload check records with the same optimistic-lock update flow as the other record
 * services: the caller's version must match the stored row, and the write bumps it by one, guarded
 * again in the SQL condition.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.UploadCheckRecord;
import com.qualano.robot.mapper.UploadCheckRecordDao;
import com.qualano.robot.service.UploadCheckRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class UploadCheckRecordServiceImpl extends ServiceImpl<UploadCheckRecordDao, UploadCheckRecord> implements UploadCheckRecordService {



    @Override
    public List<UploadCheckRecord> findByModelPage(Page page, UploadCheckRecord model) {
        return this.baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(UploadCheckRecord entity) {
        //检查版本号
        if(entity.getVersion() == null){
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        UploadCheckRecord dbModel = this.baseMapper.selectById(entity.getId());
        if(dbModel == null){
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if(!(dbModel.getVersion().equals(entity.getVersion()))){
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The new version is written onto the caller's entity so it goes out with the update, e.g.
        // stored 7 becomes 7 + 1 = 8.
        entity.setVersion(dbModel.getVersion() + 1);

        // The read and the write are separate steps, so the version condition is repeated here; a
        // concurrent update between them yields zero rows and the failure result instead of a
        // silent overwrite.
        if(this.baseMapper.update(entity, new LambdaUpdateWrapper<UploadCheckRecord>()
                .eq(UploadCheckRecord::getId, entity.getId())
                .eq(UploadCheckRecord::getVersion, dbModel.getVersion())) > 0){
            return ResultObj.success();
        }else{
            return ResultObj.failed("更新失败");
        }
    }
}
