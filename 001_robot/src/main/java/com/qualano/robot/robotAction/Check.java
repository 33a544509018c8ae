/*
 * Runs the inspection step of a robot patrol at one stopping position. It aims the pan-tilt camera
 * at each device planned there, photographs it, and hands each inspection item to worker tasks on
 * the "checkTaskExecutor" pool. doAction does the camera work in order on the caller's thread and
 * ends by passing the event to robotManagementService.goNextStep. The inner task classes run later
 * on the pool: they post images to a vision service through sendCheck, convert and judge readings
 * against standards, and write check record items, files, warnings and the record's counters. Each
 * task gets its own serialised copy of the PatrolledEvent, whose RobotPatrolStep.checkItemId
 * carries the id of the check record detail being worked on, and the static RobotPatrolUtil sets
 * make each detail count once, updated under a lock on Check.class.
 */
package com.qualano.robot.robotAction;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.InitRegionMeasureDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.entity.CheckItemType;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.entity.CheckRecordFile;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.entity.CheckStandardDetail;
import com.qualano.robot.entity.CheckStandardGroup;
import com.qualano.robot.entity.EquipmentMeterType;
import com.qualano.robot.entity.MeterCameraParam;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.model.PatrolledCheckResult;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.AreaTemplateMeasurementService;
import com.qualano.robot.service.CheckItemTypeService;
import com.qualano.robot.service.CheckRecordDetailService;
import com.qualano.robot.service.CheckRecordFileService;
import com.qualano.robot.service.CheckRecordItemService;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.CheckStandardDetailService;
import com.qualano.robot.service.CheckStandardGroupService;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.MeterCheckItemService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.impl.HkCameraServiceImpl;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.CommonUtil;
import com.qualano.robot.util.DrawPicUtil;
import com.qualano.robot.util.MacUtil;
import com.qualano.robot.util.RobotPatrolUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * @ClassName Check
 * @Description: 检测函数模块
 */
@Component
@RefreshScope
public class Check implements IRobotAction {

    private static final Logger log = LoggerFactory.getLogger(Check.class);

    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private HkCameraServiceImpl cameraService;
    @Autowired
    private CheckRecordService recordService;
    @Autowired
    private CheckRecordDetailService recordDetailService;
    @Autowired
    private CheckRecordItemService recordItemService;
    @Autowired
    private CheckRecordFileService recordFileService;

    @Autowired
    private MeterCheckService meterCheckService;

    @Autowired
    private MeterCheckItemService meterCheckItemService;
    @Autowired
    private CheckItemTypeService checkItemTypeService;

    @Autowired
    private AreaTemplateMeasurementService areaTemplateMeasurementService;
    @Autowired
    private CheckStandardGroupService checkStandardGroupService;
    @Autowired
    private CheckStandardDetailService checkStandardService;
    @Autowired
    private SysWarningRecordService sysWarningRecordService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private QuartzJobService quartzJobService;

    /**
     * Root directory for saved photos, videos and audio. Relative folder paths are appended to it,
     * and replacing this prefix with serverAddress turns a local file path into the URL stored in
     * records.
     */
    @Value("${hit.file.path.check}")
    private String checkFileSavePath;
    @Value("${server.port}")
    private String port;

    /**
     * Minutes to wait at the first patrol position of a task, 5 when not configured; only read in
     * the ProjectConstants.isJXGYLD branch of doAction.
     */
    @Value("${patrol.firstPos.waitTime:5}")
    private  Integer waitTime;

    /**
     * URL prefix of the form "ip:port/" that is put in front of relative file paths returned by
     * the camera, the conversion steps and the vision service; it is built by setServerAddress
     * rather than injected directly.
     */
    private String serverAddress;

    /**
     * Spring calls this with hit.server.ip and the value is joined with the injected port field:
     * for ip "host" and port "8080" the prefix is "host:8080/", with no scheme added here.
     */
    @Value("${hit.server.ip}")
    public void setServerAddress(String ip) {
        this.serverAddress = ip + ":" + port + "/";
    }

    /**
     * Recognition types matched against CheckItemType.getDiscernType(): doAction chooses the
     * capture path by NONE, VOICE and VIDEO, and UpdateCheckRecordThread applies the infrared
     * temperature handling for HOT.
     */
    public static int DISCERN_TYPE_METER = 1;
    public static int DISCERN_TYPE_STATUS = 2;
    public static int DISCERN_TYPE_APPEARANCE = 3;
    public static int DISCERN_TYPE_NONE = 4;
    public static int DISCERN_TYPE_HOT = 5;
    public static int DISCERN_TYPE_VOICE = 6;
    public static int DISCERN_TYPE_VIDEO = 7;

