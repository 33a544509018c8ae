/*
 * Saves and updates patrol tasks together with their check items and one scheduled job row per
 * future run. saveAdd inserts the task, stamps its new id and patrol type onto each check item,
 * inserts the items, then expands the repeat settings into job rows through addQuartzJob.
 * updateEntityById updates under an optimistic version lock, renames the task's jobs when the name
 * changes, and replaces the check items when a non-empty list is sent. If the repeat settings or
 * dates change, it deletes the not-started jobs and rebuilds them from the reloaded row. Both
 * write methods roll back on any Exception, so a failure while creating jobs also undoes the task
 * write.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTask;
import com.qualano.robot.entity.PatrolTaskCheck;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.mapper.PatrolTaskDao;
import com.qualano.robot.service.PatrolTaskCheckService;
import com.qualano.robot.service.PatrolTaskService;
import com.qualano.robot.service.QuartzJobService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 巡检任务表(PatrolTask)表服务实现类
 */
@Service
public class PatrolTaskServiceImpl extends ServiceImpl<PatrolTaskDao, PatrolTask> implements PatrolTaskService {

    /**
     * Check items and job rows are written through these services from inside the transactional
     * methods below.
     */
    @Autowired
    private PatrolTaskCheckService taskCheckService;
    @Autowired
    private QuartzJobService quartzJobService;

