package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.mapper.QuartzJobDao;
import com.qualano.robot.service.QuartzJobService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName QuartzJobServiceImpl
 * @Description 定时任务表(QuartzJob)表服务实现类
 */
@Service
public class QuartzJobServiceImpl extends ServiceImpl<QuartzJobDao, QuartzJob> implements QuartzJobService {

    /**
     * 通过ID更新指定对象
     *
     * @param entity 需要更新的对象
     * @return 更新结果
     */
    @Override
    public ResultObj updateEntityById(QuartzJob entity) {
        // The version is needed for the check below.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        QuartzJob dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        //检查数据版本号
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The update only applies while the stored version still matches, and it increments the version.
        LambdaUpdateWrapper<QuartzJob> wrapper = new LambdaUpdateWrapper<QuartzJob>()
                .eq(QuartzJob::getId, entity.getId())
                .eq(QuartzJob::getVersion, entity.getVersion());
        entity.setVersion(entity.getVersion() + 1);
        int count = baseMapper.update(entity, wrapper);
        if (count > 0) {
            // Success carries no data, unlike the other services, which return the entity.
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    /**
     * 分页查询数据
     *
     * @param page        分页参数
     * @param entity 查询条件
     * @return 查询结果
     */
    @Override
    public List<QuartzJob> findByModelPage(Page page, QuartzJob entity) {
        return baseMapper.findByModelPage(page, entity);
    }

    /**
     * 删除指定巡检任务下的任务
     *
     * @param taskId    巡检任务ID
     * @param jobStatus 任务状态
     * @return 删除影响的记录数
     */
    @Override
    public int deleteByTask(Integer taskId, String jobStatus) {
        // Only jobs of the task in the given status are removed. PatrolTaskServiceImpl passes the
        // not-started status.
        return baseMapper.deleteByTask(taskId, jobStatus);
    }

    /**
     * 批量新增
     *
     * @param list 需要新增的集合
     * @return 影响的记录数
     */
    @Override
    public int batchInsert(List<QuartzJob> list) {
        // Returns the mapper's insert count. An empty result from the expansion never reaches
        // here, because the caller checks the size first.
        return baseMapper.batchInsert(list);
    }
}