    /**
     * Handles one check step: it pops the next position id from the event, loads the record
     * details planned there and processes them one after another. Any exception, including a
     * failed photo, jumps to the catch block, which queues an error record for every detail of the
     * position. Both paths end with goNextStep, with result code STATUS_NORMAL, or
     * STATUS_OVER_ERROR when errorMsg collected a failure or an exception was thrown.
     */
    @Override
    public void doAction(PatrolledEvent patrolledEvent) {


        // Worker pool looked up by bean name; every recording task below is submitted here, so
        // this method returns before the vision calls and database writes have finished.
        ThreadPoolTaskExecutor checkTaskExecutor = (ThreadPoolTaskExecutor) ApplicationContextUtil.getBean("checkTaskExecutor");
        StringBuffer errorMsg = new StringBuffer();
        // Marks the robot as busy checking; each exit path, including the early return after the
        // first-position delay, sets the flag back to false.
        RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), true);
        List<CheckRecordDetail> detailList = new ArrayList<>();
        boolean lightOn = false;
        try {
            log.info("{} 开始执行检测、记录步骤", patrolledEvent.getRobotManagement().getRobotSn());
            String robotSn = patrolledEvent.getRobotManagement().getRobotSn();

            // Cancels the robot's scheduled dynamic-detection task, interrupting it if it is
            // running, before the camera is used for this step.
            ScheduledFuture<?> scheduledFuture = RobotPatrolUtil.ROBOT_SCHEDULED_FUTURE.get(robotSn);
            if (scheduledFuture != null) {
                boolean cancel = scheduledFuture.cancel(true);
                log.info("动态检测线程关闭结果 {}", cancel);
            }
            //查询记录表
            CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
            // A missing record becomes an exception so the catch block reports the step as
            // STATUS_OVER_ERROR; detailList is still empty at that point, so no error records are
            // queued.
            if(record == null){
                log.error("{}check doAction 巡检记录为空{}", robotSn,patrolledEvent.getCheckRecordId());
                throw new Exception("巡检记录为空");
            }
            //获取组信息posIdList
            LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
            // pop removes the head of the event's own list, so each check step uses up one
            // position; an empty list makes pop throw NoSuchElementException, which is handled
            // like any other failure.
            Integer posId = posIdList.pop();
            detailList = recordDetailService.findByPosId(record.getId(), posId);
            RobotManagement robot = patrolledEvent.getRobotManagement();
            // The pan-tilt must initialise before any device is aimed at; a failure aborts the
            // step, and because the details are already loaded, every detail of the position gets
            // an error record.
            ResultObj ret = cameraService.initYunTai(robot);
            if(ret.getCode() != ResultCode.SUCCESS.getCode()){
                log.error("{}check doAction 云台初始化失败", robotSn);
                throw new Exception("云台初始化失败");
            }
            //为了获取一下可见光的稳定图像,高压机器人需要先上下转动一下
            if (ProjectConstants.isJXGYLD) {
                // For the isJXGYLD project the camera swings front, up, down and up again so the
                // visible-light image settles, waiting 3 s after each move that succeeds; a failed
                // move is skipped without waiting.
                if (cameraService.moveYunTaiByType(robot, YunTaiConfig.YUNTAI_FRONT_CHECK).getCode() == ResultObj.success().getCode()) {
                    log.info("高压机器人,云台朝前");
                    Thread.sleep(3000);
                }
                if (cameraService.moveYunTaiByType(robot, YunTaiConfig.YUNTAI_UP).getCode() == ResultObj.success().getCode()) {
                    log.info("高压机器人,云台朝上");
                    Thread.sleep(3000);
                }
                if (cameraService.moveYunTaiByType(robot, YunTaiConfig.YUNTAI_DOWN).getCode() == ResultObj.success().getCode()) {
                    log.info("高压机器人,云台朝下");
                    Thread.sleep(3000);
                }
                if (cameraService.moveYunTaiByType(robot, YunTaiConfig.YUNTAI_UP).getCode() == ResultObj.success().getCode()) {
                    log.info("高压机器人,云台朝上");
                    Thread.sleep(3000);
                }


                // A Redis entry keyed by robot and task id marks this as the first position of the
                // task; only then is the extra delay applied.
                Integer firstPos = (Integer) redisService.get("business:firstPos" + robotSn + ":" + record.getTaskId());
                if (firstPos != null) {
                    log.info("--------第一个巡检点延时--------" + waitTime);
                    // waitTime is in minutes: with the default 5 this sleeps 1000 * 60 * 5 =
                    // 300000 ms.
                    Thread.sleep(1000 * 60 * waitTime);
                    // After the delay the record now running on the robot is read back from Redis;
                    // if it is no longer this record, the method returns without calling
                    // goNextStep and without writing any results.
                    Integer currentRecordId = (Integer) redisService.get("business:currentRecordId" + robotSn);
                    //第一个点等待时间,检查当前的任务还是不是执行的原来的任务,避免约束结束后没有杀掉导致的异常情况
                    if (!Objects.equals(currentRecordId, record.getId())) {
                        log.error("延时过程中任务变了，返回，id{}->{}", record.getId(), currentRecordId);
                        RobotPatrolUtil.ROBOT_DOING_CHECK.put(robotSn, false);
                        return;
                    }
                }
            }

            // Each detail is one device planned at this position; they are handled strictly in
            // order because each needs the camera aimed and a photo taken before the next.
            for (CheckRecordDetail recordDetail : CollUtil.emptyIfNull(detailList)) {
                // Stores the detail id in the step so that the event copies given to worker tasks
                // know which CheckRecordDetail to update; it is overwritten for every detail,
                // which is why each task gets a copy taken at submit time.
                patrolledEvent.getRobotPatrolStep().setCheckItemId(recordDetail.getId());

                //查询当前点检测的设备的信息
                MeterCheck meterCheck = meterCheckService.findById(recordDetail.getDeviceId());
                // A detail whose device cannot be found is skipped, and no record is written for
                // it.
                if (meterCheck != null) {
                    //处理补光的逻辑
                    if ("1".equalsIgnoreCase(meterCheck.getLightOpen())) {
                        log.info("open light");
                        lightOn = true;
                        // lightOn is set before this time check, so the catch block may send "off"
                        // even when no "on" was sent. With both open and close times set, the
                        // light goes on only when CommonUtil.isAtMidnight(openTime, closeTime) is
                        // true; with either time missing it always goes on.
                        if (record.getOpenTime() != null && record.getCloseTime() != null) {
                            log.info("open light between time");
                            if (CommonUtil.isAtMidnight(record.getOpenTime(),record.getCloseTime())) {
                                log.info("open light control");
                                cameraService.controlLight(robotSn,"on");
                            }

                        } else {
                            cameraService.controlLight(robotSn,"on");
                        }
                    } else {
                        // Devices without supplementary light send an explicit "off" command.
                        cameraService.controlLight(robotSn,"off");
                    }
                    // Aims the pan-tilt at the device's stored preset; on success the result's
                    // data is that device's MeterCameraParam, which the optional position check
                    // below compares against.
                    ret = cameraService.moveYunTai(robot, meterCheck.getId());

                    if (ProjectConstants.needCheckCameraParam) {

                        if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                            MeterCameraParam cameraConfig = (MeterCameraParam) ret.getData();
                            // Polls the camera up to 10 times until azimuth and elevation are
                            // within 10 and zoom within 5 of the stored preset; a stored
                            // horizontal of 1200 against a reported azimuth of 1195 gives 5, which
                            // passes. Failed reads, null data or missing keys retry at once
                            // without sleeping, while an out-of-range reading waits 1 s. On the
                            // tenth attempt the move is sent again, and the photo is taken whether
                            // or not the camera reached position.
                            for (int i = 0; i < 10; i++) {
                                ResultObj newRet = cameraService.getCameraParams(robotSn);
                                log.info("第" + i + "次获取到云台的参数:" + JSONObject.toJSONString(newRet));
                                // 取出param
                                if (newRet.getCode() != ResultCode.SUCCESS.getCode()) {
                                    continue;
                                }
                                if (newRet.getData() == null) {
                                    continue;
                                }
                                Map<String, Object> paramMap = ((Map<String, Object>) newRet.getData());
                                if (cameraConfig == null || paramMap == null) {
                                    continue;
                                }
                                if (paramMap.containsKey("azimuth") && paramMap.containsKey("elevation")) {
                                    int az = Math.abs(cameraConfig.getYunTaiHorizontal() - Integer.parseInt(String.valueOf(paramMap.get("azimuth"))));
                                    int el = Math.abs(cameraConfig.getYunTaiVertical() - Integer.parseInt(String.valueOf(paramMap.get("elevation"))));
                                    int zoom = Math.abs(cameraConfig.getFocalMultiple().intValue() - Integer.parseInt(String.valueOf(paramMap.get("absoluteZoom"))));
                                    if (az <= 10 && el <= 10 && zoom <= 5) {
                                        log.info("转动到位");
                                        break;
                                    }
                                    if (i == 9) {
                                        cameraService.moveYunTai(robot, meterCheck.getId());
                                    }
                                } else {
                                    continue;
                                }
                                Thread.sleep(1000);
                            }
                        }
                    }

                    log.info("再次获取到云台的参数:" + JSONObject.toJSONString(cameraService.getCameraParams(robotSn)));

                    // Photos of a device go into a folder built from the record's creation date as
                    // yyyy-MM-dd, the task name and the device name, under checkFileSavePath.
                    List<String> folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(meterCheck.getName());
                    String dataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);

                    // On success the result's message holds the photo's location, which becomes
                    // normalImage for every item of this device.
                    ResultObj resultObj = cameraService.tackPic(robotSn, checkFileSavePath, dataFolder);
                    log.info("拍照结果：" + resultObj.toString());
                    // A failed photo aborts the whole position, not just this device: the
                    // exception reaches the catch block, which queues error records for all
                    // details here, including ones already handled in earlier iterations.
                    if (resultObj.getCode() != ResultCode.SUCCESS.getCode()) { //拍照异常
                        errorMsg.append("拍照失败");
                        log.error("robot: {} deviceId: {} ,拍照失败 {}", robotSn, meterCheck.getId(), resultObj.getMsg());
                        throw new Exception("拍照失败");
                    } else {
                        // Loads every inspection item configured for the device; the list is then
                        // narrowed by the job filter and by removing the items that are checked
                        // together.
                        MeterCheckItem queryItem = new MeterCheckItem();
                        queryItem.setMeterId(meterCheck.getId());
                        List<MeterCheckItem> meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                        log.info("查询到巡检项目的条数是 {} " ,meterCheckItemList.size());
                        boolean conditionFlag = false;
                        List<Integer> checkItemTypeIdsList = new ArrayList<>();
                        // The scheduled job behind the record can restrict which item types are
                        // inspected: when hasCondition is 1 and checkItemTypeIds is a
                        // comma-separated list such as "3,7", only items whose type id is 3 or 7
                        // remain.
                        QuartzJob quartzJob = quartzJobService.findById(record.getJobId());

                        if (Objects.equals(quartzJob.getHasCondition(), 1) && StrUtil.isNotBlank(quartzJob.getCheckItemTypeIds())) {

                             String[] checkItemTypeIds = quartzJob.getCheckItemTypeIds().split(",");
                             if (checkItemTypeIds.length != 0) {
                                 checkItemTypeIdsList = Arrays.stream(checkItemTypeIds).map(Integer::new).collect(Collectors.toList());
                                 conditionFlag = true;
                                 log.info("定时任务筛选条件");
                             }
                        }
                        if (conditionFlag) {
                            List<Integer> filterList = checkItemTypeIdsList;
                            meterCheckItemList = meterCheckItemList.stream().filter(f-> filterList.contains(f.getCheckItemTypeId())).collect(
                                    Collectors.toList());
                            log.info("定时任务筛选条件后条数{}",meterCheckItemList.size());
                        }

                        // The event is marked normal before any item is processed; failures are
                        // collected in errorMsg and only turned into STATUS_OVER_ERROR after the
                        // loop.
                        patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                        PatrolledCheckResult checkResult = new PatrolledCheckResult();
                        checkResult.setNormalImage(resultObj.getMsg());
                        patrolledEvent.setCheckResult(checkResult);
                        // Infrared measurement of this device, taken at most once and reused by
                        // every later infrared item of the device. A failed result is reused as
                        // well, while an exception leaves it null so the next infrared item
                        // measures again.
                        ResultObj hotResult = null;
                        // Items marked checkOnce whose type uses vision are grouped by the type's
                        // visionParam, so one vision call on the shared photo answers all of them;
                        // typeMap keeps the first type seen for each key.
                        Map<String, List<MeterCheckItem>> typeCheckItemMap = new HashMap<>();
                        Map<String, CheckItemType> typeMap = new HashMap<>();
                        //根据查询出来的巡检项目信息，去匹配是否有一次合检任务，如果有则放一起
                        Iterator<MeterCheckItem> it = meterCheckItemList.iterator();
                        // Grouped items are removed through the iterator, so the loop further down
                        // only sees items that need their own processing.
                        while(it.hasNext()){
                            MeterCheckItem item = it.next();
                            CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                            if(StatusConstant.STATUS_YES.equalsIgnoreCase(item.getCheckOnce()) && StatusConstant.STATUS_YES.equalsIgnoreCase(type.getVisionCheck())){
                                if(typeCheckItemMap.containsKey(type.getVisionParam())){
                                    List<MeterCheckItem> checkOnceList = typeCheckItemMap.get(type.getVisionParam());
                                    checkOnceList.add(item);
                                    typeCheckItemMap.put(type.getVisionParam(),checkOnceList);
                                } else {
                                    List<MeterCheckItem> checkOnceList = new ArrayList<>();
                                    checkOnceList.add(item);
                                    typeCheckItemMap.put(type.getVisionParam(),checkOnceList);
                                    typeMap.put(type.getVisionParam(), type);
                                }
                                // 已经放入合检项目列表了，那么去掉当前点的属性，不需要再进行检测了
                                it.remove();
                            }
                        }
                        log.info("遍历完巡检项目列表，meterCheckItemList size:{}",meterCheckItemList.size());
                        if(!typeCheckItemMap.isEmpty() && typeCheckItemMap.size()>0){
                            log.info("{}开始执行合检项目{}", robotSn, typeCheckItemMap.size());
                            for(String key : typeCheckItemMap.keySet()){
                                log.info("{}开始执行合检项目{}", robotSn,key);
                                List<MeterCheckItem> checkList = typeCheckItemMap.get(key);
                                CheckItemType type = typeMap.get(key);
                                // One SendCheckThread per group, each with its own copy of the
                                // event; the group's list itself is handed over and the thread
                                // empties it as it schedules writes. The 1 s pause after each
                                // submission spaces out the vision requests.
                                checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent),
                                        type, checkFileSavePath, checkList));
                                // 一次合检完成后的休眠时间
                                Thread.sleep(1000);
                            }
                        }

                        // Remaining items are dispatched by type: vision items go to
                        // SendCheckThread, after recording audio or video when needed, NONE items
                        // are recorded directly with value "0", and every other type is handled as
                        // an infrared temperature item.
                        for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                            CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                            // The event's checkResult object is shared across items, so the image
                            // and video fields are reset each time, undoing what an earlier voice
                            // or video item wrote.
                            checkResult.setNormalImage(resultObj.getMsg());
                            checkResult.setNormalVideo(null);
                            //如果需要执行视觉，交由线程池处理(和视觉服务交互)
                            if (StatusConstant.STATUS_YES.equalsIgnoreCase(type.getVisionCheck())) { //视觉检测

                                // Vision items that are not grouped still go through
                                // SendCheckThread, as a one-element list.
                                List<MeterCheckItem> checkList = new ArrayList<>();
                                checkList.add(item);
                                //噪声识别项，进行视频录制及音频转换
                                if (type.getDiscernType() == DISCERN_TYPE_VOICE) {
                                    // For a voice item the recording's location replaces both
                                    // image and video, so the vision service receives the audio
                                    // file, or the converted video, as its input.
                                    ResultObj<String> retObj = checkVoice(meterCheck, robotSn);
                                    if (retObj.getCode() == ResultCode.SUCCESS.getCode()) {
                                        log.info("录音及转换结果：" + retObj);
                                        checkResult.setNormalImage(retObj.getMsg());
                                        checkResult.setNormalVideo(retObj.getMsg());
                                        patrolledEvent.setCheckResult(checkResult);
                                        checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath,
                                                checkList));
                                    } else {
                                        // A capture failure writes an error record for this item
                                        // alone and makes the position end as finished with
                                        // errors; the loop goes on with the next item.
                                        errorMsg.append("音频检测失败");
                                        log.error("robot: {} deviceId:{} 音频检测失败", robotSn, meterCheck.getId());
                                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), "音频检测失败，录制视频提取音频异常",type,item));
                                    }
                                } else if(type.getDiscernType() == DISCERN_TYPE_VIDEO){
                                    // Video items send the converted MP4's URL to the vision
                                    // service in the same way.
                                    ResultObj<String> retObj = checkVideo(meterCheck, robotSn);
                                    if (retObj.getCode() == ResultCode.SUCCESS.getCode()) {
                                        log.info("录像及转换结果：" + retObj);
                                        checkResult.setNormalImage(retObj.getMsg());
                                        checkResult.setNormalVideo(retObj.getMsg());
                                        patrolledEvent.setCheckResult(checkResult);
                                        checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath,
                                                checkList));
                                    } else {
                                        errorMsg.append("视频检测失败");
                                        log.error("robot: {} deviceId:{} 视频检测失败", robotSn, meterCheck.getId());
                                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), "视频检测失败，录制视频异常",type,item));
                                    }
                                } else {
                                    // Other vision items send the device photo taken above.
                                    checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath,
                                            checkList));
                                }


                            }
                            else if (type.getDiscernType() == DISCERN_TYPE_NONE) {
                                // Items needing no recognition are recorded with value "0";
                                // convertRet false skips meter-type conversion, so
                                // UpdateCheckRecordThread stores the value as "0.00".
                                checkResult.setValue("0");
                                checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item,false, type));
                            } else {

                                //红外拍照
                                folders = new ArrayList<>();
                                // Infrared images go to a sibling folder whose last part is the
                                // device name followed by "_HOT"; UpdateCheckRecordThread builds
                                // the same path again to find the file.
                                folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                                folders.add(record.getTaskName());
                                folders.add(meterCheck.getName()+"_HOT");
                                dataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);

                                try {
                                    if (hotResult == null) {
                                        hotResult = infraredTemperatureMeasure(robotSn, item, dataFolder);
                                    }
                                    // A 2 s pause follows every infrared item, including those
                                    // that reuse an earlier measurement.
                                    Thread.sleep(2000);
                                    if (hotResult.getCode() == ResultCode.SUCCESS.getCode()) {
                                        PatrolledCheckResult infraredResult = (PatrolledCheckResult) hotResult.getData();
                                        checkResult.setInfraredImage(infraredResult.getInfraredImage());
                                        checkResult.setTemplate(infraredResult.getTemplate());
                                        patrolledEvent.setCheckResult(checkResult);
                                        checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item,false, type));
                                    } else {
                                        // When the measurement fails the item is still handed to
                                        // UpdateCheckRecordThread, without infrared data, and the
                                        // position ends as STATUS_OVER_ERROR.
                                        errorMsg.append("测温失败");
                                        checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item,false, type));
                                    }
                                } catch (Exception e) {
                                    // An exception here fails only this item: it gets an error
                                    // record and the device loop goes on.
                                    errorMsg.append("测温失败");
                                    log.error("robot: {} deviceId:{} 红外测温失败 {}", robotSn, meterCheck.getId(), e.getMessage());
                                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), "机器人红外测温失败",type,item));
                                }
                            }
                        }
                        // The event's result is cleared after the device's items are queued; the
                        // queued tasks already hold their own copies.
                        patrolledEvent.setCheckResult(null);
                        // A light switched on for this device is switched off once its items are
                        // queued, and lightOn is cleared so the catch block does not send it
                        // again.
                        if ("1".equalsIgnoreCase(meterCheck.getLightOpen())) {
                            cameraService.controlLight(robotSn,"off");
                            lightOn = false;
                        }
                        // Devices flagged equipmentBack send the pan-tilt back to its origin, with
                        // argument -1, before the next device is handled.
                        if("1".equalsIgnoreCase(meterCheck.getEquipmentBack())){
                            //需要复位时云台回到原位
                            cameraService.moveYunTaiOrgin(robot, -1);
                        }
                    }
                }
            }
            // Reached after every detail is processed; errorMsg then decides between a normal
            // result and one finished with errors.
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));

            if(StrUtil.isNotBlank(errorMsg.toString())){
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            }
            // The busy flag is cleared before goNextStep, so the next step already sees the robot
            // as free.
            RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
            robotManagementService.goNextStep(patrolledEvent);
        } catch (Exception e) {
            log.error("check error:{}",e.toString());
            // Turns the light off only when this step flagged it on; a failure while doing so is
            // logged and does not stop the error handling.
            if (lightOn) {
                try {
                    cameraService.controlLight(patrolledEvent.getRobotManagement().getRobotSn(), "off");
                } catch (Exception ex) {
                    log.error(ex.toString());
                }
            }
            // Every detail of the position gets an error record carrying the exception message and
            // no item, which makes updateErrorRecordThread write a failed row for each configured
            // item of that device. The detail id is set on the event before each copy is taken.
            if (detailList != null && detailList.size() > 0) {
                for (CheckRecordDetail recordDetail : detailList) {
                    patrolledEvent.getRobotPatrolStep().setCheckItemId(recordDetail.getId());
                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), e.getMessage(),null,null));
                }
            }

            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
            robotManagementService.goNextStep(patrolledEvent);
        }

        // Repeats the flag reset after both paths; the early return after the first-position delay
        // does not reach it.
        RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
    }

    /**
     * Records 2 s of video on the robot's camera, converts the recording to MP4 and returns the
     * converted file's URL, serverAddress plus the relative path, as the result message. Each
     * failing stage returns a failed result with its own message and any exception becomes a
     * failed result, so callers only need to check the code.
     */
    private ResultObj<String> checkVideo(MeterCheck devModel, String robotSn) {
        String checkFile = "";
        try {
            ResultObj retObj = cameraService.startRecord(robotSn, checkFileSavePath, "");
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("录制视频失败");
            }
            //        获取到文件存储的地址
            String remoteFile = String.valueOf(retObj.getMsg());
            // The start call's message holds the recording's location, which the conversion below
            // turns into a relative MP4 path.
            log.info("开始录像结果：" + remoteFile);
            // The recording lasts as long as this sleep, since stopRecord ends it.
            Thread.sleep(2000);
            retObj = cameraService.stopRecord(robotSn);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-停止录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("停止录制视频失败");
            }
            log.info("remoteFile: {} robotSN: {}, filePath： {}", remoteFile, robotSn, checkFileSavePath);
            retObj = DrawPicUtil.convertToMp4(remoteFile, robotSn, checkFileSavePath);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-视频转换失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("视频转换失败");
            }
            log.info("转化完成之后的地址：" + retObj.getMsg());
            remoteFile = String.valueOf(retObj.getMsg());
            checkFile = this.serverAddress + remoteFile;

        } catch (Exception e) {
            log.error("{} check function video error  {}", robotSn, e.toString());
            return ResultObj.failed("录制视频数据异常");
        }
        return ResultObj.success(checkFile);
    }

    /**
     * Records 5 s of video, converts it to MP4, extracts the audio track into a per-robot folder
     * named after the device id plus "_NOISE", and converts that audio to WAV. On full success the
     * message is the WAV's URL; when the audio or WAV file is missing afterwards, the message is
     * the MP4's relative path without serverAddress.
     */
    private ResultObj<String> checkVoice(MeterCheck devModel, String robotSn) {
        String checkFile = "";
        try {
            ResultObj retObj = cameraService.startRecord(robotSn, checkFileSavePath, "");
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("录制视频失败");
            }
            //        获取到文件存储的地址
            String remoteFile = String.valueOf(retObj.getMsg());
            log.info("开始录音结果：" + remoteFile);
            Thread.sleep(5000);
            retObj = cameraService.stopRecord(robotSn);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-停止录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("停止录制视频失败");
            }
            log.info("remoteFile: {} robotSN: {}, filePath： {}", remoteFile, robotSn, checkFileSavePath);
            // 转换为mp4
            retObj = DrawPicUtil.convertToMp4(remoteFile, robotSn, checkFileSavePath);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-视频转换失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("视频转换失败");
            }
            log.info("转化完成之后的地址：" + retObj.getMsg());
            remoteFile = String.valueOf(retObj.getMsg());
            checkFile = remoteFile;
            // 从视频中提取音频
            String filepath = CommonUtil.getFileSaveFolder(robotSn, devModel.getId() + "_NOISE", checkFileSavePath);
            // Folder paths here are relative; checkFileSavePath is put in front of them for every
            // file operation below.
            log.info("音频文件夹保存的地址是:{}",filepath);
            // Source and target are absolute local paths built from checkFileSavePath and the
            // relative MP4 path or audio folder; the returned value is the audio file's name
            // inside that folder.
            String audioSaveName = DrawPicUtil.videoToAudio(checkFileSavePath + remoteFile, checkFileSavePath + filepath);
            log.info("检测到的保存音频地址:" + checkFileSavePath + filepath + "/" + audioSaveName);
            File file = new File(checkFileSavePath + filepath + "/" + audioSaveName);
            // The MP4 is deleted only once the extracted audio exists, so a failed extraction
            // keeps the video path as the result.
            if (file.exists()) {
                File mp4File = new File(checkFileSavePath + remoteFile);
                if (mp4File.exists()) {
                    mp4File.delete();
                    log.info("删除转化后mp4文件" + remoteFile);
                }
                // m4a2wav returns the WAV file's name in the same folder; only an existing WAV
                // file switches the result to its URL.
                String wavFile = DrawPicUtil.m4a2wav(audioSaveName, checkFileSavePath + filepath + "/");
                File wavFileFIle = new File(checkFileSavePath + filepath + "/" + wavFile);
                log.info("转化wav音频地址:" + checkFileSavePath + filepath + "/" + wavFile);
                if (wavFileFIle.exists()) {
                    checkFile = serverAddress + filepath + "/" + wavFile;
                }
            }

        } catch (Exception e) {
            log.error("{} check function noise error  {}", robotSn, e);
            return ResultObj.failed("视频转换提取音频数据异常");
        }
        return ResultObj.success(checkFile);
    }


    /**
     * Measures temperature for one device: it defines measuring regions on the thermal camera,
     * starts monitoring, takes an infrared photo and stops monitoring, which returns the
     * per-region temperatures. The success data is a PatrolledCheckResult holding the infrared
     * image location and the region results; item supplies the device id through getMeterId and
     * its name for the failure log.
     */
    private ResultObj infraredTemperatureMeasure(String robotSn, MeterCheckItem item, String fileSavePath) throws Exception {
        //手动编辑
        List<AreaTemplateMeasurement> areaTemplateMeasurement = areaTemplateMeasurementService.findByGroupId(item.getMeterId());
        // When no regions are stored for the device, one default region is used with corners from
        // "0,0" to "999,999" and checkItemId 0; an empty list is not replaced.
        if (areaTemplateMeasurement == null) {
            areaTemplateMeasurement = new ArrayList<>();
            AreaTemplateMeasurement  areaTemp = new AreaTemplateMeasurement();
            areaTemp.setCheckItemId(0);
            areaTemp.setBottomLeftPos("0,0");
            areaTemp.setBottomRightPos("0,999");
            areaTemp.setUpperRightPos("999,999");
            areaTemp.setUpperLeftPos("999,0");
            areaTemplateMeasurement.add(areaTemp);
            log.info("默认红外区域");
        }
        int realRegions = areaTemplateMeasurement.size();

        //测温开关需要点前进行预先打开，此时应该用地是否存在测温区域对齐进行校验并传入函数
        List<Long> configId = cameraService.initRegionAndStartMonitor(new InitRegionMeasureDto(robotSn, areaTemplateMeasurement, null));

        // Starting the monitor is retried while it returns null, at most five more times, so up to
        // six calls in all; an empty id list ends the retries but still fails below.
        int i = 0;
        int maxTime = 5;
        while (configId == null && i < maxTime) {
            configId = cameraService.initRegionAndStartMonitor(new InitRegionMeasureDto(robotSn, areaTemplateMeasurement, null));
            i++;
        }

        if (configId == null) {
            log.info("重试开启测温发生异常,无法进行测温");
        }
        if (configId == null || configId.isEmpty()) {
            return ResultObj.failed();
        }
        // Waits 2 s after monitoring starts before the infrared photo is taken.
        Thread.sleep(2000);

        ResultObj retObj = cameraService.hotTackPic(robotSn, checkFileSavePath, fileSavePath);
        if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
            log.error(item.getName() + " 红外测温检测项拍照Check异常");
            // Monitoring is stopped on a failed photo too, so every successful start is paired
            // with a stop.
            cameraService.stopRegionMonitor(robotSn, configId);
            return ResultObj.failed();
        }

        PatrolledCheckResult checkResult = new PatrolledCheckResult();
        checkResult.setInfraredImage(retObj.getMsg());
