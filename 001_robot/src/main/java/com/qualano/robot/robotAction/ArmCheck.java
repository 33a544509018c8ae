/*
 * Runs the check step of a robot patrol at one stop, then hands control to the next patrol step.
 * doAction consumes the next position id and loads that position's record details. It initialises
 * the camera head and, for each device, optionally switches a light on, moves the arm joints
 * around a photo and takes the picture. It then sends each check item to a shared thread pool:
 * vision items through SendCheckThread and sendCheck, audio items through checkVoice, infrared
 * items through infraredTemperatureMeasure, and the rest straight to recording.
 * UpdateCheckRecordThread and updateErrorRecordThread write result rows, files, warnings and
 * record counters under one class-wide lock. Every task gets a stream-cloned copy of the event,
 * because doAction keeps changing the original while tasks are still queued.
 */
package com.qualano.robot.robotAction;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.UUID;
import cn.hutool.core.net.url.UrlBuilder;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.services.s3.model.PutObjectResult;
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
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.SysWarningRecord;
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
import com.qualano.robot.service.EdsOssFileUploadService;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.MeterCheckItemService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.QuartzJobService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.impl.HkCameraServiceImpl;
import com.qualano.robot.service.impl.RealManServiceImpl;
import com.qualano.robot.topicDto.TopicPlayVoiceDto;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.CommonUtil;
import com.qualano.robot.util.DrawPicUtil;
import com.qualano.robot.util.MacUtil;
import com.qualano.robot.util.RobotPatrolUtil;
import com.qualano.robot.util.VoiceEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
@RefreshScope
public class ArmCheck  implements IRobotAction {

    private static final Logger log = LoggerFactory.getLogger(ArmCheck.class);

    @Autowired
    private RobotManagementService robotManagementService;

    /**
     * Camera-head client used for initialisation, zoom, photos, light control, video recording and
     * infrared region monitoring.
     */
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
     * Arm client; its moveJoints is called twice per device, once before and once after the photo.
     */
    @Autowired
    private RealManServiceImpl realManService;

    @Resource
    private KafkaProducerService kafkaProducerService;

    @Resource
    private EdsOssFileUploadService s3Service;

    /**
     * Root directory for local files. Folder paths from StatusConstant.getFileSaveFolder and
     * CommonUtil.getFileSaveFolder are appended to it. Replacing this prefix with serverAddress
     * turns a local path into the URL stored in records.
     */
    @Value("${hit.file.path.check}")
    private String checkFileSavePath;

    @Value("${server.port}")
    private String port;

    /**
     * Falls back to 5 when patrol.firstPos.waitTime is not configured.
     */
    @Value("${patrol.firstPos.waitTime:5}")
    private Integer waitTime;

    /**
     * Base URL prefix that is put in front of relative file paths when building links for audio,
     * drawn images, vision images and videos.
     */
    private String serverAddress;

    /**
     * Joins the configured ip, the port and a trailing slash; for example, ip "H" and port "8080"
     * give "H:8080/". Because it reads port, this only gives the right value if port has already
     * been injected when Spring calls this setter.
     */
    @Value("${hit.server.ip}")
    public void setServerAddress(String ip){
        this.serverAddress = ip +":"+ port + "/";
    }