    /**
     * 分页查询数据
     *
     * @param page  分页参数
     * @param model 查询条件
     * @return 查询结果
     */
    @Override
    public List<PatrolTask> findByModelPage(Page page, PatrolTask model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * 保存数据到数据，并对巡检集合内容进行保存
     *
     * @param entity 需要保存的对象
     * @return 带ID的新增对象
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultObj saveAdd(PatrolTask entity) {
        List<PatrolTaskCheck> checkList = entity.getCheckList();
        // The check items and the jobs below take entity.getId(), so this insert must leave the
        // generated id on entity.
        int count = baseMapper.insert(entity);
        if (count <= 0) {
            return ResultObj.failed("保存巡检任务失败");
        }
        // A null or empty list skips the check-item insert, and the task is still saved.
        if (checkList != null && checkList.size() > 0) {
            for (PatrolTaskCheck check : checkList) {
                check.setPatrolTaskId(entity.getId());
                check.setPatrolType(entity.getPatrolType());
            }
            taskCheckService.batchInsert(checkList);
        }
        //创建定时任务
        if (entity.getRepeatType() != null && entity.getRepeatType() > 0 && entity.getStartTime() != null) {
            // Jobs are built only for a positive repeat type with a start time; a null or zero
            // repeat type creates no jobs.
            addQuartzJob(entity);
        }
        return ResultObj.success(entity);
    }

    /**
     * 通过ID更新指定对象
     *
     * @param entity 需要更新的对象
     * @return 更新后的对象
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultObj updateEntityById(PatrolTask entity) {
        // The version is required because it is both compared with the stored row and used as the
        // update guard.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        List<PatrolTaskCheck> checkList = entity.getCheckList();
        // dbModel holds the old name, repeat settings and dates, which later steps compare against
        // the request.
        PatrolTask dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        //检查数据版本号
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        //版本号自增处理
        entity.setVersion(dbModel.getVersion() + 1);
        // Because the filter matches both the id and the version just read, a concurrent writer
        // that already bumped the version leaves count at 0. For example, a request with version 3
        // against stored 3 writes version 4 only while the row still holds 3.
        int count = baseMapper.update(entity, new LambdaUpdateWrapper<PatrolTask>()
                .eq(PatrolTask::getId, entity.getId())
                .eq(PatrolTask::getVersion, dbModel.getVersion()));
        if (count <= 0) {
            return ResultObj.failed("更新失败");
        }
        //修改了巡检任务名称
        if (!Objects.equals(entity.getTaskName(), dbModel.getTaskName())) {
            // This runs inside this transaction and is undone if a later step fails.
            QuartzJob quartzJob = new QuartzJob();
            // The wrapper is built from a job with only taskId set, so the rename targets this
            // task's job rows whatever their status.
            quartzJob.setTaskId(entity.getId());
            quartzJobService.update(new UpdateWrapper<>(quartzJob).set("task_name", entity.getTaskName()));

        }
        // Check items are replaced only when a non-empty list is sent; a null or empty list leaves
        // the stored items as they are.
        if (checkList != null && checkList.size() > 0) {
            taskCheckService.deleteByTaskId(entity.getId());
            for (PatrolTaskCheck check : checkList) {
                check.setPatrolTaskId(entity.getId());
                check.setPatrolType(entity.getPatrolType());
            }
            taskCheckService.batchInsert(checkList);
        }
        boolean createJob = false;
        //重复类型不一样，需要重新生成任务
        if (entity.getRepeatType() != null && (!Objects.equals(entity.getRepeatType(), dbModel.getRepeatType())
                || (Objects.equals(entity.getRepeatType(), dbModel.getRepeatType()) && !Objects.equals(entity.getRepeatCycle(), dbModel.getRepeatCycle())))) {
            // Set when the repeat type differs, or stays the same while the cycle differs. A null
            // repeat type in the request never sets it.
            createJob = true;
        }
        //修改了开始日期或结束日期，需要重新生成任务
        if (entity.getStartTime() != null && !entity.getStartTime().equals(dbModel.getStartTime())) {
            // A null start or end time counts as unchanged, so only a differing non-null value
            // triggers a rebuild.
            createJob = true;
        }
        if (entity.getEndTime() != null && !entity.getEndTime().equals(dbModel.getEndTime())) {
            createJob = true;
        }
        //造成Job执行时间或周期变化的参数修改时，重新创建Job
        if (createJob) {
            //删除旧的未执行的Job
            quartzJobService.deleteByTask(entity.getId(), QuartzJob.JOB_STATUS_NO_START);
            // The row is reloaded because entity may hold nulls for fields the request left out,
            // and the rebuild needs the full stored start, end and repeat settings.
            PatrolTask dbTask = baseMapper.selectById(entity.getId());
            if (dbTask.getRepeatType() != null && dbTask.getRepeatType() > 0 && dbTask.getStartTime() != null) {
                addQuartzJob(dbTask);
            }
        }

        return ResultObj.success(entity);
    }

    /**
     * 根据定时任务设置，创建循环任务
     *
     * @param entity 需要保存的对象
     */
    private void addQuartzJob(PatrolTask entity) {
        // Walks from the start time to the end time in repeat-sized steps, skips runs already past
        // and creates one single-run job per remaining run, then inserts them in one batch.
        List<QuartzJob> quartzJobList = new ArrayList<>();
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(entity.getStartTime());
        // With no end time, endTime stays at roughly the current moment, so every run before it is
        // already past and is skipped. Only the fixed-date branch then sets its own end.
        Calendar endTime = Calendar.getInstance();
        if (entity.getEndTime() != null) {
            endTime.setTime(entity.getEndTime());
        }
        Calendar nowDate = Calendar.getInstance();
        // addType and addCount set the step between runs. For example, an interval-day task with
        // cycle 3 steps three days at a time.
        int addType = -1;
        int addCount = 1;
        if (PatrolTask.REPEAT_TYPE_EVERY_DAY.equals(entity.getRepeatType())) {
            addType = Calendar.DAY_OF_MONTH;
        } else if (PatrolTask.REPEAT_TYPE_EVERY_WEEK.equals(entity.getRepeatType())) {
            addType = Calendar.WEEK_OF_YEAR;
        } else if (PatrolTask.REPEAT_TYPE_EVERY_MONTH.equals(entity.getRepeatType())) {
            addType = Calendar.MONTH;
        } else if (PatrolTask.REPEAT_TYPE_INTERVAL_DAY.equals(entity.getRepeatType())) {
            addType = Calendar.DAY_OF_MONTH;
            // A missing or non-positive cycle creates no jobs; a step of 0 would never advance
            // startTime.
            if (entity.getRepeatCycle() == null || entity.getRepeatCycle() <= 0) {
                return;
            }
            addCount = entity.getRepeatCycle();
        } else if (PatrolTask.REPEAT_TYPE_FIXED_DATE.equals(entity.getRepeatType())) {
            addType = Calendar.DAY_OF_MONTH;
            // For a fixed date the window is the start plus one hour, so with a daily step only
            // the start itself can fall inside it.
            endTime.setTime(entity.getStartTime());
            endTime.add(Calendar.HOUR, 1);
        }
        while (startTime.compareTo(endTime) < 0) {
            // Past runs are stepped over without creating a job, so a start in the past yields
            // jobs only from now on.
            if (startTime.compareTo(nowDate) < 0) {
                startTime.add(addType, addCount);
                continue;
            }
            //拼装cron表达式
            String cron = startTime.get(Calendar.SECOND) + " " + startTime.get(Calendar.MINUTE)
                    + " " + startTime.get(Calendar.HOUR_OF_DAY) + " " + startTime.get(Calendar.DAY_OF_MONTH)
                    + " " + (startTime.get(Calendar.MONTH) + 1) + " ? *";
            // The cron fixes second, minute, hour, day of month and month, with ? for day of week
            // and * for year. For example, 09:30:00 on day 5 of month 3 gives "0 30 9 5 3 ? *".
            QuartzJob quartzJob = new QuartzJob();
            quartzJob.setTaskId(entity.getId());
            quartzJob.setTaskName(entity.getTaskName());
            // A millisecond timestamp is appended to the task name, which gives each run's job a
            // distinct name.
            quartzJob.setJobName(entity.getTaskName() + "_"+ DateUtil.format(startTime.getTime(),"yyyyMMddHHmmssSSS"));
            // Start and stop are the same instant, so each job covers exactly one run.
            quartzJob.setStartDate(startTime.getTime());
            quartzJob.setStopDate(startTime.getTime());
            quartzJob.setRobotSn(entity.getRobotSn());
            quartzJob.setRobotName(entity.getRobotName());
            quartzJob.setBeanClass("com.qualano.robot.job.PatrolledJobHandler");
            quartzJob.setCronExpression(cron);
            quartzJob.setJobGroup("WHEEL-ROBOT");
            quartzJob.setTaskEndAction(1);
            quartzJob.setRepeatType(0);
            quartzJob.setRepeatCycle(1);
            // Not-started is the status that updateEntityById deletes before it rebuilds the jobs.
            quartzJob.setJobStatus(QuartzJob.JOB_STATUS_NO_START);
            quartzJob.setCreateTime(new Date());
            quartzJob.setLastModifyTime(new Date());
            quartzJob.setLastModifier(entity.getLastModifier());
            quartzJob.setCreator(entity.getCreator());
            quartzJob.setOrgCode(entity.getOrgCode());
            quartzJob.setVersion(1);
            quartzJobList.add(quartzJob);
            startTime.add(addType, addCount);
        }
        // The batch insert is skipped when no run fell in the future window.
        if (quartzJobList.size() > 0) {
            quartzJobService.batchInsert(quartzJobList);
        }
    }

}
