/*
 * Implements CheckRecordDao without touching any store. Each lookup logs an error and returns
 * null, add and update log and return ResultObj.failed(), and findByModelPage returns null without
 * logging.
 */
package com.qualano.robot.fallback;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.CheckRecordDao;
import com.qualano.robot.entity.CheckRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CheckRecordDaoFallBack implements CheckRecordDao {
    private static final Logger log = LoggerFactory.getLogger(CheckRecordDaoFallBack.class);
    @Override
    public CheckRecord findById(Integer id) {
        log.error("CheckRecordDaoFallBack findById return null");
        return null;
    }

    @Override
    public ResultObj<CheckRecord> add(CheckRecord model) {
        log.error("CheckRecordDaoFallBack add return failed");
        return ResultObj.failed();
    }

    @Override
    public ResultObj update(CheckRecord model) {
        log.error("CheckRecordDaoFallBack update return failed");
        return ResultObj.failed();
    }

    /**
     * The arguments are ignored, so any taskId and status pair yields null.
     */
    @Override
    public CheckRecord findByTaskAndStatus(Integer taskId, String status) {
        log.error("CheckRecordDaoFallBack findByTaskAndStatus return null");
        return null;
    }

    /**
     * Unlike the other methods this one logs nothing, so a null page leaves no error line; callers
     * must check for null before reading records.
     */
    @Override
    public PageResultEntity<CheckRecord> findByModelPage(Integer current, Integer size, CheckRecord param) {
        return null;
    }
}