//        赋值该指传输反馈的图片地址
//        记得关闭测温开关，必须成对出现
        List<AreaTemplateDto> areaTemplateDtos = cameraService.stopRegionMonitor(robotSn, configId);
        // Results are grouped by region name only for the log; the ungrouped list is what goes
        // into the result.
        if (areaTemplateDtos != null && !areaTemplateDtos.isEmpty()) {
            Map<String, List<AreaTemplateDto>> map = areaTemplateDtos.stream().collect(Collectors.groupingBy(AreaTemplateDto::getRegionName));
            log.info("测温结果" + map);
        }
        checkResult.setTemplate(areaTemplateDtos);
        return ResultObj.success(checkResult);
    }


    //    调用视觉服务，获取AI数据
    private ResultObj sendCheck(String picName, String type, String savePath, String imageName, String uri) {
        // Posts one image to the vision service at uri and parses the reply. The JSON body holds
        // url, the image with "#" escaped as "%23", rectype, the type parsed as an integer, and
        // save_path, savePath plus "/" plus imageName. The reply must carry code 200; result, path
        // and unit are taken when not blank, and because data starts as "1", a successful reply
        // without result yields value "1".
        String data = "1";
        String visionPath = "";
        String unit = "";
        try {
            String result;
            // Creates the save directory on this machine before the request is sent.
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            Map<String, Object> postObj = new HashMap<>();
            postObj.put("url", picName.replaceAll("#", "%23"));
            postObj.put("rectype", Integer.valueOf(type));
            postObj.put("save_path", savePath.replaceAll("#", "%23") + "/" + imageName);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.valueOf("application/json;UTF-8"));
            log.info("send check params: {}", JSON.toJSONString(postObj));
            HttpEntity<String> strEntity = new HttpEntity(JSON.toJSONString(postObj), headers);
            RestTemplate restTemplate = new RestTemplate();
            // A new RestTemplate is built for each call; any exception, including a non-numeric
            // type or an unparsable reply, returns a failed result.
            result = (String) restTemplate.postForObject(uri, strEntity, String.class, new Object[0]);
            log.info("send check result {}", result);
            JSONObject jsonObject = JSONObject.parseObject(result);
            Integer code = jsonObject.getInteger("code");
            if (!Objects.equals(code, 200)) {
                return ResultObj.failed();
            }
            if (StrUtil.isNotBlank(jsonObject.getString("result"))) {
                log.info("set data data :" + jsonObject.getString("result"));
                // Every "a", "b" and "c" character is stripped from the result, so "a12.5" becomes
                // "12.5"; spaces between several readings are kept.
                data = jsonObject.getString("result").replace("a", "").replace("b", "").replace("c", "");

            }

            if (StrUtil.isNotBlank(jsonObject.getString("path"))) {
                log.info("vision path :" + jsonObject.getString("path"));
                visionPath = jsonObject.getString("path");

            }
            if (StrUtil.isNotBlank(jsonObject.getString("unit"))) {
                log.info("unit :" + jsonObject.getString("unit"));
                unit = jsonObject.getString("unit");

            }
            log.info("send result data: {}", data);


        } catch (Exception e) {
            log.error("{} send check error: {}, err msg {}", picName, type, e);
            return ResultObj.failed();
        }
        // The result carries the original image, the reading, the annotated image path and the
        // unit; SendCheckThread puts it on the event in place of the previous result.
        PatrolledCheckResult checkResult = new PatrolledCheckResult();
        checkResult.setNormalImage(picName);
        checkResult.setValue(data);
        checkResult.setVisionImage(visionPath);
        checkResult.setUnit(unit);
        return ResultObj.success(checkResult);
    }

    /**
     * Task that runs vision recognition for one or more items sharing the same photo and type,
     * then queues one UpdateCheckRecordThread per item. It is submitted to the executor, which
     * calls its run method.
     */
    class SendCheckThread extends Thread {
        private PatrolledEvent patrolledEvent;
        private CheckItemType type;
        private String checkFileSavePath;
        private List<MeterCheckItem> checkItemList = new ArrayList<>();

        SendCheckThread(PatrolledEvent patrolledEvent, CheckItemType type, String checkFileSavePath, List<MeterCheckItem> item) {
            this.patrolledEvent = patrolledEvent;
            this.type = type;
            this.checkFileSavePath = checkFileSavePath;
            checkItemList = item;
        }

        @Override
        public void run() {
            ThreadPoolTaskExecutor checkTaskExecutor = (ThreadPoolTaskExecutor) ApplicationContextUtil.getBean("checkTaskExecutor");
            // The photo or recording URL is read before the try so the catch block can pass it as
            // the error message; updateErrorRecordThread recognises it by its ":" and keeps it as
            // a record file.
            String picture = patrolledEvent.getCheckResult().getNormalImage();
            try {
                // The annotated image is saved under the first item's name, the current epoch
                // milliseconds and ".jpg", for example "Item_<millis>.jpg".
                ResultObj ret = sendCheck(picture, type.getVisionParam(), checkFileSavePath,
                        checkItemList.get(0).getName() + "_" + System.currentTimeMillis() + ".jpg", type.getVisionCheckUrl());
                log.info("send check result json {}", JSONObject.toJSONString(ret));
                //如果视觉检测失败，则记录异常记录
                if (ret.getCode() != ResultCode.SUCCESS.getCode()) { //视觉检测失败
                    // A failed vision call becomes an exception so that every item still in the
                    // list gets an error record in the catch block.
                    throw new Exception("视觉检测失败，result:" + ret.getCode() + "，msg:" + ret.getMsg());
                } else {
                    //更新结果
                    PatrolledCheckResult checkResult = (PatrolledCheckResult) ret.getData();
                    // The vision result replaces the event's result, so the image, reading,
                    // annotated path and unit of the recognition call are what each item's copy
                    // carries.
                    patrolledEvent.setCheckResult(checkResult);
                    log.info("开始写记录");
                    Iterator<MeterCheckItem> it = checkItemList.iterator();
                    // 这里的路径有可能是多张图片被空格分割，
                    String [] visionPaths = checkResult.getVisionImage().split(" ");
                    // Units are split like the paths, so the same position index picks each item's
                    // unit.
                    String [] units = checkResult.getUnit().split(" ");
                    while(it.hasNext()){
                        MeterCheckItem item = it.next();
//                        根据检测项的位置，取出目标结果
                        int index = Optional.ofNullable(item.getLedValueIndex()).orElse(1) - 1;
                        // ledValueIndex is 1-based and capped at the last entry: with paths "p1
                        // p2" and ledValueIndex 3, index 2 is reduced to 1 and "p2" is used.
                        checkResult.setVisionImage(visionPaths[Math.min(visionPaths.length-1, index)]);
                        checkResult.setUnit(units[Math.min(units.length-1, index)]);
                        patrolledEvent.setCheckResult(checkResult);
                        log.info("start record result: {}, {}, {}",item.getId(),item.getName(),index);
                        // The shared checkResult changes per item, so the copy taken here fixes
                        // this item's image and unit; the full value string stays intact and is
                        // split again by UpdateCheckRecordThread.
                        checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item,true,type));
                        // Scheduled items are removed from the list, so if an exception occurs
                        // part way, the catch block writes error records only for items not yet
                        // scheduled.
                        it.remove();
                    }
                }
            } catch (Exception e) { //视觉检测失败
                log.error("视觉检测异常{}", e.getMessage());
                // Each error row gets the photo URL as its message, so it receives the fixed
                // vision-failure text and the photo attached as a file.
                for (MeterCheckItem item : checkItemList){
                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), picture,type,item));
                }
            }

        }
    }

    /**
     * Task that records a failed inspection: it marks the detail as error, updates the record's
     * finish, omit and alarm counters once per detail and writes failed CheckRecordItem rows. With
     * item null it writes one failed row for every item configured for the detail's device,
     * otherwise a single row for the given item.
     */
    class updateErrorRecordThread extends Thread {
        private PatrolledEvent patrolledEvent;
        private String errorMsg;
        private CheckItemType type;
        private MeterCheckItem item;

        updateErrorRecordThread(PatrolledEvent patrolledEvent, String errorMsg, CheckItemType type, MeterCheckItem item) {
            this.patrolledEvent = patrolledEvent;
            this.errorMsg = errorMsg;
            this.type = type;
            this.item = item;
        }

        @Override
        public void run() {
            try {

                // A record or detail id that cannot be found ends the task with only a log entry.
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                if(record == null){
                    log.error("updateErrorRecordThread record is null");
                    return;
                }

                Integer checkDetailId = patrolledEvent.getRobotPatrolStep().getCheckItemId();
                if (checkDetailId == null) {
                    log.error("updateErrorRecordThread recordDetailId is null");
                    return;
                }
                // The lock on Check.class serialises the counter and status updates of both
                // recording tasks across all robots; the record is read again inside it so counts
                // written by other tasks are not lost.
                synchronized (Check.class) {
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                // The RobotPatrolUtil sets hold detail ids and add returns true only the first
                // time, so one detail moves finishNum up and omitNum down by one at most once,
                // however many items fail; alarmNum follows the same rule with its own set.
                if(RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkDetailId)){
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum() - 1);
                }
                if (RobotPatrolUtil.ROBOT_RECORD_DETAIL_ALARM_SET.add(checkDetailId)){
                    record.setAlarmNum(record.getAlarmNum() + 1);
                }
                // A detail that was never checked also gets a check time and the description
                // "已检测"; its status is then set to error whatever it was, and cierrorNum grows by
                // one for every error record.
                CheckRecordDetail checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                if (Objects.equals(checkRecordDetail.getStatus(),CheckRecordDetail.CHECK_STATUS_NEVER)) {
                    checkRecordDetail.setCheckTime(new Date());
                    checkRecordDetail.setCheckDes("已检测");
                }
                checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_ERROR);
                checkRecordDetail.setCierrorNum(checkRecordDetail.getCierrorNum() + 1);

                recordDetailService.update(checkRecordDetail);

                // The record points at this detail as its current position.
                record.setCurrCheckDetailId(checkDetailId);
                record.setCurrCheckPos(checkRecordDetail.getStationName());
                recordService.update(record);

                // item null comes from the failure path of doAction: the error message replaces
                // the detail's description, and each configured item gets an alarming row with an
                // empty value and the message as text.
                if (item == null) {
                    checkRecordDetail.setCheckDes(errorMsg);
                    recordDetailService.update(checkRecordDetail);
                    MeterCheckItem queryItem = new MeterCheckItem();
                    queryItem.setMeterId(checkRecordDetail.getDeviceId());
                    List<MeterCheckItem> meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                    log.info("写入异常巡检项目数量： {} " , meterCheckItemList.size());
                    for (MeterCheckItem itemM : meterCheckItemList) {
                        CheckRecordItem checkRecordItem = new CheckRecordItem();
                        checkRecordItem.setWarmingStatus(StatusConstant.STATUS_YES);
                        checkRecordItem.setStandardValue("");
                        checkRecordItem.setCheckRecordId(record.getId());
                        checkRecordItem.setCheckRecordDetailId(checkRecordDetail.getId());
                        checkRecordItem.setDeviceId(checkRecordDetail.getDeviceId());
                        checkRecordItem.setDeviceName(checkRecordDetail.getDeviceName());
                        checkRecordItem.setCheckItem(itemM.getName());
                        checkRecordItem.setCheckTime(new Date());
                        checkRecordItem.setCheckItemId(itemM.getId());
                        checkRecordItem.setCheckValue("");
                        checkRecordItem.setCheckValueStr(errorMsg);
                        checkRecordItem.setCreateTime(new Date());
                        checkRecordItem.setCreator(checkRecordDetail.getCreator());
                        checkRecordItem.setFileType(StatusConstant.FILE_TYPE_VISIBLE_IMAGE);
                        checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                        checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                        checkRecordItem.setVersion(1);
                        recordItemService.add(checkRecordItem);
                    }

                } else {
                    // Single-item failure row: warmingStatus YES marks it as alarming, and the
                    // message is its value text unless it is an image URL.
                    CheckRecordItem checkRecordItem = new CheckRecordItem();
                    //更新巡检项目的检测结果
                    checkRecordItem.setWarmingStatus(StatusConstant.STATUS_YES);
                    checkRecordItem.setStandardValue("");
                    checkRecordItem.setCheckRecordId(record.getId());
                    checkRecordItem.setCheckRecordDetailId(checkRecordDetail.getId());
                    checkRecordItem.setDeviceId(checkRecordDetail.getDeviceId());
                    checkRecordItem.setDeviceName(checkRecordDetail.getDeviceName());
                    checkRecordItem.setCheckItem(item.getName());
                    checkRecordItem.setCheckTime(new Date());
                    checkRecordItem.setCheckItemId(item.getId());
                    checkRecordItem.setCheckValue("");
                    checkRecordItem.setCheckValueStr(errorMsg);
                    //错误信息包含":"时，是视觉检测失败时传入的图片地址
                    if (errorMsg.contains(":")) {
                        // The row's text and the detail's description are both replaced by a fixed
                        // message, and the URL is kept as a file further down.
                        checkRecordItem.setCheckValueStr("视觉检测失败");
                        checkRecordDetail.setCheckDes("视觉检测失败");
                        recordDetailService.update(checkRecordDetail);
                    }
                    checkRecordItem.setCreateTime(new Date());
                    checkRecordItem.setCreator(checkRecordDetail.getCreator());
                    checkRecordItem.setFileType(StatusConstant.FILE_TYPE_VISIBLE_IMAGE);
                    checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                    checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                    checkRecordItem.setVersion(1);
                    ResultObj resultObj = recordItemService.add(checkRecordItem);

                    // Only when the row was saved and the message is a URL is a visible-image file
                    // attached to the new row, its id read from the returned data; "#" is escaped
                    // as "%23" in the stored path.
                    if (resultObj.getCode() == ResultCode.SUCCESS.getCode() && errorMsg.contains(":")) {
                        checkRecordItem = JSON.parseObject(JSONObject.toJSONString(resultObj.getData()), CheckRecordItem.class);
                        //保存结果文件视觉检测数据
                        CheckRecordFile recordFile = new CheckRecordFile();
                        recordFile.setType(1);
                        recordFile.setFid(checkRecordItem.getId());
                        recordFile.setFileType(Integer.valueOf(StatusConstant.FILE_TYPE_VISIBLE_IMAGE));
                        recordFile.setName("");
                        recordFile.setPath(errorMsg.replaceAll("#", "%23"));
                        recordFileService.add(recordFile);
                    }
                }
                }

            } catch (Exception e) {
                e.printStackTrace();
                log.error("robotSn:{} updateErrorRecordThread 写记录异常{}", patrolledEvent.getRobotManagement().getRobotSn(), e.getMessage());
            }
        }
    }

    /**
     * Task that turns one item's result into a CheckRecordItem: it converts the raw reading by
     * meter type, judges it against the item's standard group, saves the item with its files,
     * raises a warning when it alarms, and then updates the detail status and record counters
     * under the class lock. convertRet true marks a value from a successful vision call; doAction
     * passes false for NONE and infrared items, which skips the meter-type conversion.
     */
    class UpdateCheckRecordThread extends Thread {
        private PatrolledEvent patrolledEvent;
        private MeterCheckItem item;
        //        视觉检测的执行状态
        private Boolean convertRet;
        private CheckItemType type;

        UpdateCheckRecordThread(PatrolledEvent patrolledEvent, MeterCheckItem item, Boolean convertRet, CheckItemType type) {
            this.patrolledEvent = patrolledEvent;
            this.item = item;
            this.convertRet = convertRet;
            this.type = type;
        }

        @Override
        public void run() {
            try {
//                更新一张结果文件
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                // The detail id comes from this task's own copy of the event, fixed when the task
                // was submitted.
                CheckRecordDetail checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());

                PatrolledCheckResult checkResult = patrolledEvent.getCheckResult();
                CheckStandardGroup standardGroup = checkStandardGroupService.findById(item.getCheckStandardGroupId());

//                获取动态数显表的单位，然后进行标准检测需要
                String unit = Optional.ofNullable(checkResult.getUnit()).orElse("");
                // All standard details of the item's group are loaded; when the reading carries a
                // unit, only those whose checkName contains it are kept, unless none match, in
                // which case all stay. A unit "V" keeps the details whose names contain "V".
                CheckStandardDetail queryModel = new CheckStandardDetail();
                queryModel.setGroupId(item.getCheckStandardGroupId());
                List<CheckStandardDetail> standardDetailList = checkStandardService.findByModel(queryModel);
//                获取动态数显单位筛选出目标值
                if (StrUtil.isNotBlank(unit) && CollUtil.isNotEmpty(standardDetailList)) {
                    String filterRule = unit;
                    List<CheckStandardDetail> collect = standardDetailList.stream().filter(f -> f.getCheckName().contains(filterRule)).collect(Collectors.toList());
                    log.info("动态数显表筛选规则 unit:{},size:{}",unit,collect.size());
                    if (!collect.isEmpty()) {
                        standardDetailList = collect;
                    }
                }

//                更新检测记录表数据
                CheckRecordItem checkRecordItem = new CheckRecordItem();
                checkRecordItem.setRemark(patrolledEvent.getRobotManagement().getRobotSn());
//                    正常状态
                checkRecordItem.setWarmingStatus(StatusConstant.STATUS_NO);
                // The new item starts as normal, with warmingStatus NO, and only a matching
                // standard detail below can change that.
                log.info("Start record checkredcorditem: " + checkRecordDetail.getId());


                String checkValue = "";
                // compareValue stays 0.0 unless an infrared temperature or a vision reading is
                // parsed below; it is the number the limit rules compare and the one formatted
                // into the check value when there is no enum text.
                Double compareValue = 0.0;
                // Infrared items take the unit ℃ and the maximum temperature of the region whose
                // name is this item's id, else that of the first region returned. For item 15 with
                // regions "12" and "15", region 15's maximum is used.
                if (Objects.equals(type.getDiscernType(), DISCERN_TYPE_HOT)) {
                    unit = "℃";
                    List<AreaTemplateDto> dtos = checkResult.getTemplate();
                    String template = "";
                    if (dtos != null && dtos.size() > 0) {
                        for (AreaTemplateDto areaTemplateDto : dtos) {
                            // Region names that are blank or the text "null" are skipped; a name
                            // that is not a number is logged and skipped.
                            if (StrUtil.isNotBlank(areaTemplateDto.getRegionName()) && !areaTemplateDto.getRegionName().equals("null")) {
                                try {
                                    if (Integer.parseInt(areaTemplateDto.getRegionName().trim()) == item.getId()) {
                                        template = String.valueOf(areaTemplateDto.getfMaxTemplate());
                                    }
                                } catch (Exception e) {
                                    log.error("红外测温检测画框异常：{}", e.getMessage());
                                }
                            }
                        }
                        if (StrUtil.isEmpty(template)) {
//                                获取第一组数据进行记录
                            template = String.valueOf(dtos.get(0).getfMaxTemplate());
                        }
                    }

//                  获取当前设备部位信息<数据查看>
                    AreaTemplateMeasurement areaTemplateMeasurement = areaTemplateMeasurementService.findByCheckItem(item.getId());
                    // The visible and infrared folders are rebuilt exactly as doAction built them,
                    // with the device name and the device name plus "_HOT".
                    List<String> folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(checkRecordDetail.getDeviceName());
                    String normalDataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                    // The visible photo's file name is the first "/"-separated part of its URL
                    // that contains ".jpeg"; when there is none, get() throws and the outer catch
                    // ends the task without writing the item.
                    String normalImageName = StrUtil.splitTrim(checkResult.getNormalImage(), "/").stream().filter(s -> s.contains(".jpeg")).findFirst().get();
                    String normalOriginFile = checkFileSavePath + normalDataFolder + "/" + normalImageName;

                    folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(checkRecordDetail.getDeviceName()+"_HOT");
                    String infraredDataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                    String infraredImageName = StrUtil.splitTrim(checkResult.getInfraredImage(), "/").stream().filter(s -> s.contains(".jpeg")).findFirst().get();
                    String infraredOriginFile = checkFileSavePath + infraredDataFolder + "/" + infraredImageName;
                    // When the item has a stored region, the polygon and the text
                    // "name:temperature" are drawn on a copy of the visible photo named with
                    // "_draw_" and a timestamp, and that copy's URL replaces the normal image.
                    if (areaTemplateMeasurement != null){

                        List<String> firstPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotBottomLeftPos(), ",");
                        List<String> secPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotBottomRightPos(), ",");
                        List<String> thirdPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotUpperRightPos(), ",");
                        List<String> fourthPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotUpperLeftPos(), ",");
                        String normalOutput = checkFileSavePath + normalDataFolder + "/" + normalImageName.replace(".jpeg","_draw_" + DateUtil.format(new Date(),"yyyyMMddHHmmss") + ".jpeg");
                        // Each corner string has the form "x,y"; the corners are taken in the
                        // order bottom-left, bottom-right, upper-right, upper-left.
                        int [] pos_x = {Integer.valueOf(firstPos.get(0)),Integer.valueOf(secPos.get(0)),Integer.valueOf(thirdPos.get(0)),Integer.valueOf(fourthPos.get(0))};
                        int [] pos_y = {Integer.valueOf(firstPos.get(1)),Integer.valueOf(secPos.get(1)),Integer.valueOf(thirdPos.get(1)),Integer.valueOf(fourthPos.get(1))};
                        DrawPicUtil.drawPolygon(item.getName() + ":" + template, pos_x , pos_y,4, MacUtil.win2Mac(normalOriginFile), MacUtil.win2Mac(normalOutput));
                        //更新正常图信息
                        checkResult.setNormalImage(normalOutput.replace(checkFileSavePath,serverAddress));
                    }
                    // The temperature becomes the item's value; a blank or non-numeric temperature
                    // leaves compareValue at 0.0 after a logged error.
                    checkResult.setValue(template);
                    try{
                        compareValue = Double.parseDouble(template);
                    }catch (Exception e){
                        log.error("红外测温结果转换异常：{}",template);
                    }
                }

                // checkValue is the raw reading text, for example "12 34" for a combined result or
                // the temperature for infrared items.
                checkValue = checkResult.getValue();
                // A missing LED value index counts as the first value.
                int valueIndex = Optional.ofNullable(item.getLedValueIndex()).orElse(1);
                // enu holds display text for enum meter types; when set, it is stored as the check
                // value in place of the formatted number.
                String enu = null;
                // Default two-decimal format, so 3.14159 is shown as "3.14"; LED meters may
                // replace it below.
                DecimalFormat df = new DecimalFormat("0.00");
                MeterCheck meter = meterCheckService.findById(checkRecordDetail.getDeviceId());
                // The item's own meter type is used when set, and the device's meter type is the
                // fallback.
                Integer equipmentMeterTypeId = (item.getEquipmentMeterTypeId() == null ? meter.getEquipmentMeterTypeId() : item.getEquipmentMeterTypeId());
                EquipmentMeterType meterType = meterCheckService.getMeterTypeById(equipmentMeterTypeId);

                //视觉检测成功
                if (convertRet && meterType != null) {
                    //识别结果没有单位时使用表计类型的单位
                    if (StrUtil.isNotBlank(meterType.getUnit()) && StrUtil.isBlank(unit)) {
                        unit = meterType.getUnit();
                    }

                    // currItemLedValue is the single reading this item uses, kept as text so the
                    // LED branch can test it for a decimal point.
                    String currItemLedValue = checkValue;
                    try {
//                    包含空格分隔的多个值时，合检项取对应位置的值，否则去掉空格
                        if (StrUtil.isNotEmpty(checkValue) && checkValue.contains(" ")){
                            // Grouped items take their own position, 1-based and kept in range:
                            // from "12 34 56", index 2 yields "34" and index 5 yields "56". Other
                            // items join the parts, so "12 34" becomes 1234.
                            if(StatusConstant.STATUS_YES.equalsIgnoreCase(item.getCheckOnce())){
                                String[] checkValueArr = checkValue.split(" ");
                                currItemLedValue = checkValueArr[Math.max(0,Math.min(valueIndex - 1,checkValueArr.length-1))];
                                compareValue = Double.valueOf(currItemLedValue);
                            }else{
                                currItemLedValue = checkValue.replaceAll(" ","");
                                compareValue = Double.valueOf(currItemLedValue);
                            }
                        } else {
                            // A single reading is parsed as it is; a parse failure is logged and
                            // compareValue keeps its earlier value.
                            compareValue = Double.parseDouble(checkValue);
                        }
                    }
                    catch (Exception e){
                        log.error("视觉检测结果转换异常：{}",checkValue);
                    }
                    // Any error during conversion is logged, and the value keeps the state it had
                    // before the failing step.
                    try{
//                    变比转换
                        if (EquipmentMeterType.VALUE_TYPE_RANGE.equalsIgnoreCase(meterType.getValueType()) && StrUtil.isNotEmpty(meterType.getValueMax())) {
                            // Range meters scale a fraction into the range as value × (max − min)
                            // + min, rounded to 4 decimals; with max 10, min 0, which is also used
                            // when min is null, and reading 0.5, the value is 5.0.
                            BigDecimal b1 = new BigDecimal(Double.valueOf(meterType.getValueMax()));
                            BigDecimal b2 = new BigDecimal(compareValue);
                            BigDecimal b3 = new BigDecimal(Double.valueOf(Optional.ofNullable(meterType.getValueMin()).orElse("0")));
                            compareValue = b2.multiply(b1.subtract(b3)).add(b3).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }

//                     获取枚举型全体系
                        else if (EquipmentMeterType.VALUE_TYPE_ENU.equalsIgnoreCase(meterType.getValueType())) {
                            // Enum meters drop the unit and map the integer part of the reading: 0
                            // gives valueMin and anything else valueMax, swapped when the item's
                            // remark is "取反".
                            unit = "";  // 取消单位
                            if (StrUtil.isNotEmpty(meterType.getValueMax()) && StrUtil.isNotEmpty(meterType.getValueMin())) {
                                enu = compareValue.intValue() == 0 ? meterType.getValueMin() : meterType.getValueMax();
//                             如果 remark 为 取反，那么直接取反
                                if (StrUtil.isNotBlank(item.getRemark()) && item.getRemark().equals("取反")) {
                                    enu = compareValue.intValue() == 0 ? meterType.getValueMax() : meterType.getValueMin();
                                }
                            }
                        }

//                    led 型读数不带小数时，利用矫正因子进行调整
                        else if (EquipmentMeterType.VALUE_TYPE_LED.equalsIgnoreCase(meterType.getValueType())){
//                         如果包含. 则无需进行纠正
                            if (StrUtil.isNotEmpty(currItemLedValue) && !currItemLedValue.contains(".")) {

//                           矫正因子
                                BigDecimal b1 = new BigDecimal(Double.valueOf(meterType.getValueMax()));
                                // LED readings without a decimal point are multiplied by the
                                // factor in valueMax and rounded to valueMin decimals; readings
                                // that already contain "." are kept as parsed.
                                BigDecimal b2 = new BigDecimal(compareValue);
                                // Reading "1234" with valueMax "0.01" and valueMin "2" gives
                                // 12.34.
                                compareValue=  b1.multiply(b2).setScale(Integer.valueOf(meterType.getValueMin()), BigDecimal.ROUND_HALF_UP).doubleValue();

                                // The display pattern follows the decimal count: 0 gives "0", 1
                                // gives "0.0" and 2 gives "0.00".
                                Integer point = Integer.valueOf(meterType.getValueMin());
                                StringBuilder s = new StringBuilder("0");
                                for(Integer i =0; i<point;i++){
                                    if(i == 0){
                                        s.append(".0");
                                    } else{
                                        s.append("0");
                                    }
                                }
                                df = new DecimalFormat(s.toString());

                            }
                        } else if (EquipmentMeterType.VALUE_TYPE_MULTI_ENU.equalsIgnoreCase(meterType.getValueType())) {
                            // Multi-enum meters drop the unit and treat valueMin as
                            // space-separated tokens and valueMax as their replacements, matched
                            // by position and capped at the last replacement.
                            unit = "";  // 取消单位
                            if (StrUtil.isNotEmpty(meterType.getValueMax()) && StrUtil.isNotEmpty(meterType.getValueMin())) {
                                List<String> visionStrList = StrUtil.splitTrim(meterType.getValueMin()," ");
                                List<String> targetStrList = StrUtil.splitTrim(meterType.getValueMax()," ");
                                // Every token is replaced in the reading: tokens "x y z" with
                                // replacements "A B" turn "x z" into "A B", since "z" falls back
                                // to the last replacement.
                                enu = currItemLedValue;
                                for(String s : visionStrList){
                                    enu = enu.replace(s, targetStrList.get(Math.min(visionStrList.indexOf(s), targetStrList.size()-1)));
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        log.info("conver error:" + e.getMessage());
                    }
                }
                /**标准判断*/
                if (CheckStandardGroup.CHECK_RULE_VALUE.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    // The value rule compares text, not numbers: for several space-separated
                    // readings the item's 1-based position is used when it exists, otherwise the
                    // whole string.
                    String itemValue = checkValue;
                    if (StrUtil.isNotEmpty(checkValue) && checkValue.contains(" ") && checkValue.split(" ").length >= valueIndex) {
                        itemValue = checkValue.split(" ")[valueIndex - 1];
                    }
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(standardDetailList)) {
                        // Details with alarm NO describe the normal state and supply the standard
                        // text stored with the item.
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            String standardValue = detail.getStandardValue();
                            // With enum text present the standard is translated the same way as
                            // the reading, so standard "0" of an enum meter shows valueMin.
                            if (StrUtil.isNotBlank(enu)) {
                                if (EquipmentMeterType.VALUE_TYPE_MULTI_ENU.equalsIgnoreCase(meterType.getValueType())) {
                                    List<String> visionStrList = StrUtil.splitTrim(meterType.getValueMin()," ");
                                    List<String> targetStrList = StrUtil.splitTrim(meterType.getValueMax()," ");
                                    for(String s : visionStrList){
                                        standardValue = standardValue.replace(s, targetStrList.get(Math.min(visionStrList.indexOf(s), targetStrList.size()-1)));
                                    }
                                }
                                if (EquipmentMeterType.VALUE_TYPE_ENU.equalsIgnoreCase(meterType.getValueType())) {
                                    standardValue = Integer.valueOf(standardValue) == 0 ? meterType.getValueMin() : meterType.getValueMax();
                                }
                            }
                            checkRecordItem.setStandardValue(standardValue + unit);
                        }
                        // A detail whose standard equals the reading, ignoring case, sets the
                        // warning status and level; with several matches the last in the list
                        // wins, and with none the status stays NO.
                        if (detail.getStandardValue().equalsIgnoreCase(itemValue)) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_UP.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(standardDetailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue("<=" + detail.getStandardValue() + unit);
                        }
                        // Every detail whose standard is below the value applies its status in
                        // list order, so the last exceeded one wins: details 80 with alarm NO and
                        // 90 with alarm YES end as YES for 95 and as NO for 85.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValue())) > 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_DOWN.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(standardDetailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(">=" + detail.getStandardValueDown() + unit);
                        }
                        // Every detail whose lower bound is above the value applies its status in
                        // list order, the last one winning.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValueDown())) < 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_UP_AND_DOWN.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(standardDetailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(detail.getStandardValueDown() + unit + " ~ " + detail.getStandardValue() + unit);
                        }
                        // A detail applies when the value lies strictly between its lower and
                        // upper bounds: with bounds 0 and 10, 5 applies it while 10 does not.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValue())) < 0 &&
                                compareValue.compareTo(Double.parseDouble(detail.getStandardValueDown())) > 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_COMPOSE.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    // Compose and unknown rules store an empty standard and leave the status NO.
                    checkRecordItem.setStandardValue("");
                } else {
                    checkRecordItem.setStandardValue("");
                }
                log.info("end standar check");
                checkRecordItem.setCheckRecordId(record.getId());
                checkRecordItem.setCheckRecordDetailId(checkRecordDetail.getId());
                checkRecordItem.setDeviceId(checkRecordDetail.getDeviceId());
                checkRecordItem.setDeviceName(checkRecordDetail.getDeviceName());
                checkRecordItem.setCheckItem(item.getName());
                checkRecordItem.setCheckTime(new Date());
                checkRecordItem.setCheckItemId(item.getId());
                // Without enum text the stored value is the formatted number plus unit, so 36.5
                // with ℃ gives "36.50℃"; checkValueStr keeps the raw reading.
                checkRecordItem.setCheckValue(enu==null?df.format(compareValue)+unit:enu);
                try {
                    log.info("record item check value {}", checkRecordItem.getCheckValue());
                } catch (Exception e) {

                }
                //原始返回结果
                checkRecordItem.setCheckValueStr(checkValue);
                checkRecordItem.setCreateTime(new Date());
                checkRecordItem.setCreator(checkRecordDetail.getCreator());
