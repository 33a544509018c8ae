/*
 * Service for inspection detail rows that delegates finds and inserts to CheckRecordDetailDao.
 * update first recounts the detail's normal and error totals from its CheckRecordItem rows: items
 * whose warmingStatus equals STATUS_YES count as errors, and the rest count as normal. It then
 * writes the detail. On a non-success code it sleeps one second, recounts, copies the database
 * version onto the detail and writes again, for up to 30 writes in all. Failures and exceptions
 * are only logged; update never throws.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.dao.CheckRecordDetailDao;
import com.qualano.robot.dao.CheckRecordItemDao;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.service.CheckRecordDetailService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  巡检项细节表 服务层 实现
 */
@Service
public class CheckRecordDetailServiceImpl implements CheckRecordDetailService {
    private static final Logger log = LoggerFactory.getLogger(CheckRecordDetailServiceImpl.class);
    @Autowired
    private CheckRecordDetailDao checkRecordDetailDao;
    @Autowired
    private CheckRecordItemDao checkRecordItemDao;

    @Override
    public CheckRecordDetail add(CheckRecordDetail checkRecordDetail) {
        // Returns the DAO result's data cast to CheckRecordDetail. Null data gives null; data of
        // another type throws ClassCastException.
        return (CheckRecordDetail) checkRecordDetailDao.add(checkRecordDetail).getData();
    }

    @Override
    public CheckRecordDetail getNextCheckMeter(Integer checkRecordItemId, String nextPositionUuid) {
        return checkRecordDetailDao.getNextCheckMeter(checkRecordItemId,nextPositionUuid);
    }

    @Override
    public CheckRecordDetail findById(Integer detailId) {
        return checkRecordDetailDao.findById(detailId);
    }

    @Override
    public void update(CheckRecordDetail checkRecordDetail) {
        try {
            // Both counts stay null when the detail has no items, and then the detail's own counts
            // are written unchanged.
            Integer normalNum = null;
            Integer errorNum = null;
            List<CheckRecordItem> checkRecordItems = checkRecordItemDao.findByDetailId(checkRecordDetail.getId());
            log.info("detailId:{},currentItemSize:{}", checkRecordDetail.getId(), Optional.ofNullable(checkRecordItems).map(o -> o.size()).orElse(0));
            // Example: 5 items, 2 of them with warmingStatus STATUS_YES, give errorNum 2 and
            // normalNum 3.
            if (checkRecordItems != null && !checkRecordItems.isEmpty()) {
                // Objects.equals tolerates a null warmingStatus, so such an item counts as normal.
                List<CheckRecordItem> errorCollect = checkRecordItems.stream().filter(s -> Objects.equals(s.getWarmingStatus(), StatusConstant.STATUS_YES)).collect(Collectors.toList());
                errorNum = errorCollect.size();
                // 总数 减 异常数 为 正常数
                normalNum = checkRecordItems.size() - errorNum;
                checkRecordDetail.setCinormalNum(normalNum);
                checkRecordDetail.setCierrorNum(errorNum);
                log.info("detailId:{},errorNum:{},normalNum:{}", checkRecordDetail.getId(), errorNum, normalNum);
            }
            ResultObj ret = checkRecordDetailDao.update(checkRecordDetail);
            // 失败 重试, 最多 30 次, 每次 间隔 1 秒
            int tryCount = 1;
            // tryCount starts at 1 to count the first write. The loop therefore runs at most 29
            // retries (tryCount 1 to 29), about 29 seconds of sleeping. After that the method
            // returns with no further signal.
            while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 30) {
                log.error("CheckRecordDetailServiceImpl update detail fail,try again,detail:{}", checkRecordDetail.getId());
                // Blocks the calling thread. An interrupt here ends the retries through the catch
                // below.
                Thread.sleep(1000);
                // The items are reread on each retry, so counts reflect rows added meanwhile. If
                // the list is now empty, the previous counts are kept.
                checkRecordItems = checkRecordItemDao.findByDetailId(checkRecordDetail.getId());
                if (checkRecordItems != null && !checkRecordItems.isEmpty()) {
                    List<CheckRecordItem> errorCollect = checkRecordItems.stream().filter(s -> Objects.equals(s.getWarmingStatus(), StatusConstant.STATUS_YES)).collect(Collectors.toList());
                    errorNum = errorCollect.size();
                    // 总数 减 异常数 为 正常数
                    normalNum = checkRecordItems.size() - errorNum;
                    checkRecordDetail.setCinormalNum(normalNum);
                    checkRecordDetail.setCierrorNum(errorNum);
                }
                // 同步 数据库 中的 版本号
                CheckRecordDetail dbModel = checkRecordDetailDao.findById(checkRecordDetail.getId());
                // If the detail row is gone, dbModel is null and this throws NullPointerException.
                // That ends the retries through the catch, leaving only a log line.
                checkRecordDetail.setVersion(dbModel.getVersion());
                // 重试
                ret = checkRecordDetailDao.update(checkRecordDetail);
                tryCount++;
            }
        } catch (Exception e) {
            // Any exception, including one thrown while sleeping or retrying, ends the method with
            // only this log line; an interrupt keeps the thread's interrupt flag set.
            log.error("CheckRecordDetailServiceImpl update error:{}", e.getMessage());
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }

    }

    /**
     * Both ids are forwarded unchanged to the DAO's lookup of the same name.
     */
    @Override
    public List<CheckRecordDetail> findByPosId(Integer id, Integer checkPositionId) {
        return checkRecordDetailDao.findByPosId(id,checkPositionId);
    }

    @Override
    public List<CheckRecordDetail> findByCheckRecordIdAndStats(Integer id, Integer status) {
        return checkRecordDetailDao.findByCheckRecordIdAndStats(id,status);
    }
}
