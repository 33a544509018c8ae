/*
 * Stores and queries warning records through SysWarningRecordDao, and also builds two kinds of
 * warnings. A robot warning (type "4", level "1") goes only to Kafka. An "other" warning (type
 * "3", level "2") is written straight to the DAO, but only when no record with the same robotSn
 * and title exists within the last ten minutes. Most other methods pass their arguments to the DAO
 * unchanged.
 */
package com.qualano.robot.service;

import cn.hutool.core.date.DateUtil;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.dao.SysWarningRecordDao;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.SysWarningRecord;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 当前 告警 数据 Service
 */

@Service
public class SysWarningRecordService {
    /**
     * Used both by the pass-through methods and by addOtherWarning for its duplicate lookup and
     * insert.
     */
    @Autowired
    private SysWarningRecordDao sysWarningRecordDao;
    /**
     * Used only by addWithinTenMinutes.
     */
    @Autowired
    private KafkaProducerService kafkaProducerService;

    // 引入机器人数据层代码
    @Autowired
    private RobotManagementDao robotManagementDao;

    public SysWarningRecord findById(Integer id) {
        return sysWarningRecordDao.findById(id);
    }

    public PageResultEntity<SysWarningRecord> findByModelPage(Integer current, Integer size, SysWarningRecord SysWarningRecord) {
        return sysWarningRecordDao.findByModelPage(current,size,SysWarningRecord);
    }

    public List<SysWarningRecord> findByModel(SysWarningRecord SysWarningRecord) {
        return sysWarningRecordDao.findByModel(SysWarningRecord);
    }

    public ResultObj add(SysWarningRecord sysWarningRecord) {
        return sysWarningRecordDao.add(sysWarningRecord);
    }

    public ResultObj update(SysWarningRecord sysWarningRecord) {
        return sysWarningRecordDao.update(sysWarningRecord);
    }

    public boolean deleteById(Integer id) {
        return sysWarningRecordDao.deleteById(id);
    }

    public boolean deleteByIds(Integer[] id) {
        return sysWarningRecordDao.deleteByIds(id);
    }

    /**
     * time is a formatted timestamp string. addOtherWarning passes the "yyyy-MM-dd HH:mm:ss" form
     * of now minus ten minutes.
     */
    public SysWarningRecord findRecordWithinTime(String robotSn, String title, String time) {
        return sysWarningRecordDao.findRecordWithinTime(robotSn, title, time);
    }

    /**
     * Builds an unsaved robot warning with status "0" and version 1, stamped with the current
     * time. It does no duplicate lookup and sets no org fields.
     */
    public void addWithinTenMinutes(String robotSn, String title, String message) {
        SysWarningRecord sysWarningRecord = new SysWarningRecord();
        sysWarningRecord.setTitle(title);
        sysWarningRecord.setContent(message);
        sysWarningRecord.setType("4");
        sysWarningRecord.setWarningObj("机器人");
        sysWarningRecord.setLevel("1");
        sysWarningRecord.setWarningTime(new Date());
        sysWarningRecord.setStatus("0");
        sysWarningRecord.setVersion(1);
        sysWarningRecord.setRobotSn(robotSn);
        // The record leaves here only as a Kafka message on the "robot-warning-message" topic;
        // sysWarningRecordDao is not called.
        kafkaProducerService.sendForgetResult("robot-warning-message", sysWarningRecord);
    }

    public void addOtherWarning(String robotSn, String title, String message) {
        SysWarningRecord sysWarningRecord = new SysWarningRecord();
        sysWarningRecord.setTitle(title);
        sysWarningRecord.setContent(message);
        sysWarningRecord.setType("3");
        sysWarningRecord.setWarningObj("其他");
        sysWarningRecord.setLevel("2");
        sysWarningRecord.setWarningTime(new Date());
        sysWarningRecord.setStatus("0");
        sysWarningRecord.setVersion(1);
        sysWarningRecord.setRobotSn(robotSn);
        // 10分钟内不重复录入故障信息
        String nowDate = DateUtil.format(new Date(DateUtil.offsetMinute(new Date(), -10).getTime()), "yyyy-MM-dd HH:mm:ss");
        // Worked case: called at 14:30:00, the cutoff string is 14:20:00 of the same day. A
        // matching record found at or after that cutoff suppresses this one.
        SysWarningRecord sysWarningRecord1 = sysWarningRecordDao.findRecordWithinTime(robotSn, title, nowDate);
        if (sysWarningRecord1 == null) {
            // The robot is looked up only when a record will be stored. If no RobotManagement
            // exists for robotSn, the next line throws NullPointerException and nothing is stored.
            RobotManagement robotManagement = robotManagementDao.findByRobotSn(robotSn);
            sysWarningRecord.setOrgCode(robotManagement.getOrgCode());
            sysWarningRecord.setOrgName(robotManagement.getOrgName());
            // The DAO's ResultObj is not returned, so callers of addOtherWarning get no success or
            // duplicate signal.
            sysWarningRecordDao.add(sysWarningRecord);
        }
    }
}