//                normalImage
                checkRecordItem.setFileType("1");

                // A recorded video marks the item with file type "2" instead of "1".
                if(StrUtil.isNotBlank(checkResult.getNormalVideo())){
                    checkRecordItem.setFileType("2");
                }
                checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                checkRecordItem.setVersion(1);
//               设置一下多个值的结果
                checkRecordItem.setValueIndex(valueIndex - 1);
                // The item stores valueIndex - 1, the 0-based position of its reading, before it
                // is added.
                ResultObj resultObj = recordItemService.add(checkRecordItem);
                String key = "bussiness:currentItem:" + patrolledEvent.getRobotManagement().getRobotSn();
                // The latest item of each robot is also cached in Redis under this key, with
                // expiry 60.
                redisService.set(key, checkRecordItem, 60L);
                log.info("add record result {}", JSONObject.toJSONString(resultObj));
                // Files are attached only when the item was saved; the saved row from the result
                // supplies their parent id.
                if (resultObj.getCode() == ResultCode.SUCCESS.getCode()) {
                    checkRecordItem = JSON.parseObject(JSONObject.toJSONString(resultObj.getData()), CheckRecordItem.class);

                    // One CheckRecordFile object is reused for each file added below, changing
                    // type, path, name and remark between add calls; fields set earlier, such as
                    // remark, carry over unless overwritten.
                    CheckRecordFile recordFile = new CheckRecordFile();
                    recordFile.setType(1);
                    recordFile.setFid(checkRecordItem.getId());
                    recordFile.setFileType(1);
                    recordFile.setPath(checkResult.getNormalImage().replaceAll("#", "%23"));

                    String[] split = recordFile.getPath().split("/");
                    String fileName = split[split.length - 1];
                    recordFile.setName(fileName);
//                    音频文件不添加到数据库
                    if (!checkResult.getNormalImage().contains(".wav") && !checkResult.getNormalImage().contains(".m4a")) {
                        // Audio results, whose URL contains ".wav" or ".m4a", get no visible-image
                        // file row.
                        recordFileService.add(recordFile);
                    }
                    if(StrUtil.isNotBlank(checkResult.getNormalVideo())){
                        //视频路径
                        recordFile.setFileType(2);
                        recordFile.setPath(checkResult.getNormalVideo().replaceAll("#", "%23"));
                        //解析后的视频路径
                        if(StrUtil.isNotBlank(checkResult.getVisionVideo())){
                            // A video row is added only when a processed vision video exists; it
                            // points at that video and keeps the original video URL in remark.
                            recordFile.setPath(serverAddress + checkResult.getVisionVideo().replaceAll("#", "%23"));
                            recordFile.setRemark(checkResult.getNormalVideo());
                            split = recordFile.getPath().split("/");
                            fileName = split[split.length - 1];
                            recordFile.setName(fileName);
                            recordFileService.add(recordFile);
                        }

                    }
                    // Infrared items add the thermal image as another file, with the visible image
                    // in remark; the file type stays as last set.
                    if (StrUtil.isNotBlank(checkResult.getInfraredImage())) {
                        recordFile.setPath(checkResult.getInfraredImage().replaceAll("#", "%23"));
                        recordFile.setRemark(checkResult.getNormalImage());
                        split = recordFile.getPath().split("/");
                        fileName = split[split.length - 1];
                        recordFile.setName(fileName);
                        recordFileService.add(recordFile);
                    }

                    // When the vision service returned an annotated image, a copy with "结果:" and
                    // the stored check value drawn at the top-left corner is saved and added as a
                    // file.
                    String visionPath = checkResult.getVisionImage();
                    if (StrUtil.isNotBlank(visionPath)) {
                        List<String> folders = new ArrayList<>();
                        folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                        folders.add(record.getTaskName());
                        folders.add(checkRecordDetail.getDeviceName()+"_draw");
                        String normalDataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                        String suffix = visionPath.contains(".jpg") ? ".jpg" :".jpeg";
                        // The copy's name is the saved item id, a timestamp and the source's
                        // extension, ".jpg" when the vision path contains ".jpg" and ".jpeg"
                        // otherwise.
                        String imageName = checkRecordItem.getId() + "_" + DateUtil.format(new Date(), "yyyyMMddHHmmssSSS") + suffix;
                        String normalImagePath = checkFileSavePath + normalDataFolder + "/" + imageName;

                        // "57_<timestamp>.jpg" becomes "57_<timestamp>_draw.jpg".
                        String outputPath= normalImagePath.replace(".jpeg",  "_draw" + ".jpeg").replace(".jpg",  "_draw" + ".jpg");

                        DrawPicUtil.drawString("结果:" + checkRecordItem.getCheckValue(), 0, 0, serverAddress+visionPath, outputPath);
                        //添加可见光视觉标注文件
                        recordFile.setPath(outputPath.replace(checkFileSavePath, serverAddress).replaceAll("#", "%23"));
                        recordFile.setRemark(checkResult.getNormalImage());
                        split = recordFile.getPath().split("/");
                        fileName = split[split.length - 1];
                        recordFile.setName(fileName);
                        recordFileService.add(recordFile);

                    }

                }
                // The detail is read and written under the lock, so that items of one detail that
                // finish together do not overwrite each other's status.
                synchronized (Check.class) {
                //更新检测组状态
                 checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                 // A detail checked for the first time gets its check time.
                 if (Objects.equals(checkRecordDetail.getStatus(),CheckRecordDetail.CHECK_STATUS_NEVER)) {
                     checkRecordDetail.setCheckTime(new Date());

                }
                // Error is sticky: a normal item never clears an error set earlier by another item
                // or by updateErrorRecordThread, and an alarming item sets it.
                if(!Objects.equals(checkRecordDetail.getStatus(),CheckRecordDetail.CHECK_STATUS_ERROR)){
                    checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_NORMAL);
                }
                if (StatusConstant.STATUS_YES.equalsIgnoreCase(checkRecordItem.getWarmingStatus())) {
                    checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_ERROR);
                }

                if (StatusConstant.STATUS_YES.equalsIgnoreCase(checkRecordItem.getWarmingStatus())) {

                    // Alarming items also create a warning record with the device, item, standard
                    // and value in its text. Its image is the annotated vision image when present,
                    // with the photo as second path, or the infrared image for infrared items.
                    SysWarningRecord sysWarningRecord = new SysWarningRecord();
                    sysWarningRecord.setType("2");
                    sysWarningRecord.setStatus("0");
                    sysWarningRecord.setTitle("设备检测异常告警");
                    sysWarningRecord.setContent(checkRecordDetail.getDeviceName() + ":" + checkRecordItem.getCheckItem() + "检测异常,标准值:" + checkRecordItem.getStandardValue() + ",检测值:" + checkRecordItem.getCheckValue());
                    sysWarningRecord.setLevel(checkRecordItem.getWarmingLevel());
                    sysWarningRecord.setOrgCode(checkRecordDetail.getOrgCode());
                    sysWarningRecord.setOrgName(checkRecordDetail.getOrgName());
                    sysWarningRecord.setWarningObj("设备");
                    sysWarningRecord.setWarningTime(new DateTime());
                    sysWarningRecord.setRobotSn(record.getRobotSn());
                    sysWarningRecord.setPath(checkResult.getNormalImage());
                    if(StrUtil.isNotBlank(checkResult.getVisionImage())){
                        sysWarningRecord.setPath(serverAddress+checkResult.getVisionImage());
                        sysWarningRecord.setPathOther(checkResult.getNormalImage());
                    }
                    if (Objects.equals(type.getDiscernType(), DISCERN_TYPE_HOT)) {
                        sysWarningRecord.setPath(checkResult.getInfraredImage());
                        sysWarningRecord.setPathOther(checkResult.getNormalImage());
                    }
                    sysWarningRecord.setVersion(1);
                    sysWarningRecordService.add(sysWarningRecord);
                }

