package com.qualano.robot.jobHandler;

import cn.hutool.core.util.StrUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.SysWorkplace;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.util.WeatherUtil;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TaskExecutor {

    private static final Logger log = LoggerFactory.getLogger(TaskExecutor.class);

    @Autowired
    private RobotBusinessService robotBusinessService;

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private QuartzJobService quartzJobService;

    @Value("${task.weather.enable:true}")
    private Boolean useWeatherFlag;

    @Value("${task.weather.url:https://jisutqybmf.market.alicloudapi.com/weather/query}")
    public void setWeatherUrl(String url) {
        WeatherUtil.WEATHER_URL = url;
    }

    /**
     * The job parameter must be a QuartzJob id in decimal. A blank or non-numeric value throws
     * NumberFormatException, which the catch below logs, and the run ends.
     */
    @XxlJob("InspectionTask")
    public void inspectionTask() {
        String param = XxlJobHelper.getJobParam();
        log.info("xxl-job start inspection job {}", param);
        try {

            QuartzJob quartzJob = quartzJobService.findById(Integer.parseInt(param));
            RobotManagement robotManagement = robotManagementService.findByRobotSn(quartzJob.getRobotSn());

            //判断天气
            if (useWeatherFlag) {
                // A null robot, workplace or city yields "", which skips the weather check and
                // lets the job run.
                String city = Optional.ofNullable(robotManagement).map(RobotManagement::getWorkplace).map(SysWorkplace::getCity).orElse("");
                // A true result from todayDoJob cancels today's run, as the log line states.
                if (StrUtil.isNotBlank(city) && WeatherUtil.todayDoJob(city)) {
                    log.info("今天天气不佳，无法进行任务");
                    return;
                }
            }
            ResultObj resultObj = robotBusinessService.executeJob(Integer.parseInt(param), true, 0, true);
            if (resultObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.info("执行任务失败:" + resultObj.getMsg());
            }
        } catch (Exception e) {
            // Any failure, including a missing QuartzJob, is only logged at info level and is not
            // rethrown.
            log.info("执行任务失败 {}", e);
        }
    }

    @XxlJob("ScanTaskStatus")
    public void ScanTaskStatus() {
    }

    @XxlJob("ScanTaskStep")
    public void ScanTaskStep() {
    }

    @XxlJob("ScanWaitTaskList")
    public void scanWaitTaskList() {
    }
}
