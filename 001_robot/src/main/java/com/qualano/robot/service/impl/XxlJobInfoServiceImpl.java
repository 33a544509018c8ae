/*
 * Keeps scheduler job entries in step with QuartzJob records through XxlJobInfoDao.
 * changeTaskStatus chooses the action by an integer code. Code 0 syncs the cron expression,
 * creating the entry on first use and saving its id back into the QuartzJob through
 * QuartzJobService, then starts or stops the entry from the job's own status. Codes 1, 2 and 3
 * start, stop or remove the entry already linked to the job, and any other code does nothing.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.qualano.robot.dao.XxlJobInfoDao;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.XxlJobInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XxlJobInfoServiceImpl implements XxlJobInfoService {

    private static final Logger log = LoggerFactory.getLogger(XxlJobInfoServiceImpl.class);

    @Autowired
    private XxlJobInfoDao xxlJobInfoDao;

    @Autowired
    private QuartzJobService quartzJobService;

    @Override
    public Integer add(Integer jobId,String cron) {
        // A blank cron creates nothing and returns 0, which changeTaskStatus treats as no entry
        // made.
        if (StrUtil.isNotBlank(cron)){
            return xxlJobInfoDao.add(jobId,cron);
        }
        return 0;
    }

    @Override
    public void remove(Integer id) {
        xxlJobInfoDao.remove(id);
    }

    @Override
    public void changeTaskStatus(QuartzJob quartzJob, Integer status) {
        // A null status throws NullPointerException when the switch unboxes it.
        switch (status){
            case 0:
                // 更新或添加
                Integer xxlId = quartzJob.getXxlJobId();
                // A job that is already linked only has its cron rewritten, and its id is kept.
                if (quartzJob.getXxlJobId() != null){
                    log.info("更新表达式："+quartzJob.getCronExpression());
                    xxlJobInfoDao.updateCronTable(quartzJob.getXxlJobId(),quartzJob.getCronExpression());
                }else {
                    log.info("需要添加了:" + quartzJob.getCronExpression());
                    xxlId = add(quartzJob.getId(),quartzJob.getCronExpression());
                    // Only a positive id is stored on the job and persisted, so the link is there
                    // for later calls with codes 1 to 3.
                    if (xxlId > 0) {
                        quartzJob.setXxlJobId(xxlId);
                        quartzJobService.update(quartzJob);
                    }
                }
                // 启动或停止
                if (quartzJob.getJobStatus().equals(QuartzJob.JOB_STATUS_RUNNING)) {
                    xxlJobInfoDao.start(xxlId);
                }else {
                    xxlJobInfoDao.stop(xxlId);
                }
                break;
            case 1:
                // 开始
                xxlJobInfoDao.start(quartzJob.getXxlJobId());
                break;
            case 2:
                // 停止
                xxlJobInfoDao.stop(quartzJob.getXxlJobId());
                break;
            case 3:
                // 删除
                xxlJobInfoDao.remove(quartzJob.getXxlJobId());
                break;
        }

    }

}