//              当前任务详情，累积状态
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                // The detail is saved with the description "已检测" and becomes the record's current
                // position.
                checkRecordDetail.setCheckDes("已检测");
                recordDetailService.update(checkRecordDetail);
                record.setCurrCheckDetailId(checkRecordDetail.getId());
                record.setCurrCheckPos(checkRecordDetail.getStationName());
                // finishNum and omitNum change once per detail, when the first task adds its id to
                // the set; later items of the same detail set both to null instead of changing
                // them.
                if(RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkRecordDetail.getId())){
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum() - 1);
                }else {
                    record.setFinishNum(null);
                    record.setOmitNum(null);
                }
                // alarmNum grows only for the first alarming item of a detail.
                if (StatusConstant.STATUS_YES.equalsIgnoreCase(checkRecordItem.getWarmingStatus()) && RobotPatrolUtil.ROBOT_RECORD_DETAIL_ALARM_SET.add(checkRecordDetail.getId())){
                    record.setAlarmNum(record.getAlarmNum() + 1);
                }
                recordService.update(record);
                }
            } catch (Exception e) {
                // Any exception ends the task with a stack trace and a log entry; nothing is
                // retried, and the detail keeps whatever was written before the failure.
                e.printStackTrace();
                log.error("{} UpdateCheckRecordThread 写记录异常", patrolledEvent.getRobotManagement().getRobotSn() , e);
            }
        }
    }

}
