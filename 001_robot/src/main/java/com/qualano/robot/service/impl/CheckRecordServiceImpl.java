/*
 * Creates and maintains the run records of robot jobs in CheckRecord rows, together with their
 * detail rows and the position lists that are cached in Redis. For an inspection job,
 * generatorTaskRecord first inserts the record, then adds one detail row per usable check point,
 * and last writes back the real totals and the first point. getTaskPosList later rebuilds the same
 * cached position list from stored detail rows so an interrupted run can resume. findById and
 * findByTaskIdAndStatus poll the DAO until a row shows up. update retries failed writes with the
 * stored version.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.dao.CheckRecordDao;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.entity.PatrolTask;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.TransportTask;
import com.qualano.robot.service.CheckRecordDetailService;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.MeterCheckItemService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.PatrolTaskService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.service.TransportTaskService;
import com.qualano.robot.util.PatrolTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckRecordServiceImpl implements CheckRecordService {

    private static final Logger log = LoggerFactory.getLogger(CheckRecordServiceImpl.class);
    @Autowired
    private CheckRecordDao checkRecordDao;
    @Autowired
    private PatrolTaskService patrolTaskService;
    @Autowired
    private CheckRecordDetailService checkRecordDetailService;
    @Autowired
    private MeterCheckService meterCheckService;
    @Autowired
    private MeterCheckItemService meterCheckItemService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private TransportTaskService transportTaskService;
    @Autowired
    private RobotMapPosService robotMapPosService;

    /**
     * Returns the new record's id. If the patrol task is not found, nothing is stored and the id
     * of an unsaved, freshly built CheckRecord is returned.
     */
    @Override
    public Integer generatorTaskRecord(QuartzJob quartzJob, RobotManagement robotManagement) {
        PatrolTask patrolTask = patrolTaskService.findById(quartzJob.getTaskId());
        CheckRecord checkRecord = new CheckRecord();
        // 获取检测点详情的任务数据
        if (patrolTask != null) {
            log.info("查询参数是 {}, {} ", patrolTask.getPatrolType(), quartzJob.getTaskId());
            List<MeterCheck> checks = meterCheckService.getMeterCheckByTypeAndTaskId(patrolTask.getPatrolType(), quartzJob.getTaskId());
            // Counts only the detail rows actually stored, and is written to the record after the
            // loop. The first insert therefore carries a total and omit count of 0.
            int taskNumber = 0;
            // 筛除掉没有位置点的检测点
            checks = checks.stream().filter(t -> t.getPosId() != null && t.getPosId() > 0).collect(Collectors.toList());
            // 获取定时任务筛选的条件
            boolean conditionFlag = false;
            // 检测指标筛选条件集合
            List<Integer> checkItemTypeIdsList = new ArrayList<>();
            // The item-type filter is on only when hasCondition equals 1 and the id string is not
            // blank. For example, "3,7" becomes [3, 7]. A non-numeric entry makes Integer::new
            // throw NumberFormatException, which leaves this method.
            if (Objects.equals(quartzJob.getHasCondition(), 1) && StrUtil.isNotBlank(quartzJob.getCheckItemTypeIds())) {
                String[] checkItemTypeIds = quartzJob.getCheckItemTypeIds().split(",");
                // A string made only of commas splits into an empty array, which leaves the filter
                // off.
                if (checkItemTypeIds.length != 0) {
                    checkItemTypeIdsList = Arrays.stream(checkItemTypeIds).map(Integer::new).collect(Collectors.toList());
                    conditionFlag = true;
                    log.info("定时任务筛选条件");
                }
            }
            log.info("修改位置：{}", checks.size());
            checkRecord.setPatrolType(PatrolTypeEnum.ROBOT_INSPECTION);
            checkRecord.setTaskId(quartzJob.getTaskId());
            checkRecord.setTaskName(quartzJob.getTaskName()); // 使用定时任务的名字
            checkRecord.setJobId(quartzJob.getId());
            checkRecord.setRobotSn(robotManagement.getRobotSn());
            checkRecord.setRobotName(robotManagement.getRobotName());
            checkRecord.setStatus(CheckRecord.JOB_STATUS_RUNNING);
            checkRecord.setStartTime(new Date());
            checkRecord.setTotalNum(taskNumber);
            checkRecord.setFinishNum(0);
            checkRecord.setAlarmNum(0);
            checkRecord.setOmitNum(taskNumber);
            checkRecord.setOrgCode(robotManagement.getOrgCode());
            checkRecord.setOrgName(robotManagement.getOrgName());
            checkRecord.setVersion(0);
            checkRecord.setCreator(robotManagement.getCreator());
            checkRecord.setCreateTime(new Date());
            checkRecord.setOpenTime(patrolTask.getOpenTime());
            checkRecord.setCloseTime(patrolTask.getCloseTime());
            // The record must be inserted before the loop, because each detail row needs its
            // generated id. The DAO result's data is taken as the saved record.
            checkRecord = (CheckRecord) checkRecordDao.add(checkRecord).getData();
            // The set drops repeated position ids, and the linked list keeps first-seen order. For
            // example, points at positions 5, 8, 5, 9 give [5, 8, 9].
            LinkedList<Integer> posIdList = new LinkedList<>();
            Set<Integer> posIdSet = new HashSet<>();
            // 将任务放入任务执行详情表单中
            String firstName = "";
            int firstId = 0;
            // With no usable check points, the record keeps totals of 0 and no Redis key is
            // written.
            if (checks.size() > 0) {
                for (int i = 0; i < checks.size(); i++) {
                    Date date = new Date();
                    MeterCheck meterCheck = checks.get(i);
                    CheckRecordDetail checkRecordDetail = new CheckRecordDetail();
                    checkRecordDetail.setCheckRecordId(checkRecord.getId());
                    checkRecordDetail.setDeviceId(meterCheck.getId()); // 检测点的id
                    checkRecordDetail.setDeviceName(meterCheck.getName()); // 检测点名称
                    checkRecordDetail.setStationSn(meterCheck.getCheckSn());
                    checkRecordDetail.setStationId(meterCheck.getPosId().longValue()); // 位置id
                    checkRecordDetail.setStationName(meterCheck.getPosName()); // 位置名称
                    checkRecordDetail.setCheckTime(date); // 检测时间
                    checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_NEVER); // 未检测
                    checkRecordDetail.setCheckDes("未检测"); // 未检测
                    // 查询该检测点的检测项
                    MeterCheckItem item = new MeterCheckItem();
                    item.setMeterId(meterCheck.getId());
                    // A null result from findByModel counts as a point with no check items.
                    List<MeterCheckItem> itemList = Optional.ofNullable(meterCheckItemService.findByModel(item)).orElse(new ArrayList<>());
                    // 有条件筛选就执行
                    if (conditionFlag) {
                        List<Integer> filterList = checkItemTypeIdsList;
                        itemList = itemList.stream().filter(f -> filterList.contains(f.getCheckItemTypeId())).collect(Collectors.toList());
                        // 筛选过后检测指标为空，则跳过不执行
                        if (CollectionUtil.isEmpty(itemList)) {
                            continue;
                        }
                    }
                    checkRecordDetail.setCheckItemNum(itemList.size()); // 总检测项
                    checkRecordDetail.setCinormalNum(0);
                    checkRecordDetail.setCierrorNum(0);
                    checkRecordDetail.setRemark(""); // 备注
                    checkRecordDetail.setOrgCode(robotManagement.getOrgCode());
                    checkRecordDetail.setOrgName(robotManagement.getOrgName());
                    checkRecordDetail.setVersion(0);
                    checkRecordDetail.setCreator(robotManagement.getCreator());
                    checkRecordDetail.setCreateTime(date);
                    checkRecordDetail.setLastModifyTime(date);
                    checkRecordDetail = checkRecordDetailService.add(checkRecordDetail);
                    taskNumber++;
                    // This is keyed on the first check point that gets a detail row.
                    if (taskNumber == 1) {
                        firstName = checkRecordDetail.getDeviceName();
                        firstId = checkRecordDetail.getId();
                    }
                    // A position is only added once the point's detail row exists, so skipped
                    // points never enter the cached route.
                    if (posIdSet.add(meterCheck.getPosId())) {
                        posIdList.addLast(meterCheck.getPosId());
                    }
                    // 第一个点放入缓存中
                    if (taskNumber == 1) {
                        // Both keys are written only once, for the first stored point. They are
                        // keyed by robot serial number, and the first-position key also includes
                        // the task id.
                        redisService.set("business:firstPos" + robotManagement.getRobotSn() + ":" + checkRecord.getTaskId(), meterCheck.getPosId(), 600L);
                        redisService.set("business:currentRecordId" + robotManagement.getRobotSn(), checkRecord.getId(), 1800L);
                    }
                }
                // The whole ordered list is written after the loop, under the same key that
                // getTaskPosList overwrites when a run resumes.
                redisService.set("business:pos" + robotManagement.getRobotSn() + ":" + checkRecord.getTaskId(), posIdList, 86400L);
                // Second write of the record, giving it the real count and the first stored point
                // as current. For example, 4 points with one filtered out give total 3 and omit 3.
                checkRecord.setCurrCheckDetailId(firstId);
                checkRecord.setCurrCheckPos(firstName);
                checkRecord.setTotalNum(taskNumber);
                checkRecord.setOmitNum(taskNumber); // 初始化没来的时候就是全部；
                checkRecordDao.update(checkRecord);
            }
        }
        return checkRecord.getId();
    }

    /**
     * Inserts a record with all counts 0 and no detail rows or Redis keys. It uses the job name,
     * where the inspection path uses the task name. The remark joins the source and target
     * position names, which are read from the two findById results without a null check.
     */
    @Override
    public Integer generatorTransPortRecord(QuartzJob quartzJob, RobotManagement robotManagement) {
        TransportTask transportTask = transportTaskService.findById(quartzJob.getTaskId());
        CheckRecord checkRecord = new CheckRecord();
        if (transportTask != null) {
            RobotMapPos srcPos = robotMapPosService.findById(transportTask.getSrcPosId());
            RobotMapPos targetPos = robotMapPosService.findById(transportTask.getTargetPosId());
            checkRecord.setPatrolType(PatrolTypeEnum.ROBOT_TRANSPORT);
            checkRecord.setTaskId(quartzJob.getTaskId());
            checkRecord.setTaskName(quartzJob.getJobName()); // 使用定时任务的名字
            checkRecord.setJobId(quartzJob.getId());
            checkRecord.setRemark("从" + srcPos.getName() + "到" + targetPos.getName());
            checkRecord.setRobotSn(robotManagement.getRobotSn());
            checkRecord.setRobotName(robotManagement.getRobotName());
            checkRecord.setStatus(CheckRecord.JOB_STATUS_RUNNING);
            checkRecord.setStartTime(new Date());
            checkRecord.setTotalNum(0);
            checkRecord.setFinishNum(0);
            checkRecord.setAlarmNum(0);
            checkRecord.setOmitNum(0);
            checkRecord.setOrgCode(robotManagement.getOrgCode());
            checkRecord.setOrgName(robotManagement.getOrgName());
            checkRecord.setVersion(0);
            checkRecord.setCreator(robotManagement.getCreator());
            checkRecord.setCreateTime(new Date());
            checkRecord.setCurrCheckDetailId(0);
            checkRecord = (CheckRecord) checkRecordDao.add(checkRecord).getData();
        }
        return checkRecord.getId();
    }

    /**
     * Rebuilds the cached route from this record's detail rows with status 2, in the order the
     * service returns them, keeping each station id once. It overwrites the key set by
     * generatorTaskRecord; if no rows match, an empty list is stored.
     */
    @Override
    public void getTaskPosList(CheckRecord checkRecord) {
        LinkedList<Integer> posIdList = new LinkedList<>();
        Set<Integer> posIdSet = new HashSet<>();

        //查询继续生成的任务
        List<CheckRecordDetail> checkRecordDetails = checkRecordDetailService.findByCheckRecordIdAndStats(checkRecord.getId(), 2);
        log.info("继续任务查询到生成的结果：{}", checkRecordDetails.size());

        //循环设置
        for (CheckRecordDetail checkRecordDetail : checkRecordDetails) {
            log.info("checkRecordDetail:" + JSONObject.toJSONString(checkRecordDetail));
            if (posIdSet.add(checkRecordDetail.getStationId().intValue())) {
                posIdList.addLast(checkRecordDetail.getStationId().intValue());
            }
        }
        //放入缓存
        redisService.set("business:pos" + checkRecord.getRobotSn() + ":" + checkRecord.getTaskId(), posIdList, 86400L);

    }


    /**
     * A null id returns null without a query. Otherwise it reads up to 30 times, sleeping 1 s, 2
     * s, … 29 s between reads. A row that never appears yields null after about 435 seconds of
     * waiting.
     */
    @Override
    public CheckRecord findById(Integer checkRecordId) {
        if (checkRecordId == null) {
            return null;
        }
        CheckRecord record = null;
        try {
            record = checkRecordDao.findById(checkRecordId);
            int tryCount = 1;
            while (record == null && tryCount < 30) {
                Thread.sleep(1000 * tryCount);
                record = checkRecordDao.findById(checkRecordId);
                tryCount++;
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, is logged and rethrown. An interrupt
            // also restores the thread's interrupt flag.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("checkRecordServiceImpl findById error:{}", e.getMessage());
            throw new IllegalStateException("checkRecordServiceImpl findById error", e);
        }
        return record;
    }

    /**
     * Retries up to 29 more times, one second apart, while the DAO result code is not SUCCESS.
     * Before each retry it copies the stored row's version onto the argument. A missing stored
     * row, an interrupt or a final failure is only logged, so the caller gets no signal.
     */
    @Override
    public void update(CheckRecord checkRecord) {
        try {
            ResultObj ret = checkRecordDao.update(checkRecord);
            int tryCount = 1;
            while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 30) {
                log.error("checkRecordServiceImpl update check record fail,try again,checkRecordId:{}", checkRecord.getId());
                Thread.sleep(1000);
                CheckRecord dbModel = checkRecordDao.findById(checkRecord.getId());
                checkRecord.setVersion(dbModel.getVersion());
                ret = checkRecordDao.update(checkRecord);
                tryCount++;
            }

        } catch (Exception e) {
            log.error("checkRecordServiceImpl update error:{}", e.getMessage());
        }
    }

    /**
     * 继续任务
     *
     * @param checkRecordId
     */
    @Override
    public void reGeneratorRecord(Integer checkRecordId) {
        CheckRecord checkRecord = checkRecordDao.findById(checkRecordId);
        checkRecord.setStatus(CheckRecord.JOB_STATUS_RUNNING);
        checkRecordDao.update(checkRecord);

    }

    /**
     * Uses the same growing-wait polling as findById, up to 30 reads, but has no early return for
     * null arguments.
     */
    @Override
    public CheckRecord findByTaskIdAndStatus(Integer taskId, String status) {
        CheckRecord record = null;
        try {
            record = checkRecordDao.findByTaskAndStatus(taskId, status);
            int tryCount = 1;
            while (record == null && tryCount < 30) {
                Thread.sleep(1000 * tryCount);
                record = checkRecordDao.findByTaskAndStatus(taskId, status);
                tryCount++;
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("checkRecordServiceImpl findByTaskIdAndStatus error:{}", e.getMessage());
            throw new IllegalStateException("checkRecordServiceImpl findByTaskIdAndStatus error", e);
        }
        return record;
    }

    /**
     * Passes paging and the example record straight to the DAO.
     */
    @Override
    public PageResultEntity<CheckRecord> findByModelPage(Integer current, Integer size, CheckRecord checkRecord) {
        return checkRecordDao.findByModelPage(current, size, checkRecord);
    }


}