    /**
     * Codes compared against CheckItemType.getDiscernType(). doAction branches on VOICE and NONE,
     * and UpdateCheckRecordThread branches on HOT.
     */
    public static int DISCERN_TYPE_METER = 1;
    public static int DISCERN_TYPE_STATUS = 2;
    public static int DISCERN_TYPE_APPEARANCE = 3;
    public static int DISCERN_TYPE_NONE = 4;
    public static int DISCERN_TYPE_HOT = 5;
    public static int DISCERN_TYPE_VOICE = 6;
    public static int DISCERN_TYPE_OTHER = 6;

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        // The pool is fetched by bean name on every call. Every asynchronous task in this class,
        // from vision calls to record writes, is queued on this one pool.
        ThreadPoolTaskExecutor checkTaskExecutor = (ThreadPoolTaskExecutor) ApplicationContextUtil.getBean("checkTaskExecutor");
        // Collects failures that do not abort the step, such as a failed temperature reading. A
        // non-blank value at the end turns the step result into STATUS_OVER_ERROR instead of
        // STATUS_NORMAL.
        StringBuffer errorMsg = new StringBuffer();
        // Marks this robot as busy checking. Both the success and failure paths set the flag back
        // to false before goNextStep, and the final line resets it again.
        RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), true);
        // Declared outside the try so that the catch block can mark each detail of this position
        // as failed.
        List<CheckRecordDetail> detailList = new ArrayList<>();
        // Tells the catch block to switch the light off. It is set whenever a device needs light,
        // even when the time window means the light was never switched on.
        boolean lightOn = false;
        try {
            // 执行机器人巡检记录步骤中的巡检动作
            log.info("{} 开始执行检测、记录步骤", patrolledEvent.getRobotManagement().getRobotSn());
            String robotSn = patrolledEvent.getRobotManagement().getRobotSn();
            // A missing record throws into the catch path. At that point detailList is still
            // empty, so no error rows are written and only the step result is set to error.
            CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
            if (record == null) {
                log.error(robotSn + "check doAction 巡检记录为空" + patrolledEvent.getCheckRecordId());
                throw new Exception("巡检记录为空");
            }
            // 获取机器人此停车点对应的巡检记录项
            LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
            // pop removes the head of the shared list, so each call consumes exactly one position
            // and later steps see the shorter list. An empty list makes pop throw, which takes the
            // catch path.
            Integer posId = posIdList.pop();
            detailList = recordDetailService.findByPosId(record.getId(), posId);
            // 控制云台的行为
            RobotManagement robot = patrolledEvent.getRobotManagement();
            // 初始化云台
            ResultObj ret = cameraService.initYunTai(robot);
            // A failed camera initialisation aborts the step only when ProjectConstants.isNDSDJXB
            // is false; otherwise the check goes ahead without it.
            if (ret.getCode() != ResultCode.SUCCESS.getCode() && !ProjectConstants.isNDSDJXB) {
                log.error(robotSn + "check doAction 云台初始化失败");
                throw new Exception("相机初始化失败");
            }
            // 循环遍历所有巡检记录详情
            for (CheckRecordDetail recordDetail : CollUtil.emptyIfNull(detailList)) {
                // Stores the record-detail id, not a meter item id, on the patrol step. The worker
                // threads read it back as the CheckRecordDetail to update, and every clone made in
                // this iteration carries this id.
                patrolledEvent.getRobotPatrolStep().setCheckItemId(recordDetail.getId());
                // 根据deviceId查询到巡检项
                MeterCheck meterCheck = meterCheckService.findById(recordDetail.getDeviceId());
                if (meterCheck != null) {
                    // 判断灯光开闭状态
                    if ("1".equalsIgnoreCase(meterCheck.getLightOpen())) {
                        log.info("open light");
                        lightOn = true;
                        // 判断巡检记录的时间设置
                        if (record.getOpenTime() != null && record.getCloseTime() != null) {
                            log.info("open light between time");
                            // 判断巡检记录的时间
                            if (CommonUtil.isAtMidnight(record.getOpenTime(), record.getCloseTime())) {
                                log.info("open light control");
                                cameraService.controlLight(robotSn, "on");
                            }
                        } else {
                            // 未设置开关灯时间时直接开灯
                            cameraService.controlLight(robotSn, "on");
                        }
                    }
                    // 关节移动到拍照姿态
                    realManService.moveJoints(robotSn, meterCheck.getId(), 0);
                    // 设置云台可见光变倍参数
                    ret = cameraService.setZoomParam(robot,meterCheck.getId());
                    // 如果成功停止一段时间再拍照
                    if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                        Thread.sleep(500);
                    }
                    // 拍照 NORMAL
                    List<String> folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(meterCheck.getName());
                    String dataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                    // On success the message holds the photo path. That path becomes normalImage
                    // for every item of this device and is what sendCheck downloads.
                    ResultObj resultObj = cameraService.tackPic(robotSn, checkFileSavePath, dataFolder);
                    log.info("拍照结果：" + resultObj.toString());
                    //关节复位
                    realManService.moveJoints(robotSn, meterCheck.getId(), 2);
                    //关闭声音播报
                    kafkaProducerService.sendForgetResult("robot-play-voice", new TopicPlayVoiceDto(robotSn, VoiceEnum.MUTE));
                    // A failed photo throws into the catch path. That marks every detail of this
                    // position as failed, including details already finished earlier in the loop.
                    if(resultObj.getCode() == ResultCode.SUCCESS.getCode() ) {
                        MeterCheckItem queryItem = new MeterCheckItem();
                        queryItem.setMeterId(meterCheck.getId());
                        // 遍历检查此巡检口的巡检整体内容
                        List<MeterCheckItem> meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                        log.info("查询到巡检项目的条数是 {} ", meterCheckItemList.size());
                        // 巡检项目条件过滤
                        boolean conditionFlag = false;
                        List<Integer> checkItemTypeIdsList = new ArrayList<>();
                        // Filter from the scheduled job: when hasCondition is 1 and
                        // checkItemTypeIds is not blank, only items whose type id is in the comma
                        // list are kept. For example, "3,7" keeps items of type 3 or 7 and drops
                        // type 5. A string made only of commas splits to an empty array, which
                        // leaves the filter off. A non-numeric id throws, which fails the whole
                        // position.
                        QuartzJob quartzJob = quartzJobService.findById(record.getJobId());
                        if (Objects.equals(quartzJob.getHasCondition(), 1) && StrUtil.isNotBlank(quartzJob.getCheckItemTypeIds())){
                            String[] checkItemTypeIds = quartzJob.getCheckItemTypeIds().split(",");
                            if (checkItemTypeIds.length == 0) {

                            } else {
                                checkItemTypeIdsList = Arrays.stream(checkItemTypeIds)
                                        .map(Integer::new)
                                        .collect(Collectors.toList());
                                conditionFlag = true;
                                log.info("定时任务筛选条件");
                            }
                        }
                        if (conditionFlag) {
                            List<Integer> filterList = checkItemTypeIdsList;
                            meterCheckItemList = meterCheckItemList.stream().filter(f -> filterList.contains(f.getCheckItemTypeId())).collect(Collectors.toList());
                            log.info("定时任务筛选条件后条数{}", meterCheckItemList.size());
                        }
                        // This one result object is shared by all items of the device and is
                        // changed as items are dispatched. Each task receives a clone, so it sees
                        // the values present at the moment it was queued.
                        patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                        PatrolledCheckResult checkResult = new PatrolledCheckResult();
                        checkResult.setNormalImage(resultObj.getMsg());
                        patrolledEvent.setCheckResult(checkResult);
                        // Caches the infrared measurement, so a device is measured at most once no
                        // matter how many temperature items it has.
                        ResultObj hotResult = null;
                        // 搜集视觉调用的信息
                        Map<String, List<MeterCheckItem>> typeCheckItemMap = new HashMap<>();
                        Map<String, CheckItemType> typeMap = new HashMap<>();
                        for ( Iterator<MeterCheckItem> it =  meterCheckItemList.iterator(); it.hasNext(); ){
                            // CheckItemType 同一巡检设备，一个巡检点位下出现的检测项目类型
                            MeterCheckItem item = it.next();
                            CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                            // 合检的视觉项目按视觉参数分组，并从单项列表中移除
                            if (StatusConstant.STATUS_YES.equalsIgnoreCase(item.getCheckOnce()) && StatusConstant.STATUS_YES.equalsIgnoreCase(type.getVisionCheck())) {
                                if (typeCheckItemMap.containsKey(type.getVisionParam())){
                                    List<MeterCheckItem> checkOnceList = typeCheckItemMap.get(type.getVisionParam());
                                    checkOnceList.add(item);
                                    typeCheckItemMap.put(type.getVisionParam(),checkOnceList);
                                } else {
                                    List<MeterCheckItem> checkOnceList = new ArrayList<>();
                                    checkOnceList.add(item);
                                    typeCheckItemMap.put(type.getVisionParam(),checkOnceList);
                                    typeMap.put(type.getVisionParam(),type);
                                }
                                it.remove();
                            }
                        }
                        log.info("遍历完巡检项目列表，meterCheckItemList size:{}", meterCheckItemList.size());
                        // Queues one vision task per group, each with its own cloned event and
                        // item list.
                        if (!typeCheckItemMap.isEmpty() && typeCheckItemMap.size() > 0){
                            log.info("{}开始执行合检项目{}",robotSn,typeCheckItemMap.size());
                            for (String key : typeCheckItemMap.keySet()){
                                log.info("{}开始执行合检项目{}",robotSn,key);
                                List<MeterCheckItem> checkList = typeCheckItemMap.get(key);
                                CheckItemType type = typeMap.get(key);
                                checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath, checkList));
                            }
                        }

                        // Handles the items that were not grouped. Vision types go to a vision
                        // task (audio types record sound first); NONE types are recorded with
                        // value "0"; every other type is treated as an infrared temperature item.
                        for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                            CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                            if (StatusConstant.STATUS_YES.equalsIgnoreCase(type.getVisionCheck())) {
                                List<MeterCheckItem> checkList = new ArrayList<>();
                                checkList.add(item);
                                if (type.getDiscernType() == DISCERN_TYPE_VOICE) {
                                    // 录音并提取音频
                                    ResultObj<String> retObj = checkVoice(meterCheck, robotSn);
                                    if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                                        errorMsg.append("音频检测失败");
                                        log.error("robot: {} deviceId:{} 音频检测失败", robotSn, meterCheck.getId());
                                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), "音频检测失败，录制视频提取音频异常", type, item));
                                        continue;
                                    }
                                    log.info("录音及转换结果：" + retObj);
                                    checkResult.setNormalImage(retObj.getMsg());
                                    checkResult.setNormalVideo(retObj.getMsg());
                                    patrolledEvent.setCheckResult(checkResult);
                                    checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath, checkList));
                                    checkResult.setNormalImage(resultObj.getMsg());
                                    checkResult.setNormalVideo(null);
                                } else {
                                    checkTaskExecutor.execute(new SendCheckThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), type, checkFileSavePath, checkList));
                                }
                            } else if (type.getDiscernType() == DISCERN_TYPE_NONE) {
                                // The "0" stays on the shared result, so items queued after this
                                // one also carry it unless they overwrite it. convertRet false
                                // skips the meter-type conversion.
                                checkResult.setValue("0");
                                checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false, type));
                            } else {
                                folders = new ArrayList<>();
                                folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                                folders.add(record.getTaskName());
                                folders.add(meterCheck.getName() + "_HOT");
                                dataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                                try {
                                    // Only the first temperature item of a device triggers a
                                    // measurement; later items reuse hotResult. Each item still
                                    // waits 2000 ms, even when the cached result is used.
                                    if (hotResult == null) {
                                        hotResult = infraredTemperatureMeasure(robotSn, item, dataFolder);
                                    }
                                    Thread.sleep(2000);
                                    if (hotResult.getCode() != ResultCode.SUCCESS.getCode()) {
                                        errorMsg.append("测温失败");
                                        checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false, type));
                                    } else {
                                        // Copies the infrared image and the per-region
                                        // temperatures onto the shared result.
                                        // UpdateCheckRecordThread selects its own region from the
                                        // template list.
                                        PatrolledCheckResult infraredResult = (PatrolledCheckResult) hotResult.getData();
                                        checkResult.setInfraredImage(infraredResult.getInfraredImage());
                                        checkResult.setTemplate(infraredResult.getTemplate());
                                        patrolledEvent.setCheckResult(checkResult);
                                        checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false, type));
                                    }
                                } catch (Exception e) {
                                    errorMsg.append("测温失败");
                                    log.error("robot: {} deviceId:{} 红外测温失败 {}", robotSn, meterCheck.getId(), e.getMessage());
                                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), "机器人红外测温失败", type, item));
                                }
                            }
                        }
                        // Cleared once every task has been queued with its own clone. The light is
                        // switched off based only on the device setting, whether or not it was
                        // actually switched on.
                        patrolledEvent.setCheckResult(null);
                        if ("1".equalsIgnoreCase(meterCheck.getLightOpen())) {
                            cameraService.controlLight(robotSn, "off");
                            lightOn = false;
                        }
                    } else {
                        errorMsg.append("拍照失败");
                        log.error("robot: {} deviceId: {} ,拍照失败 {}", robotSn, meterCheck.getId(), resultObj.getMsg());
                        throw new Exception("拍照失败");
                    }
                }
            }
            // The step counts as normal unless some item added to errorMsg. Vision and record
            // tasks may still be running at this point, so their failures do not affect this code.
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
            if (StrUtil.isNotBlank(errorMsg.toString())){
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            }
            // 结束云台变倍，并进入下一步
            cameraService.setZoomParam(robot,-1);
            // The busy flag is cleared before goNextStep, so the next step sees the robot as free.
            RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
            robotManagementService.goNextStep(patrolledEvent);
        } catch (Exception e) {
            // On any abort, the light is switched off if needed. Then every detail of this
            // position gets an error task with the exception message and a null item, which makes
            // updateErrorRecordThread write one error row per configured item of that device.
            log.error(e.toString());
            if (lightOn) {
                try {
                    cameraService.controlLight(patrolledEvent.getRobotManagement().getRobotSn(), "off");
                } catch (Exception ex) {
                    log.error(ex.toString());
                }
            }
            if (detailList != null && detailList.size() > 0) {
                for (CheckRecordDetail recordDetail : detailList) {
                    // The detail id is set before each clone so that each error task updates its
                    // own detail.
                    patrolledEvent.getRobotPatrolStep().setCheckItemId(recordDetail.getId());
                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), e.getMessage(), null, null));
                }
            }
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
            robotManagementService.goNextStep(patrolledEvent);
        }
        // Runs after both the success path and the catch path, leaving the busy flag false
        // whichever way the step ended.
        RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
    }

    /**
     * 录制视频并从中提取音频文件
     **/
    private ResultObj<String> checkVoice(MeterCheck devModel,String robotSn){
        String checkFile = "";
        try {
            // 开始录音
            ResultObj retObj = cameraService.startRecord(robotSn,checkFileSavePath,"");
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error(robotSn + "-录制视频失败：" + retObj.getMsg());
                return ResultObj.failed("录制视频失败");
            }

            // The start call's message names the recording. It is reused when stopping and
            // converting the recording.
            String remoteFile = String.valueOf(retObj.getMsg());
            log.info("开始录音结果：" + remoteFile);
            Thread.sleep(1000*5);
            // 停止录音
            retObj = cameraService.stopRecord(robotSn);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error(robotSn + "-停止录制视频失败：" + retObj.getMsg());
                return ResultObj.failed("停止录制视频失败");
            }
            log.info("remoteFile: {} robotSN: {}, filePath： {}",remoteFile,robotSn,checkFileSavePath);
            // On success the message is the mp4 path relative to checkFileSavePath, which is why
            // the code below puts the root in front of it.
            retObj = DrawPicUtil.convertToMp4(remoteFile,robotSn,checkFileSavePath);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()){
                log.error(robotSn + "-视频转换失败：" + retObj.getMsg());
                return ResultObj.failed("视频转换失败");
            }
            log.info("转化完成之后的地址：" + retObj.getMsg());
            // 转换的部分
            remoteFile = String.valueOf(retObj.getMsg());
            checkFile = remoteFile;
            // Builds the audio folder from the robot serial and the device id with a "_NOISE"
            // suffix, as a path relative to the root.
            String filepath = CommonUtil.getFileSaveFolder(robotSn, devModel.getId()+"_NOISE", checkFileSavePath);
            log.info("音频文件夹保存的地址是:{}", filepath);
            String audioSaveName =  DrawPicUtil.videoToAudio(checkFileSavePath + remoteFile,checkFileSavePath + filepath);
            log.info("检测到的保存音频地址:" + checkFileSavePath +filepath +"/" + audioSaveName);
            File file = new File(checkFileSavePath + filepath +"/" + audioSaveName);
            // The mp4 is deleted only after the audio file has been written, so a failed
            // extraction leaves the video in place.
            if (file.exists()){
                // 删除mp4文件
                File mp4File = new File(checkFileSavePath + remoteFile);
                if (mp4File.exists()){
                    mp4File.delete();
                    log.info("删除转化后mp4文件" + remoteFile);
                }
                String wavFile = DrawPicUtil.m4a2wav(audioSaveName,checkFileSavePath +filepath+"/");
                File wavFileFIle = new File(checkFileSavePath + filepath +"/" + wavFile);
                log.info("转化wav音频地址:" + checkFileSavePath + filepath +"/" + wavFile);
                if (wavFileFIle.exists()){
                    // The URL is serverAddress plus the relative folder and file name, so it can
                    // be reached through this server.
                    checkFile = serverAddress + filepath +"/" + wavFile;
                }
            }
        } catch (Exception e){
            log.error("{} check function noise error  {}",robotSn,e);
            return ResultObj.failed("视频转换提取音频数据异常");
        }
        return ResultObj.success(checkFile);
    }


    /**
      * @description 红外测温任务处理
    **/
    private ResultObj  infraredTemperatureMeasure(String robotSn, MeterCheckItem item, String fileSavePath) throws Exception{
        List<AreaTemplateMeasurement> areaTemplateMeasurement = areaTemplateMeasurementService.findByGroupId(item.getMeterId());
        // A device with no templates still starts monitoring, with an empty region list.
        if (areaTemplateMeasurement == null){
            areaTemplateMeasurement = new ArrayList<>();
        }
        int times = areaTemplateMeasurement.size();
        List<Long> configId = cameraService.initRegionAndStartMonitor(new InitRegionMeasureDto(robotSn,areaTemplateMeasurement, null));
        int i = 0, maxTime = 5;
        while (configId == null && i < maxTime) {
            configId = cameraService.initRegionAndStartMonitor(new InitRegionMeasureDto(robotSn,areaTemplateMeasurement, null));
            i++;
        }
        if (configId == null){
            log.info("重试开启测温发生异常,无法进行测温");
        }

        if (configId == null || configId.isEmpty()){
            return ResultObj.failed();
        }

        // The wait grows with the number of regions: 3500 ms plus 1000 ms per region, so two
        // regions wait 5500 ms before the photo.
        Thread.sleep(3500 + times * 1000);
        ResultObj retObj = cameraService.hotTackPic(robotSn,checkFileSavePath,fileSavePath);
        if (retObj.getCode() != ResultCode.SUCCESS.getCode()){
            log.error(item.getName() + " 红外测温检测项拍照Check异常");
            // Monitoring is stopped on the failure path as well, so the camera is not left
            // monitoring.
            cameraService.stopRegionMonitor(robotSn, configId);
            return ResultObj.failed();
        }
        PatrolledCheckResult checkResult = new PatrolledCheckResult();
        checkResult.setInfraredImage(retObj.getMsg());
        List<AreaTemplateDto> areaTemplateDtos = cameraService.stopRegionMonitor(robotSn, configId);
        if(areaTemplateDtos != null && !areaTemplateDtos.isEmpty()) {
            // The grouping by region name is used only for the log line. The unsorted list is what
            // is returned.
            Map<String, List<AreaTemplateDto>> map = areaTemplateDtos.stream().collect(Collectors.groupingBy(AreaTemplateDto::getRegionName));
            log.info("测温结果" + map);
        }
        checkResult.setTemplate(areaTemplateDtos);
        return ResultObj.success(checkResult);
    }

    /**
      * 上传图片并调用视觉检测接口
      * @param picName  图片名称
      * @param type 类型
      * @param savePath 保存的地址
      * @param itemName 巡检点位的名称
      * @param uri 访问的地址
      * @param pointName 设备id
      * @return
     **/
    private ResultObj sendCheck(String picName, String type, String savePath, String itemName, String uri, String pointName,String inputParam){
        // These are the values returned when the service gives none: value "0", empty vision path
        // and empty unit. An exception below is logged, and the call fails.
        String data = "0";
        String visionPath = "";
        String unit = "";
        try {
            // Creates savePath if it is missing. The downloaded copy goes in a temp subfolder
            // under it.
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            log.info("start upload to s3 ,{}", picName);
            // A UUID without dashes. It serves as the object key for the upload and the temp file
            // name, and it is the only image reference sent to the vision service.
            String key = UUID.fastUUID().toString(true);

            // UrlBuilder percent-encodes non-ASCII characters in the photo URL, such as Chinese
            // file names, so that URL can open it.
            String encode = UrlBuilder.of(picName, StandardCharsets.UTF_8).build();
            URL url = new URL(encode);
            InputStream inputStream = url.openStream();
            String localFilePath = savePath + File.separator + "temp"  + File.separator + key + ".jpg";
            File localFile = FileUtil.writeFromStream(inputStream, localFilePath);
            PutObjectResult putObjectResult = s3Service.simpleUploadToEDS(key, localFile);
            // The temp copy is deleted once the upload call returns.
            if (localFile.exists()) {
                localFile.delete();
            }
            log.info(" upload to s3 success ,{} ,{}", key, putObjectResult);

            // The service finds the image through "key". The other fields carry the fixed robot
            // id, the check item name and the current time.
            Map<String, Object> postObj = new HashMap<>();
            postObj.put("robotId", "0001-HX-M02-1F-轮式巡检机器人");//机器人 id-必填
            postObj.put("positionInformation", itemName);//点位信息-必填
            postObj.put("shootingTime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));//数据上传时间-必填
            postObj.put("key", key);

            log.info("send check params: {}", JSON.toJSONString(postObj));

            HttpHeaders headers = new HttpHeaders();
            // 设置请求格式
            headers.setContentType(MediaType.valueOf( "application/json;UTF-8"));
            HttpEntity<String> strEntity = new HttpEntity<>(JSON.toJSONString(postObj), headers);
            // A new request factory is built for every call, with 5 s limits on getting a
            // connection, connecting and reading. It is destroyed in finally, so its connections
            // are released even when the post throws.
            HttpComponentsClientHttpRequestFactory httpRequestFactory = new HttpComponentsClientHttpRequestFactory();
            httpRequestFactory.setConnectionRequestTimeout(5000);
            httpRequestFactory.setConnectTimeout(5000);
            httpRequestFactory.setReadTimeout(5000);
            RestTemplate restTemplate = new RestTemplate(httpRequestFactory);
            String result;
            try {
                result = restTemplate.postForObject(uri, strEntity, String.class);
            } finally {
                httpRequestFactory.destroy();
            }
            log.info("[ndsd]send check result {}",result);
            // 语音播放开关
            Boolean enable = Optional.ofNullable((Boolean) redisService.get("ndsd:voice:switch")).orElse(false);
            log.info("语音开关：{}",enable);
            if (enable){
                for (int i = 0; i < 8; i++) {
                    Thread.sleep(1000);
                    Boolean lock = Optional.ofNullable((Boolean) redisService.get("ndsd:voice:lock")).orElse(true);
                    log.info("语音锁：{}",lock);
                    if (!lock){
                        break;
                    }
                }
            }
            // A null response body makes parseObject return null, and the next line throws into
            // the catch, which fails the call. Any code other than 200 also fails the call.
            JSONObject jsonObject = JSONObject.parseObject(result);
            Integer code = jsonObject.getInteger("code");
            if (!Objects.equals(code, 200)) {
                String message = jsonObject.getString("message");
                log.error("vision return error:{}", message);
                return ResultObj.failed();
            }
            // result, path and unit replace their defaults only when they are not blank. An empty
            // response field therefore still yields "0", "" and "".
            if(StrUtil.isNotBlank(jsonObject.getString("result"))) {
                log.info("set data data :"+ jsonObject.getString("result"));
                data = jsonObject.getString("result");
            }
            if(StrUtil.isNotBlank(jsonObject.getString("path"))) {
                log.info("vision path :"+jsonObject.getString("path"));
                visionPath = jsonObject.getString("path");
            }

            if(StrUtil.isNotBlank(jsonObject.getString("unit"))) {
                log.info("unit :"+jsonObject.getString("unit"));
                unit = jsonObject.getString("unit");
            }
            log.info("send result data: {}", data);
        } catch (Exception e) {
            log.error("{} send check error: {}, err msg {}", picName, type, e);
            return ResultObj.failed();
        }
        // The original photo URL is returned as normalImage, next to the service's value, vision
        // image path and unit.
        PatrolledCheckResult checkResult = new PatrolledCheckResult();
        checkResult.setNormalImage(picName);
        checkResult.setValue(data);
        checkResult.setVisionImage(visionPath);
        checkResult.setUnit(unit);
        return ResultObj.success(checkResult);
    }

    /**
     * Task queued on the pool for one vision call that covers one or more items. Only run is used.
     * The event it holds is a clone owned by this task.
     */
    class SendCheckThread extends Thread{

        private PatrolledEvent patrolledEvent;
        private CheckItemType type;
        private String checkFileSavePath;
        private List<MeterCheckItem> checkItemList = new ArrayList<>();

        SendCheckThread(PatrolledEvent patrolledEvent , CheckItemType type, String checkFileSavePath,List<MeterCheckItem> item){
            this.patrolledEvent = patrolledEvent;
            this.type = type;
            this.checkFileSavePath = checkFileSavePath;
            this.checkItemList = item;
        }

        @Override
        public void run() {
            ThreadPoolTaskExecutor checkTaskExecutor = (ThreadPoolTaskExecutor) ApplicationContextUtil.getBean("checkTaskExecutor");
            // The photo URL is used both for the vision call and as the error message on failure.
            // Because a URL contains ":", updateErrorRecordThread records it as a vision-failure
            // image.
            String picture = patrolledEvent.getCheckResult().getNormalImage();
            try {
                // The meter of the first item stands for the whole list, since grouped items come
                // from one device. When the meter is missing, pointName becomes "1".
                MeterCheck meter = meterCheckService.findById(checkItemList.get(0).getMeterId());
                ResultObj ret = sendCheck(picture, type.getVisionParam(), checkFileSavePath, checkItemList.get(0).getName(), type.getVisionCheckUrl(),
                        Optional.ofNullable(meter).map(MeterCheck::getId).orElse(1).toString(), type.getInParam());
                log.info("send check result json {}", JSONObject.toJSONString(ret));

                if (ret.getCode() != ResultCode.SUCCESS.getCode()) {
                    throw new Exception("视觉检测失败，result:" + ret.getCode() + "，msg:" + ret.getMsg());
                }

                PatrolledCheckResult checkResult = (PatrolledCheckResult) ret.getData();
                this.patrolledEvent.setCheckResult(checkResult);
                // 更新记录
                log.info("开始写记录");
                // The vision image and the unit may hold several space-separated entries. Each
                // item takes entry ledValueIndex - 1, capped at the last entry; a missing index
                // means the first entry. For example, paths "a b" and units "V A" give an item
                // with index 3 position min(1, 2) = 1, so "b" and "A". An index of 0 or less gives
                // a negative position, which throws into the catch.
                String[] visionPaths = checkResult.getVisionImage().split(" ");
                String[] units = checkResult.getUnit().split(" ");
                for ( Iterator<MeterCheckItem> it = checkItemList.iterator(); it.hasNext();){
                    MeterCheckItem item = it.next();
                    int index = Optional.ofNullable(item.getLedValueIndex()).orElse(1) - 1;
                    checkResult.setVisionImage(visionPaths[Math.min(visionPaths.length - 1,index)]);
                    checkResult.setUnit(units[Math.min(units.length - 1,index)]);
                    this.patrolledEvent.setCheckResult(checkResult);
                    log.info("start record result: {}, {}, {}", item.getId(), item.getName(), index);
                    // The shared result is changed for each item, but each queued task gets its
                    // own clone with that item's path and unit. The full value string goes along
                    // unchanged, and UpdateCheckRecordThread picks that item's value from it.
                    checkTaskExecutor.execute(new UpdateCheckRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item , true, type));
                    // Each item is removed once its task is queued. If something throws partway
                    // through, the catch writes error rows only for the items not yet queued.
                    it.remove();
                }
            } catch (Exception e) {
                log.error("视觉检测异常{}", e.getMessage());
                for (MeterCheckItem item : checkItemList){
                    checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), picture, type, item));
                }
            }
        }
    }


    /**
     * Records a failure for the detail set on the event's patrol step. It marks the detail as
     * error, counts it as finished and alarmed, and writes error rows: one for the given item, or
     * one per configured item of the device when item is null. All writes happen under the class
     * lock shared with UpdateCheckRecordThread.
     */
    class updateErrorRecordThread extends Thread{
        private PatrolledEvent patrolledEvent;
        private String errorMsg;
        private CheckItemType type;
        private MeterCheckItem item;
        updateErrorRecordThread(PatrolledEvent patrolledEvent,String errorMsg, CheckItemType type, MeterCheckItem item){
            this.patrolledEvent = patrolledEvent;
            this.errorMsg = errorMsg;
            this.type = type;
            this.item = item;
        }
        @Override
        public void run() {
            try {
                // This first read only checks that the record exists. The record is read again
                // under the lock, so the counter updates start from the stored values.
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                if(record == null){
                    log.error("updateErrorRecordThread record is null");
                    return;
                }
                // 更新巡检项为错误
                Integer checkDetailId = patrolledEvent.getRobotPatrolStep().getCheckItemId();
                if (checkDetailId == null){
                    log.error("updateErrorRecordThread recordDetailId is null");
                    return;
                }


                // The lock is on the class, so all error and result writers in this JVM take turns
                // when updating records, for any robot.
                synchronized (ArmCheck.class) {
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                // add returns true only the first time a detail id is seen. This way finishNum
                // rises and omitNum falls once per detail, however many items fail or succeed. An
                // error always counts as an alarm, again once per detail.
                if (RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkDetailId)) {
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum()-1);
                }

                if (RobotPatrolUtil.ROBOT_RECORD_DETAIL_ALARM_SET.add(checkDetailId)) {
                    record.setAlarmNum(record.getAlarmNum() + 1);
                }
                CheckRecordDetail checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                // The check time and the description are set only for a detail that had not been
                // checked yet.
                if (Objects.equals(checkRecordDetail.getStatus(), CheckRecordDetail.CHECK_STATUS_NEVER)) {
                    checkRecordDetail.setCheckTime(new Date());
                    checkRecordDetail.setCheckDes("已检测");
                }
                checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_ERROR);
                // The error count rises on every call, so a detail with three failing items ends
                // at three more than before.
                checkRecordDetail.setCierrorNum(checkRecordDetail.getCierrorNum() + 1);
                recordDetailService.update(checkRecordDetail);
                record.setCurrCheckDetailId(checkDetailId);
                record.setCurrCheckPos(checkRecordDetail.getStationName());
                recordService.update(record);
                // 将所有结果写成错误模式
                if(item == null){
                    checkRecordDetail.setCheckDes(errorMsg);
                    MeterCheckItem queryItem = new MeterCheckItem();
                    queryItem.setMeterId(checkRecordDetail.getDeviceId());
                    // 遍历检查此巡检口的巡检整体内容
                    List<MeterCheckItem> meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                    log.info("写入异常巡检项目数量： {} ", meterCheckItemList.size());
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
                    CheckRecordItem checkRecordItem = new CheckRecordItem();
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
                    // A message containing ":" is treated as a failed vision call. In that case
                    // the message is the photo URL from SendCheckThread, so a fixed text is stored
                    // and the URL is kept as the item's file path. The audio and infrared failure
                    // texts contain no ":", so they are stored as plain text.
                    if (errorMsg.contains(":")){
                        checkRecordItem.setCheckValueStr("视觉检测失败");
                        checkRecordDetail.setCheckDes("视觉检测失败");
                    }
                    checkRecordItem.setCreateTime(new Date());
                    checkRecordItem.setCreator(checkRecordDetail.getCreator());
                    checkRecordItem.setFileType(StatusConstant.FILE_TYPE_VISIBLE_IMAGE);
                    checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                    checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                    checkRecordItem.setVersion(1);
                    ResultObj resultObj = recordItemService.add(checkRecordItem);
                    if (resultObj.getCode() == ResultCode.SUCCESS.getCode() && errorMsg.contains(":")){
                        // Converting through JSON turns the stored result back into a
                        // CheckRecordItem so its generated id can link the file row.
                        checkRecordItem = JSON.parseObject(JSONObject.toJSONString(resultObj.getData()), CheckRecordItem.class);
                        CheckRecordFile recordFile = new CheckRecordFile();
                        recordFile.setType(1);
                        recordFile.setFid(checkRecordItem.getId());
                        recordFile.setFileType(Integer.valueOf(StatusConstant.FILE_TYPE_VISIBLE_IMAGE));
                        recordFile.setName("");
                        recordFile.setPath(errorMsg);
                        recordFileService.add(recordFile);
                    }
                }
                recordDetailService.update(checkRecordDetail);
                }


            } catch (Exception e) {
                e.printStackTrace();
                log.error("robotSn:{} updateErrorRecordThread 写记录异常{}",this.patrolledEvent.getRobotManagement().getRobotSn(),  e.getMessage());
            }
        }
    }


    /**
     * Turns one item's result into a CheckRecordItem row, adds file rows, and raises a warning
     * when the standards call for one. It then updates the detail and record counters under the
     * class lock. convertRet is true for vision results, and it switches on the meter-type
     * conversion of the value.
     */
    class UpdateCheckRecordThread extends Thread{
        private PatrolledEvent patrolledEvent;
        private MeterCheckItem item;
        private Boolean convertRet;

        private CheckItemType type;
        UpdateCheckRecordThread(PatrolledEvent patrolledEvent, MeterCheckItem item,Boolean convertRet , CheckItemType type){
            this.patrolledEvent = patrolledEvent;
            this.item = item;
            this.convertRet = convertRet;
            this.type = type;
        }
        @Override
        public void run() {
            try {
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                CheckRecordDetail checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                PatrolledCheckResult checkResult = patrolledEvent.getCheckResult();
                CheckStandardGroup standardGroup = checkStandardGroupService.findById(item.getCheckStandardGroupId());
                // The unit from the vision result narrows the standard details to those whose
                // checkName contains it. For example, unit "A" keeps a detail named "电流A". If
                // nothing matches, the full list is kept.
                String unit = Optional.ofNullable(checkResult.getUnit()).orElse("");
                CheckStandardDetail queryModel = new CheckStandardDetail();
                queryModel.setGroupId(item.getCheckStandardGroupId());
                List<CheckStandardDetail> detailList = checkStandardService.findByModel(queryModel);
                if (StrUtil.isNotBlank(unit) && CollUtil.isNotEmpty(detailList)){
                    String filterRule = unit;
                    List<CheckStandardDetail> collect = detailList.stream().filter(f -> f.getCheckName().contains(filterRule)).collect(Collectors.toList());
                    log.info("动态数显表筛选规则 unit:{},size:{}",unit,collect.size());
                    if (!collect.isEmpty()) detailList = collect;
                }
                CheckRecordItem checkRecordItem = new CheckRecordItem();
                // The item starts as not alarmed, and only a matching standard detail can change
                // that.
                checkRecordItem.setWarmingStatus(StatusConstant.STATUS_NO);
                log.info("Start record checkredcorditem: " + checkRecordDetail.getId());
                String checkValue = "";
                // Stays at 0.0 when no value can be parsed, and the standard comparisons then use
                // 0.0.
                Double compareValue = 0.0;
                // For temperature items, the region whose name parses to this item's id supplies
                // the maximum temperature; if several match, the last one wins. Names that do not
                // parse are logged and skipped. When no region matches, the first region's value
                // is used, and with no regions the value stays empty.
                if (Objects.equals(type.getDiscernType(), DISCERN_TYPE_HOT)) {
                    // 测温项特殊处理
                    List<AreaTemplateDto> dtos = checkResult.getTemplate();
                    String template = "";
                    if (dtos != null && dtos.size() > 0) {
                        for (AreaTemplateDto areaTemplateDto : dtos) {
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
                            // 找不到对应区域时取第一个结果
                            template = String.valueOf(dtos.get(0).getfMaxTemplate());
                        }
                    }
                    AreaTemplateMeasurement areaTemplateMeasurement = areaTemplateMeasurementService.findByCheckItem(item.getId());

                    List<String> folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(checkRecordDetail.getDeviceName());
                    String normalDataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                    // The image name is the path segment containing ".jpeg". If no segment has it,
                    // get() throws and the whole write falls to the catch.
                    String normalImageName = StrUtil.splitTrim(checkResult.getNormalImage(), StrUtil.SLASH)
                            .stream().filter(s1 -> s1.contains(".jpeg")).findFirst().get();
                    String normalOriginFile = checkFileSavePath + normalDataFolder + "/" + normalImageName;

                    folders = new ArrayList<>();
                    folders.add(DateUtil.format(record.getCreateTime(), "yyyy-MM-dd"));
                    folders.add(record.getTaskName());
                    folders.add(checkRecordDetail.getDeviceName() + "_HOT");
                    String infraredDataFolder = StatusConstant.getFileSaveFolder(folders, checkFileSavePath);
                    String infraredImageName = StrUtil.splitTrim(checkResult.getInfraredImage(), StrUtil.SLASH)
                            .stream().filter(s1 -> s1.contains(".jpeg")).findFirst().get();
                    String infraredOriginFile = checkFileSavePath + infraredDataFolder + "/" + infraredImageName;

                    // When the item has a measurement frame, a four-corner polygon labelled
                    // "name:temperature" is drawn on a timestamped copy of the visible photo.
                    // normalImage then points to that copy's URL, made by replacing the root path
                    // with serverAddress. Each corner is stored as "x,y", in the order
                    // bottom-left, bottom-right, upper-right, upper-left.
                    if (areaTemplateMeasurement != null) {
                        List<String> firstPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotBottomLeftPos(), ",");
                        List<String> secPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotBottomRightPos(), ",");
                        List<String> thirdPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotUpperRightPos(), ",");
                        List<String> fourthPos = StrUtil.splitTrim(areaTemplateMeasurement.getShotUpperLeftPos(), ",");
                        // 在可见光图片上画框
                        String normalOutput = checkFileSavePath + normalDataFolder + "/" + normalImageName.replace(".jpeg", "_draw_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg");
                        int pos_x[] = {
                                Integer.valueOf(firstPos.get(0)),
                                Integer.valueOf(secPos.get(0)),
                                Integer.valueOf(thirdPos.get(0)),
                                Integer.valueOf(fourthPos.get(0))
                        };
                        int pos_y[] = {
                                Integer.valueOf(firstPos.get(1)),
                                Integer.valueOf(secPos.get(1)),
                                Integer.valueOf(thirdPos.get(1)),
                                Integer.valueOf(fourthPos.get(1))
                        };
                        DrawPicUtil.drawPolygon(item.getName() + ":" + template, pos_x, pos_y, 4, MacUtil.win2Mac(normalOriginFile), MacUtil.win2Mac(normalOutput));
                        checkResult.setNormalImage(normalOutput.replace(checkFileSavePath, serverAddress));
                    }
                    // The temperature text becomes the item value. If it does not parse,
                    // compareValue keeps 0.0.
                    checkResult.setValue(template);
                    try {
                        compareValue = Double.parseDouble(template);
                    }catch (Exception e){
                        log.error("红外测温结果转换异常：{}", template);
                    }
                }

                checkValue = checkResult.getValue();
                // A missing LED value index counts as the first value.
                int valueIndex = Optional.ofNullable(item.getLedValueIndex()).orElse(1);
                String enu = null;
                DecimalFormat df = new DecimalFormat("0.00");

                // The meter type comes from the item when it has one, and otherwise from the
                // device. Without a meter type the raw value is used with no conversion.
                if (convertRet) {
                    MeterCheck meter = meterCheckService.findById(checkRecordDetail.getDeviceId());
                    Integer equipmentMeterTypeId = item.getEquipmentMeterTypeId() == null ? meter.getEquipmentMeterTypeId() : item.getEquipmentMeterTypeId();
                    EquipmentMeterType meterType = meterCheckService.getMeterTypeById(equipmentMeterTypeId);
                    if (meterType != null) {
                        // The meter type's unit is used only when the vision result supplied none.
                        if (StrUtil.isNotBlank(meterType.getUnit()) && StrUtil.isBlank(unit)) {
                            unit = meterType.getUnit();
                        }
                        String currItemLedValue = checkValue;
                        try {
                            // A space-separated value picks the entry for this item. For example,
                            // "12 34" with index 2 gives "34", so 34.0. If there are fewer entries
                            // than the index, compareValue keeps its earlier value. A single value
                            // is parsed as a whole.
                            if (StrUtil.isNotEmpty(checkValue) && checkValue.contains(" ")) {
                                String[] checkValueArr = checkValue.split(" ");
                                if (checkValueArr.length >= valueIndex) {
                                    currItemLedValue = checkValueArr[valueIndex - 1];
                                    compareValue = Double.valueOf(currItemLedValue);
                                }

                            }else {
                                compareValue = Double.parseDouble(checkValue);
                            }
                        } catch (Exception e) {
                            log.error("视觉检测结果转换异常：{}", checkValue);
                        }

                        //计算结果
                        try {
                            // RANGE treats the reading as a fraction of the scale: value × (max −
                            // min) + min, rounded to 4 places. With min 20, max 120 and a reading
                            // of 0.5, the result is 0.5 × 100 + 20 = 70.0.
                            if (EquipmentMeterType.VALUE_TYPE_RANGE.equalsIgnoreCase(meterType.getValueType()) &&
                                    StrUtil.isNotEmpty(meterType.getValueMax())) {
                                BigDecimal b1 = new BigDecimal(Double.valueOf(meterType.getValueMax()));
                                BigDecimal b2 = new BigDecimal(compareValue);
                                BigDecimal b3 = new BigDecimal(Double.valueOf(Optional.ofNullable(meterType.getValueMin()).orElse("0")));
                                compareValue = b2.multiply(b1.subtract(b3)).add(b3).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            } else if (EquipmentMeterType.VALUE_TYPE_ENU.equalsIgnoreCase(meterType.getValueType())) {
                                unit = "";
                                if (StrUtil.isNotEmpty(meterType.getValueMax()) &&
                                        StrUtil.isNotEmpty(meterType.getValueMin())) {
                                    enu = compareValue == 0 ? meterType.getValueMin() : meterType.getValueMax();
                                    if(StrUtil.isNotBlank(item.getRemark()) && item.getRemark().equals("取反")) {
                                        enu = compareValue == 0 ? meterType.getValueMax() : meterType.getValueMin();
                                    }
                                }
                            } else if (EquipmentMeterType.VALUE_TYPE_LED.equalsIgnoreCase(meterType.getValueType()) &&
                                    StrUtil.isNotEmpty(currItemLedValue) &&
                                    !currItemLedValue.contains(".")) {
                                BigDecimal b1 = new BigDecimal(Double.valueOf(meterType.getValueMax()));
                                BigDecimal b2 = new BigDecimal(compareValue);
                                compareValue = b1.multiply(b2).setScale(Integer.valueOf(meterType.getValueMin()), BigDecimal.ROUND_HALF_UP).doubleValue();
                                // 如果是LED类型,则根据LED类型保留小数位数
                                Integer point = Integer.valueOf(meterType.getValueMin());
                                StringBuilder s = new StringBuilder("0");
                                Integer i = 0;
                                while (i < point) {
                                    if (i == 0) {
                                        s.append(".0");
                                    } else {
                                        s.append("0");
                                    }
                                    i++;
                                }

                                df = new DecimalFormat(s.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("conver error:" + e.getMessage());
                        }

                    }
                }
                // 寻找是否告警
                if (CheckStandardGroup.CHECK_RULE_VALUE.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    String itemValue = checkValue;
                    if (StrUtil.isNotEmpty(checkValue) && checkValue.contains(" ") && checkValue.split(" ").length >= valueIndex) {
                        itemValue = checkValue.split(" ")[valueIndex - 1];
                    }
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(detailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(detail.getStandardValue());
                        }
                        // VALUE compares the item's raw text from the vision result, not the
                        // converted number.
                        if (detail.getStandardValue().equalsIgnoreCase(itemValue)) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_UP.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(detailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(detail.getStandardValue());
                        }
                        // UP: a band matches when the value is above its standardValue. With bands
                        // {80, no} and {100, yes}, a value of 105 matches both and ends as
                        // alarmed, while 90 matches only the first.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValue())) > 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_DOWN.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(detailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(detail.getStandardValue());
                        }
                        // DOWN: a band matches when the value is below its standardValueDown.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValueDown())) < 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                } else if (CheckStandardGroup.CHECK_RULE_UP_AND_DOWN.equalsIgnoreCase(standardGroup.getCheckRule())) {
                    for (CheckStandardDetail detail : CollUtil.emptyIfNull(detailList)) {
                        if (StatusConstant.STATUS_NO.equalsIgnoreCase(detail.getAlarm())) {
                            checkRecordItem.setStandardValue(detail.getStandardValueDown() + " ~ " + detail.getStandardValue());
                        }
                        // UP_AND_DOWN: a band matches when the value lies strictly between
                        // standardValueDown and standardValue; values equal to either end do not
                        // match.
                        if (compareValue.compareTo(Double.parseDouble(detail.getStandardValue())) < 0
                                && compareValue.compareTo(Double.parseDouble(detail.getStandardValueDown())) > 0) {
                            checkRecordItem.setWarmingStatus(detail.getAlarm());
                            checkRecordItem.setWarmingLevel(detail.getAlarmLevel());
                        }
                    }
                    //复合类型
                } else if (CheckStandardGroup.CHECK_RULE_COMPOSE.equalsIgnoreCase(standardGroup.getCheckRule())){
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
                // An ENU text wins. Otherwise the stored value is the formatted number followed by
                // the unit, so 12.34 with unit "V" gives "12.34V". An unconverted failure shows as
                // "0.00".
                checkRecordItem.setCheckValue(enu == null ? (df.format(compareValue) + unit) : enu);
                try {
                    log.info("record item check value {}",checkRecordItem.getCheckValue());
                }catch (Exception e){

                }
                // The raw text from vision or temperature is kept alongside the converted value.
                checkRecordItem.setCheckValueStr(checkValue);
                checkRecordItem.setCreateTime(new Date());
                checkRecordItem.setCreator(checkRecordDetail.getCreator());
                // 文件分类 普通图
                checkRecordItem.setFileType("1");
                if (StrUtil.isNotBlank(checkResult.getNormalVideo())){
                    // 视频分类
                    checkRecordItem.setFileType("2");
                }
                checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                checkRecordItem.setVersion(1);
                // 增加索引字段
                checkRecordItem.setValueIndex(valueIndex - 1);
                ResultObj resultObj = recordItemService.add(checkRecordItem);
                log.info("add record result {}", JSONObject.toJSONString(resultObj));
                // 上传文件
                if (resultObj.getCode() == ResultCode.SUCCESS.getCode()) {
                    checkRecordItem = JSON.parseObject(JSONObject.toJSONString(resultObj.getData()), CheckRecordItem.class);
                    CheckRecordFile recordFile = new CheckRecordFile();
                    recordFile.setType(1);
                    recordFile.setFid(checkRecordItem.getId());
                    recordFile.setFileType(1);
                    recordFile.setPath(checkResult.getNormalImage());
                    String[] split = recordFile.getPath().split("/");
                    String fileName = split[split.length - 1];
                    recordFile.setName(fileName);
                    if (!checkResult.getNormalImage().contains(".wav") && !checkResult.getNormalImage().contains(".m4a")){
                        recordFileService.add(recordFile);
                    }
                    // 算法返回的地址
                    String visionPath = checkResult.getVisionImage();
                    if(StrUtil.isNotBlank(visionPath)){
                        log.info("视觉返回地址：{}",visionPath);
                    }

                    // 处理红外测温的图片
                    if(StrUtil.isNotBlank(checkResult.getInfraredImage())){
                        recordFile.setPath(checkResult.getInfraredImage());
                        recordFile.setRemark(checkResult.getNormalImage());
                        split = recordFile.getPath().split("/");
                        fileName = split[split.length - 1];
                        recordFile.setName(fileName);
                        recordFileService.add(recordFile);
                    }
                    // 处理音频的视频
                    if (StrUtil.isNotBlank(checkResult.getNormalVideo())){
                        recordFile.setFileType(2);
                        recordFile.setPath(checkResult.getNormalVideo());

                        if (StrUtil.isNotBlank(checkResult.getVisionVideo())){
                            recordFile.setPath(serverAddress + checkResult.getVisionVideo());
                            recordFile.setRemark(checkResult.getNormalVideo());
                            split = recordFile.getPath().split("/");
                            fileName = split[split.length - 1];
                            recordFile.setName(fileName);
                            recordFileService.add(recordFile);
                        }
                    }
                }
                // The detail is read and written under the lock, so that items of one detail that
                // finish together do not overwrite each other's status.
                synchronized (ArmCheck.class) {
                // Re-reading under the lock gives the latest status. Once any item sets ERROR,
                // later normal items of the same detail do not set it back to NORMAL.
                checkRecordDetail = recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                if (Objects.equals(checkRecordDetail.getStatus(), CheckRecordDetail.CHECK_STATUS_NEVER)) {
                    checkRecordDetail.setCheckTime(new Date());
                }
                if (!Objects.equals(checkRecordDetail.getStatus(), CheckRecordDetail.CHECK_STATUS_ERROR)) {
                    checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_NORMAL);
                }
                if (StatusConstant.STATUS_YES.equalsIgnoreCase(checkRecordItem.getWarmingStatus())) {
                    checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_ERROR);
                    // A warning is written for each alarmed item. Its path is normally the photo;
                    // it is the vision image URL when one exists, and the infrared image for
                    // temperature items. In the last two cases the photo goes into pathOther.
                    SysWarningRecord sysWarningRecord = new SysWarningRecord();
                    sysWarningRecord.setType("2");
                    sysWarningRecord.setStatus("0");
                    sysWarningRecord.setTitle("设备检测异常告警");
                    sysWarningRecord.setContent(checkRecordDetail.getDeviceName() + ":" + checkRecordItem.getCheckItem() +
                            "检测异常,标准值:" + checkRecordItem.getStandardValue() + ",检测值:" + checkRecordItem.getCheckValue());
                    sysWarningRecord.setLevel(checkRecordItem.getWarmingLevel());
                    sysWarningRecord.setOrgCode(checkRecordDetail.getOrgCode());
                    sysWarningRecord.setOrgName(checkRecordDetail.getOrgName());
                    sysWarningRecord.setWarningObj("设备");
                    sysWarningRecord.setWarningTime(new DateTime());
                    sysWarningRecord.setRobotSn(record.getRobotSn());
                    // 上传记录异常记录
                    sysWarningRecord.setPath(checkResult.getNormalImage());
                    if (StrUtil.isNotBlank(checkResult.getVisionImage())){
                        sysWarningRecord.setPath(serverAddress + checkResult.getVisionImage());
                        sysWarningRecord.setPathOther(checkResult.getNormalImage());
                    }
                    if (Objects.equals(type.getDiscernType(), DISCERN_TYPE_HOT)){
                        sysWarningRecord.setPath(checkResult.getInfraredImage());
                        sysWarningRecord.setPathOther(checkResult.getNormalImage());
                    }
                    sysWarningRecord.setVersion(1);
                    sysWarningRecordService.add(sysWarningRecord);
                }

                // 同一个巡检设备点，不同类别的异常检测项目，不需要重复叠加
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                checkRecordDetail.setCheckDes("已检测");
                recordDetailService.update(checkRecordDetail);
                record.setCurrCheckDetailId(checkRecordDetail.getId());
                record.setCurrCheckPos(checkRecordDetail.getStationName());

                // Only the first task to finish a detail moves finishNum up and omitNum down.
                // Later tasks set both fields to null rather than changing them.
                if (RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkRecordDetail.getId())) {
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum()-1);
                } else {
                    record.setFinishNum(null);
                    record.setOmitNum(null);
                }

                // The alarm count rises once per detail, the first time an alarmed item of that
                // detail is recorded.
                if (StatusConstant.STATUS_YES.equalsIgnoreCase(checkRecordItem.getWarmingStatus())
                        && RobotPatrolUtil.ROBOT_RECORD_DETAIL_ALARM_SET.add(checkRecordDetail.getId())) {
                    record.setAlarmNum(record.getAlarmNum() + 1);
                }
                recordService.update(record);
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("{} UpdateCheckRecordThread 写记录异常{}", this.patrolledEvent.getRobotManagement().getRobotSn(), e.getMessage());
            }
        }
    }

    /**
     * Encodes non-ASCII characters in the URL, then reads the whole response into memory in 4 KB
     * chunks. Both streams are closed by try-with-resources, even when a read throws.
     */
    private byte[] downloadImage(String imageUrl) throws IOException, URISyntaxException {
        String encode = UrlBuilder.of(imageUrl, StandardCharsets.UTF_8).build();
        log.info("encode url:{}",encode);
        URL url = new URL(encode);
        try (InputStream inputStream = url.openStream();
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            return outputStream.toByteArray();
        }
    }

    // 将图片二进制数据转换为 Base64 字符串
    private String encodeToBase64(byte[] imageBytes) {
        // Uses Hutool's Base64 to return the standard encoding of the whole array.
        return Base64.encode(imageBytes);
    }

    // 测试示例
    public static void main(String[] args) {
        try {
            // The file name is non-ASCII, so this exercises the same UrlBuilder encoding that
            // sendCheck and downloadImage rely on.
            String picName = "http://127.0.0.1:5000/images/中文.jpg";
            String encode = UrlBuilder.of(picName, StandardCharsets.UTF_8).build();
            URL url = new URL(encode);
            log.info(encode);
            // 获取输入流
            InputStream inputStream = url.openStream();
            // 创建 ByteArrayOutputStream 来存储字节
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // 转换为字节数组
            byte[] bytes = outputStream.toByteArray();
            // Logs the full Base64 text of the downloaded image. Any failure is logged rather than
            // thrown.
            String s = Base64.encode(bytes);
            log.info(s);
        } catch (Exception e){
            log.info("",e);
        }

    }
}
