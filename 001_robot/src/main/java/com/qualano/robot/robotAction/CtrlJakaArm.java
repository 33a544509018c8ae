/*
 * Drives a robot arm through the devices bound to one patrol position: it asks an HTTP vision
 * service where each target is, turns switch knobs with the gripper where needed, photographs the
 * target and stores the results. doAction is the entry point. It pops the next position id from
 * the event and loops over that position's record details. For each device it chains arm moves
 * through jakaService with vision posts through visionPost, and the replies supply corrected
 * poses, status strings and image paths. Outcomes are written by the inner updateErrorRecordThread
 * and UpdateCheckRecordThread tasks on the checkTaskExecutor pool; each task gets a serialized
 * copy of the event, and both update shared record counters under a lock on CtrlJakaArm.class.
 * After the loop the arm goes to a stored home pose, and the task then either ends with status 3
 * or advances through goNextStep.
 */
package com.qualano.robot.robotAction;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Joiner;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.config.VisionConfig;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.dto.GrapperInfoDto;
import com.qualano.robot.dto.jaka.CartesianPoseDto;
import com.qualano.robot.dto.jaka.JointMoveDto;
import com.qualano.robot.dto.jaka.JointValueDto;
import com.qualano.robot.dto.jaka.KineInverseDto;
import com.qualano.robot.dto.jaka.LinearMoveDto;
import com.qualano.robot.dto.jaka.RobotStatusDto;
import com.qualano.robot.entity.CheckItemType;
import com.qualano.robot.entity.CheckRecord;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.entity.CheckRecordFile;
import com.qualano.robot.entity.CheckRecordItem;
import com.qualano.robot.entity.CheckStandardDetail;
import com.qualano.robot.entity.MeterArmParam;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.model.PatrolledCheckResult;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.CheckItemTypeService;
import com.qualano.robot.service.CheckRecordDetailService;
import com.qualano.robot.service.CheckRecordFileService;
import com.qualano.robot.service.CheckRecordItemService;
import com.qualano.robot.service.CheckRecordService;
import com.qualano.robot.service.CheckStandardDetailService;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.JakaService;
import com.qualano.robot.service.MeterArmParamService;
import com.qualano.robot.service.MeterCheckItemService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.RobotBusinessService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.RobotPatrolUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.configurationprocessor.json.JSONArray;
import org.springframework.boot.configurationprocessor.json.JSONException;
import org.springframework.boot.configurationprocessor.json.JSONObject;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Instance fields hold only injected services and configuration; doAction keeps its per-run state
 * in local variables and in the event it is given.
 */
@Component
public class CtrlJakaArm implements IRobotAction {

    private final static Logger log = LoggerFactory.getLogger(CtrlJakaArm.class);
    @Autowired
    private CheckRecordFileService recordFileService;

    @Autowired
    private JakaService jakaService;

    @Autowired
    private CheckStandardDetailService checkStandardService;

    @Autowired
    private CheckItemTypeService checkItemTypeService;

    @Autowired
    private MeterCheckItemService meterCheckItemService;

    @Autowired
    private RobotCtrlService robotCtrlService;

    @Autowired
    private VisionConfig visionConfig;

    @Autowired
    private CheckRecordService recordService;

    @Autowired
    private CheckRecordDetailService recordDetailService;

    @Autowired
    private MeterCheckService meterCheckService;

    @Autowired
    private MeterArmParamService meterArmParamService;

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private CheckRecordItemService recordItemService;

    @Autowired
    private RobotBusinessService robotBusinessService;

    /**
     * Read by setServerAddress, so it must already hold its value when that setter runs.
     */
    @Value("${server.port}")
    private String port;

    @Value("${hit.file.path.check}")
    private String  checkFileSavePath;

    /**
     * Prefix of the form ip:port/ built by setServerAddress and put in front of every image path
     * in createRecordFiles, so a vision path "img/a.jpg" is stored as that prefix followed by
     * "img/a.jpg".
     */
    private String serverAddress;

    /**
     * Spring calls this setter with the configured server ip. The result joins ip, ":", port and a
     * trailing "/", so an image path that starts with "/" ends up with two slashes.
     */
    @Value("${hit.server.ip}")
    public void setServerAddress(String ip){
        this.serverAddress=ip+":"+port+"/";
    }

    /**
     * Runs one patrol position. Failed checks on the input return early without moving the arm or
     * changing the task. Problems inside the device loop set stopJob instead, which ends the task
     * with status 3 after the arm is sent home. JSON parsing inside the loop catches its own
     * JSONException, except for the type-2 photo request puts and the photo reply's path read,
     * which can throw it out of this method.
     */
    @Override
    public void doAction(PatrolledEvent patrolledEvent) throws JSONException {
        // A null event, a null robot or an empty robot serial only logs and returns; nothing is
        // reset or reported.
        if (!Optional.ofNullable(patrolledEvent).isPresent()) {
            log.error("patrolledEvent 为空 ,请检查");
            return;
        }
        RobotManagement robot = patrolledEvent.getRobotManagement();
        if (!Optional.ofNullable(robot).isPresent()) {
            log.error("robot 为空,请检查");
            return;
        }
        String robotSn = robot.getRobotSn();
        if (!StringUtils.hasLength(robotSn)) {
            log.error("robotSn 为空,请检查");
            return;
        }

        // Called before the device loop, whose first step for each device asks jakaErrorStatus
        // about the same serial and stops the job on true.
        jakaService.resetErrorStatus(robotSn);

        log.info("{} 开始执行检测、记录步骤", robotSn);
        // Collects only the photo-failure texts, across all devices of this position. Once it is
        // non-empty, the final result code becomes STATUS_OVER_ERROR.
        StringBuffer errorMsg = new StringBuffer();

        // Looked up by bean name on every call. Record writes submitted to it run asynchronously,
        // so doAction may go on to the next device, or call goNextStep, before they finish.
        ThreadPoolTaskExecutor checkTaskExecutor = (ThreadPoolTaskExecutor) ApplicationContextUtil
                .getBean("checkTaskExecutor");

        Integer checkRecordId = patrolledEvent.getCheckRecordId();
        // The record is fetched here only to check that it exists and to get its id; the worker
        // tasks read it again themselves.
        CheckRecord record = recordService.findById(checkRecordId);
        if (!Optional.ofNullable(record).isPresent()) {
            log.warn("未检测到 checkRecordId :{} 的检测记录", checkRecordId);
            return;
        }
        LinkedList<Integer> posIdList = patrolledEvent.getPosIdList();
        if (posIdList == null || posIdList.size() == 0) {
            log.warn("未检测到任务点位信息,请检查");
            return;
        }

        Integer recordId = record.getId();
        if (recordId == null) {
            log.warn("检核记录的主键编号为空,请检查");
            return;
        }

        // pop removes the first id from the event's own list, so the same event handed to
        // goNextStep at the end carries only the remaining positions. An empty list was rejected
        // above, so pop cannot throw NoSuchElementException here.
        Integer firstPosId = posIdList.pop();

        log.info("current: {}, recordId:: {}", firstPosId, recordId);
        // A null list aborts. An empty list only logs a warning, so the loop is skipped, the arm
        // is still sent home and the task advances.
        List<CheckRecordDetail> detailList = recordDetailService.findByPosId(recordId, firstPosId);

        if (detailList == null) {
            log.error(" 点位坐标 {} 所需检测的设备列表 异常 ,请检查", firstPosId);
            return;
        }
        if (detailList.size() == 0) {
            log.warn("点位坐标 {} 所需检测的设备列表为空,请前往 【设备管理】 查询该点位坐标所绑定的信息", firstPosId);
        }
        // Decides how the run ends: true ends the task with status 3 after homing, false calls
        // goNextStep. It is set on the break paths that abort the position.
        boolean stopJob = false;
        // Label used by the gripper polling loop further down to leave both the do-while and the
        // device loop at once.
        detailLoop:
        for (CheckRecordDetail recordDetail : CollUtil.emptyIfNull(detailList)) {
            // Checked before each device, so an arm error raised while one device is handled stops
            // the job before the next device starts.
            boolean hasError = jakaService.jakaErrorStatus(robotSn);
            log.info("机械臂是否发生异常:"+hasError);
            if (hasError){
                stopJob=true;
                break;
            }
            // Stores the current detail id on the shared patrol step. The worker tasks read it
            // from their cloned event, both as the CheckRecordDetail id and as the key for the
            // finish counter, so it must be set before any clone below.
            patrolledEvent.getRobotPatrolStep().setCheckItemId(recordDetail.getId());
            log.info(recordDetail.getDeviceId().toString());
            MeterCheck meterCheck = meterCheckService.findById(recordDetail.getDeviceId());
            if (meterCheck == null) {
                log.error("检测设备ID {} ,未检测到所需检测的设备列表,请检查", recordDetail.getDeviceId());
                stopJob=true;
                break;
            }
            // lightOpen must parse as an integer. A non-numeric value throws NumberFormatException
            // out of doAction, which skips homing and the task status handling.
            if(StrUtil.isNotBlank(meterCheck.getLightOpen())){

                Integer lightResult = robotCtrlService.cmdLocalizationLight(robotSn, Integer.parseInt(meterCheck.getLightOpen()));
                log.info("补光灯的执行结果: {}, {}", robotSn,lightResult);
            }

            //根据配置设置机械臂初始位置
            log.info("机械臂设置检测初始状态");
            // Type 0 selects this meter's start pose from MeterArmParam. A missing row comes back
            // as code 400 and stops the job.
            ResultObj resultObj = resetJaka(meterCheck.getId(),0);
            log.info("机械臂初始化位置"+resultObj.toString());

            if(resultObj.getCode()!=ResultCode.SUCCESS.getCode()){
                stopJob=true;
                log.info("1111");
                break;
            }

            // Defaults used for type-1 equipment: the whole meter name is the target and the index
            // is 0.
            String target = meterCheck.getName();
            Integer index = 0;

            // The same query object is used again when the items are reloaded in the switch short
            // cut below.
            MeterCheckItem queryItem = new MeterCheckItem();
            queryItem.setMeterId(meterCheck.getId());
            List<MeterCheckItem> meterCheckItemList = meterCheckItemService.findByModel(queryItem);

            if (meterCheckItemList.isEmpty()){
                log.info("设备未配置检测项");
                stopJob=true;
                break;
            }

            String targetStatus = "";
            if (meterCheckItemList.size() < 1) {
                log.warn("未检测到【设备管理】配置的标准项");
                break;
            }

            // Only the first configured item's standard is used to derive targetStatus, even when
            // a meter has several items.
            CheckStandardDetail checkStandardDetail = checkStandardService.findById(meterCheckItemList.get(0).getcheckStandardDetailId());
            if(checkStandardDetail ==null){
                log.error("未匹配到 checkStandardDetailId {} 所关联的标准信息,请检查",meterCheckItemList.get(0).getcheckStandardDetailId());
                stopJob=true;
                break;
            }
            // Types 2, 3 and 4 expect names of the form "target-n". For "switch2-1", target
            // becomes "switch2" and index becomes 0. A name without exactly one hyphen gives index
            // 10000.
            if (meterCheck.getEquipmentType() == 2){
                String checkName =meterCheck.getName();

                index = getSpecialTypeIndex(checkName);
                target = getSpecialType(checkName);
            }
            if (meterCheck.getEquipmentType() == 3){
                String checkName =meterCheck.getName();
                index = getSpecialTypeIndex(checkName);
                target = getSpecialType(checkName);
            }

            if (meterCheck.getEquipmentType() == 4){
                String checkName =meterCheck.getName();
                index = getSpecialTypeIndex(checkName);
                target = getSpecialType(checkName);
            }
            // Stays empty unless the standard value is one of the four strings getTargetStatus
            // handles.
            targetStatus = getTargetStatus(target,checkStandardDetail);
            ResultObj<CartesianPoseDto> tcpPosition = null;
            // The pose read here is the calibration point the arm returns to after the switch and
            // photo steps. getData is used without a null check.
            tcpPosition = jakaService.getTcpPosition();
            log.info("获取当前坐标 x{} y{} z{} rz{} ry{} rz {}",
                    tcpPosition.getData().getX(),
                    tcpPosition.getData().getY(),
                    tcpPosition.getData().getZ(),
                    tcpPosition.getData().getRx(),
                    tcpPosition.getData().getRy(),
                    tcpPosition.getData().getRz());
            // The joint positions from this status later seed the inverse kinematics, so they
            // describe the arm as it was before the vision-driven move.
            ResultObj<RobotStatusDto> robotstatusDto = jakaService.getRobotStatus();

            double x = tcpPosition.getData().getX();
            double y = tcpPosition.getData().getY();
            double z = tcpPosition.getData().getZ();
            double rx = tcpPosition.getData().getRx();
            double ry = tcpPosition.getData().getRy();
            double rz = tcpPosition.getData().getRz();
            // param starts as the current pose in blocking mode with speed 100 and move mode 0.
            // Its pose is sent to the vision service and is then overwritten by the pose the
            // service returns.
            LinearMoveDto param = new LinearMoveDto();
            param.setX(x);
            param.setY(y);
            param.setZ(z);
            param.setRx(rx);
            param.setRy(ry);
            param.setRz(rz);
            param.setIsBlock(1);
            param.setSpeed(100D);
            param.setMoveMode(0);

            String url = "";
            String jsonReq = configUrlAdjustParallelParam(target, index, param);
            // Collects this device's image paths in order; the records receive them joined by
            // commas.
            List<String> imgPaths = new ArrayList<>();
            Integer code = 400;
            // Led and Yaban targets go to the status endpoint and are finished from the first
            // reply alone. Every other target goes to the parallel-adjust endpoint and continues
            // with the move sequence.
            if(target.contains("Led")||target.contains("Yaban")) {
                url = visionConfig.getUrlGetStatus();
            }else{
                url = visionConfig.getUrlAdjustParallel();
            }
            String response = null;
            // An IOException from the post stops the job, and no error record is written for the
            // items.
            try{
                response = visionPost(url, jsonReq);

            } catch(IOException e){
                e.printStackTrace();
                log.info("sdasdasjdalsdjas:"+e);
                stopJob=true;
                break;
            }
            String status = "";
            try{
                JSONObject jsonResponse = new JSONObject(response);
                code =jsonResponse.getInt("code");
                // Any code other than 200 writes one error record per item, using the reply's
                // result text, and stops the job.
                if (code != 200){
                    String message = jsonResponse.getString("result")!=null?jsonResponse.getString("result"):"机械臂调平失败";
                    log.info("机械臂相机未拍摄到目标点");
                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                        // Each task gets its own serialized copy of the event, so later changes to
                        // patrolledEvent in this loop do not reach tasks that are still queued.
                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent),message,type,item));
                    }
                    stopJob=true;
                    break;
                }
                // The reply's status string becomes the check value, which UpdateCheckRecordThread
                // later splits by commas for types 3 and 4. The copies carry the NORMAL code; the
                // live event is set to OVER_TIME only after all copies are queued.
                if(target.contains("Led")||target.contains("Yaban")){
                    String status1 = jsonResponse.getString("status");
                    String imagePath = jsonResponse.getString("path");
                    imgPaths.add(imagePath);
                    patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                    PatrolledCheckResult checkResult = new PatrolledCheckResult();
                    String imgPath = Joiner.on(",").join(imgPaths);
                    checkResult.setNormalImage(imgPath);
                    checkResult.setValue(status1);
                    patrolledEvent.setCheckResult(checkResult);
                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        checkTaskExecutor.execute(new UpdateCheckRecordThread(
                                (PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false,meterCheck));
                    }
                    patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_TIME));
                    continue;
                }
                // For other targets the reply carries a status, an image path and a six-value pos
                // array (x, y, z, rx, ry, rz) that replaces param's pose. A missing key throws
                // JSONException and stops the job.
                status = jsonResponse.getString("status");
                String imagePath = jsonResponse.getString("path");
                imgPaths.add(imagePath);
                JSONArray jsonArray = jsonResponse.getJSONArray("pos");
                param.setX(jsonArray.getDouble(0));
                param.setY(jsonArray.getDouble(1));
                param.setZ(jsonArray.getDouble(2));
                param.setRx(jsonArray.getDouble(3));
                param.setRy(jsonArray.getDouble(4));
                param.setRz(jsonArray.getDouble(5));
            }catch (JSONException e){
                e.printStackTrace();
                stopJob=true;
                log.info("dasdasdass:"+e);
                break;
            }

            if(target.contains("Led")||target.contains("Yaban")){
                continue;
            }
            // Short cut for a switch already in the wanted state. For example, targetStatus "far2"
            // with vision status "far2" records the result without touching the knob. A switch in
            // another state, or one with an empty targetStatus, goes on to the turn sequence.
            if (target.contains("switch")&&targetStatus.equals(status)){
                log.info("status == targetStatus, {}, {}", status,targetStatus);
                meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                // code is already 200 here, since other codes break out above. Whether 200 equals
                // ResultCode.SUCCESS decides between normal and error records.
                if (code.intValue() == ResultCode.SUCCESS.getCode()) {

                    patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                    PatrolledCheckResult checkResult = new PatrolledCheckResult();

                    String imgPath = Joiner.on(",").join(imgPaths);
                    checkResult.setNormalImage(imgPath);
                    checkResult.setValue(status);
                    patrolledEvent.setCheckResult(checkResult);

                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        checkTaskExecutor.execute(new UpdateCheckRecordThread(
                                (PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false, meterCheck));
                    }

                } else {
                    errorMsg.append("拍照失败");
                    log.error("robot: {} deviceId: {} ,拍照失败 {}",
                            robotSn, meterCheck.getId(), resultObj.getMsg());
                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent),"机器人拍照失败",type,item));
                    }
                }
                // Clears the live event's check result so the next device does not inherit it; the
                // queued copies keep their own.
                patrolledEvent.setCheckResult(null);
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_TIME));
                if (StrUtil.isNotBlank(errorMsg.toString())) {
                    patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
                }
                continue;
            }
            // Solves for the joint angles that reach the vision-corrected pose, seeded with the
            // joint positions read before the vision call. A failed solve stops the job.
            KineInverseDto kineInverseDto = new KineInverseDto();
            JointValueDto refPos = new JointValueDto();
                refPos.setJointPos(robotstatusDto.getData().getJoint_position().clone());
            CartesianPoseDto cartesianPose = new CartesianPoseDto();
            cartesianPose.setX(param.getX());
            cartesianPose.setY(param.getY());
            cartesianPose.setZ(param.getZ());
            cartesianPose.setRx(param.getRx());
            cartesianPose.setRy(param.getRy());
            cartesianPose.setRz(param.getRz());
            kineInverseDto.setJointValueDto(refPos);
            kineInverseDto.setCartesianPoseDto(cartesianPose);
            ResultObj<JointValueDto> jointValueDtoResultObj =
                    jakaService.kineInverse(kineInverseDto);

            if(jointValueDtoResultObj.getCode() != ResultCode.SUCCESS.getCode()){
                log.info("计算当前机器人坐标系设置下的逆解失败");
                stopJob=true;
                break;
            }
            // Moves the joints to the solved angles at speed 0.1 in blocking mode. A failed move
            // falls to the else at the end of this block and stops the job.
            JointMoveDto jointMoveDto = new JointMoveDto();
            jointMoveDto.setJointPos(jointValueDtoResultObj.getData().getJointPos().clone());
            jointMoveDto.setIsBlock(1);
            jointMoveDto.setMoveMode(0);
            jointMoveDto.setSpeed(0.1D);
            resultObj = jakaService.jointMove(
                    jointMoveDto);
            log.info("机械臂末端调平行"+resultObj.toString());
            if (resultObj.getCode() ==ResultCode.SUCCESS.getCode()) {
                try{
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                tcpPosition = jakaService.getTcpPosition();
                log.info("获取当前坐标 x{} y{} z{} rz{} ry{} rz {}",
                        tcpPosition.getData().getX(),
                        tcpPosition.getData().getY(),
                        tcpPosition.getData().getZ(),
                        tcpPosition.getData().getRx(),
                        tcpPosition.getData().getRy(),
                        tcpPosition.getData().getRz());
                // The target-location request sends target, index and the pose measured after the
                // joint move. The pos in its reply becomes the goal of the linear move.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("target",target);
                    jsonObject.put("index",index);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(0,tcpPosition.getData().getX());
                    jsonArray.put(1,tcpPosition.getData().getY());
                    jsonArray.put(2,tcpPosition.getData().getZ());
                    jsonArray.put(3,tcpPosition.getData().getRx());
                    jsonArray.put(4,tcpPosition.getData().getRy());
                    jsonArray.put(5,tcpPosition.getData().getRz());
                    jsonObject.putOpt("pos",jsonArray);
                }catch (JSONException e){
                    e.printStackTrace();
                    stopJob=true;
                    log.info("fafadasdapos:"+e);
                    break;
                }
                jsonReq = jsonObject.toString();
                url = visionConfig.getUrlGetTargetLocation();
                log.info("===========================post begin=============================================");
                log.info("request "+jsonReq);
                log.info(url);
                try{
                    response = visionPost(url,jsonObject.toString());
                }catch (IOException e){
                    e.printStackTrace();
                    stopJob=true;
                    break;
                }
                log.info("response "+response);
                log.info("url "+url);
                log.info("============================post end==============================================");
                try{
                    JSONObject jsonResponse = new JSONObject(response);
                    // A non-200 reply here stops the job: the arm goes home and the task status is
                    // changed. The same holds for an IOException above and for the photo request
                    // below.
                    if (jsonResponse.getInt("code") !=200) {
                        stopJob=true;
                        break;
                    }
                    JSONArray jsonArray = jsonResponse.getJSONArray("pos");
                    param.setX(jsonArray.getDouble(0));
                    param.setY(jsonArray.getDouble(1));
                    param.setZ(jsonArray.getDouble(2));
                    param.setRx(jsonArray.getDouble(3));
                    param.setRy(jsonArray.getDouble(4));
                    param.setRz(jsonArray.getDouble(5));
                }catch (JSONException e){
                    e.printStackTrace();
                    stopJob=true;
                    break;
                }
                // Linear move to the target-location pose, still with the speed 100 and move mode
                // 0 set earlier.
                resultObj = jakaService.linearMove(param);
                log.info("目标位置检测"+resultObj.toString());
                if (resultObj.getCode() !=ResultCode.SUCCESS.getCode()) {
                    stopJob=true;
                    break;
                }
                // Only switch targets are turned. The gripper is set to angle 0 and then polled;
                // once it reports ready, the sixth joint rotates and the gripper goes to 180 to
                // let go.
                if(target.contains("switch")){
                    ResultObj obj = robotCtrlService.setGrapperAngle("3",robotSn,0);
                    log.info("setGrapperAngle finish {} {}", obj.getCode(), obj.getMsg());
                    ResultObj<GrapperInfoDto> grapperInfoDtoResultObj = null;
                    // Polls once a second and leaves only when the gripper reports curStatus 2 and
                    // curAngle 0. A null result or one without data just polls again.
                    do {
                        grapperInfoDtoResultObj = robotCtrlService.getGrapperInfo("3",robotSn);
                        log.info("getGrapperInfo finish");
                        if(grapperInfoDtoResultObj != null && grapperInfoDtoResultObj.getData() != null){
                            log.info("夹爪状态 {} ", com.alibaba.fastjson.JSONObject.toJSONString(grapperInfoDtoResultObj));

                            if(grapperInfoDtoResultObj.getData().getCurStatus()==2&&
                                    grapperInfoDtoResultObj.getData().getCurAngle()==0){
                                // The direction is 90 by default. It is -90 for switch1 with
                                // targetStatus "ground" and for switch2 with "far2"; switch1 with
                                // "far" and switch2 with "ground2" stay at 90.
                                int angle = 90;
                                if(target.equals("switch1")&&"ground".equals(targetStatus)) {
                                    angle = -90;
                                }
                                if(target.equals("switch1")&&"far".equals(targetStatus)) {
                                    angle = 90;
                                }
                                if(target.equals("switch2")&&"ground2".equals(targetStatus)) {
                                    angle = 90;
                                }
                                if(target.equals("switch2")&&"far2".equals(targetStatus)) {
                                    angle = -90;
                                }
                                log.info("angle : {}",angle);
                                // Only the sixth joint gets a value: 90 × 0.017444444444444446 ≈
                                // 1.570, and -90 gives ≈ -1.570. Move mode 1 here differs from the
                                // mode 0 used by the other joint moves.
                                double[] pos = new double[6];
                                pos[0]=0;
                                pos[1]=0;
                                pos[2]=0;
                                pos[3]=0;
                                pos[4]=0;
                                pos[5]=0.017444444444444446*angle;
                                jointMoveDto.setJointPos(pos.clone());
                                jointMoveDto.setMoveMode(1);
                                jointMoveDto.setSpeed(0.2D);
                                resultObj = jakaService.jointMove(
                                        jointMoveDto);
                                log.info("机械臂旋转90° "+resultObj.toString());

                                // A failed rotation leaves the gripper closed on the knob and
                                // exits both loops, which stops the job.
                                if(resultObj.getCode()!=ResultCode.SUCCESS.getCode()){
                                    stopJob=true;
                                    break detailLoop;
                                }

                                obj=robotCtrlService.setGrapperAngle("3",robotSn,180);
                                log.info("松开旋钮setGrapperAngle finish {} {}", obj.getCode(), obj.getMsg());
                                // Leaves only the polling loop; execution goes on with the
                                // five-second wait.
                                break;

                            }
                        }
                        // An interrupt while polling stops the whole job, whereas the other sleeps
                        // in this method only print it.
                        try{
                            Thread.sleep(1000);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                            stopJob=true;
                            break detailLoop;
                        }
                    }while(true);
                }
                try{
                    Thread.sleep(5000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                // Returns to the pose saved before any vision move; the result is only logged.
                param.setX(x);
                param.setY(y);
                param.setZ(z);
                param.setRx(rx);
                param.setRy(ry);
                param.setRz(rz);
                param.setIsBlock(1);
                param.setSpeed(100D);
                param.setMoveMode(0);
                resultObj=jakaService.linearMove(param);
                log.info("机械臂返回标定点"+resultObj.toString());
                log.info("{}, 结束执行控制机械臂", robotSn);

                // Type 1 selects this meter's camera pose. Its result is not checked, and the pose
                // read right after it is sent with the photo request.
                resultObj = resetJaka(meterCheck.getId(),1);
                log.info("机械臂运动到相机位置"+resultObj.toString());
                tcpPosition = jakaService.getTcpPosition();
                log.info("======开始拍照=====");
                JSONObject photoReq = new JSONObject();
                // Type 1 uses the take-photo endpoint, and type 2 reuses the parallel-adjust
                // endpoint with type and index. For other types, url still holds the
                // target-location address set above.
                if (meterCheck.getEquipmentType() == 1){
                    url = visionConfig.getUrlTakePhoto();
                }
                if (meterCheck.getEquipmentType() == 2){
                    url = visionConfig.getUrlAdjustParallel();
                    // These two puts sit outside any try, so a JSONException here leaves doAction
                    // directly.
                    photoReq.put("type",target);
                    photoReq.put("index",index);
                }
                try {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(0,tcpPosition.getData().getX());
                    jsonArray.put(1,tcpPosition.getData().getY());
                    jsonArray.put(2,tcpPosition.getData().getZ());
                    jsonArray.put(3,tcpPosition.getData().getRx());
                    jsonArray.put(4,tcpPosition.getData().getRy());
                    jsonArray.put(5,tcpPosition.getData().getRz());
                    photoReq.put("pos",jsonArray);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                log.info("=============================post begin photo=============================================");
                log.info("request "+photoReq.toString());
                log.info("mmmmmmmmmmmmmmmmmmmm:"+url);
                JSONObject jsonResponse;
                // An IOException or a JSONException from the photo post stops the job. A reply
                // with a non-200 code does not stop it; that case writes error records instead.
                try{
                    response = visionPost(url,photoReq.toString());
                    jsonResponse = new JSONObject(response);
                    code = jsonResponse.getInt("code");
                }catch (IOException | JSONException e){
                    e.printStackTrace();
                    stopJob=true;
                    break;
                }
                log.info("response "+response);
                log.info("url "+url);
                log.info("=============================post end photo============================================="+jsonResponse);
                // For type 2 the status from the photo reply replaces the earlier one and becomes
                // the value compared with the standard.
                if (meterCheck.getEquipmentType() == 2){
                    status = Optional.ofNullable(jsonResponse.getString("status")).orElse("");
                }
                // imgPaths now holds two entries, the first reply's path and the photo path. They
                // are joined as "first,second" and split again in createRecordFiles.
                String image2 = jsonResponse.getString("path");
                imgPaths.add(image2);
                // The items are queried again here instead of reusing the list read at the start
                // of this device.
                queryItem = new MeterCheckItem();
                queryItem.setMeterId(meterCheck.getId());
                meterCheckItemList = meterCheckItemService.findByModel(queryItem);
                // A successful photo writes one normal record per item. The value is set only for
                // type 2, so other types carry only the images.
                if (code.intValue() == ResultCode.SUCCESS.getCode()) {

                    patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                    PatrolledCheckResult checkResult = new PatrolledCheckResult();

                    String imgPath = Joiner.on(",").join(imgPaths);
                    checkResult.setNormalImage(imgPath);
                    if (meterCheck.getEquipmentType() == 2){
                        checkResult.setValue(status);
                    }
                    patrolledEvent.setCheckResult(checkResult);

                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        checkTaskExecutor.execute(new UpdateCheckRecordThread(
                                (PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent), item, false, meterCheck));
                    }

                } else {
                    errorMsg.append("拍照失败");
                    log.error("robot: {} deviceId: {} ,拍照失败 {}",
                            robotSn, meterCheck.getId(), resultObj.getMsg());
                    for (MeterCheckItem item : CollUtil.emptyIfNull(meterCheckItemList)) {
                        CheckItemType type = checkItemTypeService.findById(item.getCheckItemTypeId());
                        checkTaskExecutor.execute(new updateErrorRecordThread((PatrolledEvent) ObjectUtil.cloneByStream(patrolledEvent),"机器人拍照失败",type,item));
                    }
                }
                patrolledEvent.setCheckResult(null);
                // Waits five seconds after queuing the records, then moves back to the calibration
                // pose before the next device.
                try{
                    Thread.sleep(5000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                param.setX(x);
                param.setY(y);
                param.setZ(z);
                param.setRx(rx);
                param.setRy(ry);
                param.setRz(rz);
                param.setIsBlock(1);
                param.setSpeed(100D);
                param.setMoveMode(0);
                resultObj=jakaService.linearMove(param);
                log.info("机械臂返回标定点"+resultObj.toString());
                log.info("{}, 结束执行控制机械臂", robotSn);
                continue;
            }else{
                stopJob=true;
                log.info("调平失败");
                break;
            }
        }
        // The result code is reset to NORMAL here regardless of the per-device OVER_TIME values;
        // only a non-empty errorMsg turns it into OVER_ERROR.
        String statusNormal = String.valueOf(RobotPatrolStep.STATUS_NORMAL);
        patrolledEvent.setResultCode(statusNormal);
        if (StrUtil.isNotBlank(errorMsg.toString())) {
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
        }

        // The home pose is the MeterArmParam row with id 1; if that row is absent, the arm stays
        // where the loop left it. This runs on both the stop path and the success path.
        MeterArmParam meterArmParam = meterArmParamService.findById(1);
        if (meterArmParam != null){
            double[] moveParams = {
                    meterArmParam.getArmPosFirst(),
                    meterArmParam.getArmPosSecond(),
                    meterArmParam.getArmPosThird(),
                    meterArmParam.getArmPosFourth(),
                    meterArmParam.getArmPosFifth(),
                    meterArmParam.getArmPosSixth()
            };
            JointMoveDto jointMoveDto = new JointMoveDto();
            jointMoveDto.setJointPos(moveParams);
            jointMoveDto.setIsBlock(1);
            jointMoveDto.setMoveMode(0);
            jointMoveDto.setSpeed(0.4D);

            ResultObj resultObj = jakaService.jointMove(jointMoveDto);
            log.info("机械臂返回初始位置"+resultObj.toString());
        }
        // Status 3 is passed to doTaskStatusChange to end the task. Otherwise goNextStep receives
        // the same event, whose position list lost its first id above.
        if(stopJob){
            CheckRecordTaskChangeDto checkRecordTaskChangeDto = new CheckRecordTaskChangeDto();
            checkRecordTaskChangeDto.setCheckRecordId(patrolledEvent.getCheckRecordId());
            checkRecordTaskChangeDto.setRobotSn(robotSn);
            checkRecordTaskChangeDto.setStatus(3);
            robotBusinessService.doTaskStatusChange(checkRecordTaskChangeDto);
            log.info("操作发生异常直接结束任务:");
        }else{
            robotManagementService.goNextStep(patrolledEvent);
        }
    }

    /**
     * Writes the failure outcome of one check item. It extends Thread but is only handed to the
     * executor's execute, so run executes on a pool thread. It receives a private event copy, the
     * message to store and the item being reported.
     */
    class updateErrorRecordThread extends Thread {

        private PatrolledEvent patrolledEvent;
        private String errorMsg;
        private CheckItemType type;

        private MeterCheckItem item;

        updateErrorRecordThread(PatrolledEvent patrolledEvent, String errorMsg, CheckItemType type,MeterCheckItem item) {
            this.patrolledEvent = patrolledEvent;
            this.errorMsg = errorMsg;
            this.type = type;
            this.item = item;
        }

        @Override
        public void run() {
            // The record read outside the lock is replaced by the read inside it, so the counters
            // are updated from the latest stored values.
            try {
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                Integer checkDetailId = patrolledEvent.getRobotPatrolStep().getCheckItemId();
                // The lock is the class object, shared with UpdateCheckRecordThread, so the
                // read-modify-write of the record counters does not interleave between these tasks
                // in this JVM.
                synchronized (CtrlJakaArm.class) {
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                // add returns true only when the id was not yet in the set, so finishNum rises and
                // omitNum falls once per detail across both task types. alarmNum rises on every
                // call. A detail with three failing items gives finish +1, omit -1 and alarm +3.
                if (checkDetailId != null && RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkDetailId)) {
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum() - 1);
                }
                record.setAlarmNum(record.getAlarmNum() + 1);
                recordService.update(record);
                }

                // The detail row is updated outside the lock. Each failing item increments
                // cierrorNum by one and marks the detail as error.
                CheckRecordDetail checkRecordDetail =
                        recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                checkRecordDetail.setStatus(CheckRecordDetail.CHECK_STATUS_ERROR);

                checkRecordDetail.setCheckDes("已检测");
                checkRecordDetail.setCierrorNum(checkRecordDetail.getCierrorNum() + 1);
                recordDetailService.update(checkRecordDetail);


                MeterCheckItem queryItem = new MeterCheckItem();
                queryItem.setMeterId(checkRecordDetail.getDeviceId());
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
                checkRecordItem.setCheckValue(errorMsg);
                checkRecordItem.setCheckValueStr(errorMsg);
                // A message containing ":" keeps its full text in checkValue, while checkValueStr
                // gets the fixed vision-failure text.
                if (errorMsg.contains(":")) {
                    checkRecordItem.setCheckValueStr("视觉检测失败");
                    checkRecordDetail.setCheckDes("视觉检测失败");
                }
                checkRecordItem.setCreateTime(new Date());
                checkRecordItem.setCreator(checkRecordDetail.getCreator());
                checkRecordItem.setFileType(StatusConstant.FILE_TYPE_VISIBLE_IMAGE);
                checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                checkRecordItem.setVersion(1);

                recordItemService.add(checkRecordItem);

            } catch (Exception e) {
                e.printStackTrace();
                log.error("robotSn:{} updateErrorRecordThread 写记录异常{}",
                        patrolledEvent.getRobotManagement().getRobotSn(), e.getMessage());
            }
        }

    }

    /**
     * Writes the success outcome of one check item: one CheckRecordItem, its image file rows, the
     * detail's check time, and the record's counters and current position. It is used the same way
     * as updateErrorRecordThread, with a private event copy per item.
     */
    class UpdateCheckRecordThread extends Thread {
        private PatrolledEvent patrolledEvent;

        private MeterCheckItem item;

        private MeterCheck meterCheck;

        private Boolean convertRet;
        private CheckItemType type;


        UpdateCheckRecordThread(PatrolledEvent patrolledEvent, MeterCheckItem item, Boolean convertRet,MeterCheck meterCheck) {
            this.patrolledEvent = patrolledEvent;
            this.item = item;
            this.convertRet = convertRet;
            this.meterCheck=meterCheck;
        }

        @Override
        public void run() {
            try {
                log.info("开始生成记录");
                CheckRecord record = recordService.findById(patrolledEvent.getCheckRecordId());
                CheckRecordDetail checkRecordDetail =
                        recordDetailService.findById(patrolledEvent.getRobotPatrolStep().getCheckItemId());
                PatrolledCheckResult checkResult = patrolledEvent.getCheckResult();
                CheckStandardDetail queryModel = new CheckStandardDetail();
                queryModel.setGroupId(item.getcheckStandardDetailId());
                // The standard row is looked up by the item's standard detail id; its standard
                // value is copied into the record item.
                CheckStandardDetail detail = checkStandardService.findById(item.getcheckStandardDetailId());

                log.info("queryModellllllllllllllll:"+com.alibaba.fastjson.JSONObject.toJSONString(queryModel));
                log.info("item;lllllllllllllllll:"+com.alibaba.fastjson.JSONObject.toJSONString(item));
                log.info("detaillllllllllll:"+com.alibaba.fastjson.JSONObject.toJSONString(detail));

                CheckRecordItem checkRecordItem = new CheckRecordItem();
                checkRecordItem.setWarmingStatus(StatusConstant.STATUS_NO);
                checkRecordItem.setCheckRecordId(record.getId());
                checkRecordItem.setCheckRecordDetailId(checkRecordDetail.getId());
                checkRecordItem.setDeviceId(checkRecordDetail.getDeviceId());
                checkRecordItem.setDeviceName(checkRecordDetail.getDeviceName());
                checkRecordItem.setCheckItem(item.getName());
                checkRecordItem.setCheckTime(new Date());
                checkRecordItem.setCheckItemId(item.getId());
                checkRecordItem.setCreateTime(new Date());
                checkRecordItem.setCreator(checkRecordDetail.getCreator());
                checkRecordItem.setFileType("1");
                checkRecordItem.setOrgCode(checkRecordDetail.getOrgCode());
                checkRecordItem.setOrgName(checkRecordDetail.getOrgName());
                checkRecordItem.setVersion(1);
                checkRecordDetail.setCheckTime(new Date());
                checkRecordItem.setStandardValue(detail.getStandardValue());
                // The check value depends on the equipment type. Type 1 only marks the photo as
                // taken, type 2 compares the switch state, and types 3 and 4 read one entry from a
                // comma-separated status.
                if(meterCheck.getEquipmentType() ==1){//摄影
                    checkRecordItem.setCheckValue("拍照完毕");
                }
                if(meterCheck.getEquipmentType() ==2){
                    String stand = "";
                    log.info("detail.getStandardValue():"+detail.getStandardValue());
                    log.info("checkResult.getValue():"+checkResult.getValue());
                    // stand takes the "2" forms when the record's currCheckPos is "switch2"; this
                    // method itself sets that field to the detail's station name further down. For
                    // example, "远方" with currCheckPos "switch2" gives "far2".
                    if(detail.getStandardValue().equals("就地") && record.getCurrCheckPos().equals("switch2")) {
                        stand = "ground2";
                    }else if(detail.getStandardValue().equals("就地")) {
                        stand = "ground";
                    }
                    if(detail.getStandardValue().equals("远方") && record.getCurrCheckPos().equals("switch2")) {
                        stand = "far2";
                    }else if(detail.getStandardValue().equals("远方")) {
                        stand = "far";
                    }
                    log.info("ssssssssssssssssssssssssssss: {}, {}",stand,checkResult.getValue());
                    // The match is a prefix test: stand "far" also matches a value "far2", and an
                    // empty stand matches any value, which counts as normal. A null value throws
                    // and lands in the catch below.
                    if(checkResult.getValue().startsWith(stand)) {
                        checkRecordItem.setCheckValue("检测正常");
                    }else {
                        checkRecordItem.setCheckValue("检测异常");
                    }
                }
                // For the name "Led-2" the index is 1, so the value "0,1,0" gives the entry "1",
                // read as "亮". The item is normal when the standard is also "亮". Too few entries,
                // including the case of the default index 10000, mark the item abnormal.
                if(meterCheck.getEquipmentType() ==3){//指示灯
                    String value = checkResult.getValue();
                    String[] values = value.split(",");
                    Integer index = getSpecialTypeIndex(meterCheck.getName());
                    if(values.length<index+1){
                        checkRecordItem.setCheckValue("检测异常");
                    }else {
                        String result = values[index].contains("1")?"亮":"灭";
                        String standarValue = detail.getStandardValue();
                        if(result.equals(standarValue)){
                            checkRecordItem.setCheckValue("检测正常");
                        }else {
                            checkRecordItem.setCheckValue("检测异常");
                        }
                    }
                }

                // Same rule as type 3, with "闭合" for an entry containing "1" and "开" otherwise.
                if(meterCheck.getEquipmentType() ==4){
                    String value = checkResult.getValue();
                    String[] values = value.split(",");
                    Integer index = getSpecialTypeIndex(meterCheck.getName());
                    if(values.length<index+1){
                        checkRecordItem.setCheckValue("检测异常");
                    }else {
                        String result = values[index].contains("1")?"闭合":"开";
                        String standarValue = detail.getStandardValue();
                        if(result.equals(standarValue)){
                            checkRecordItem.setCheckValue("检测正常");
                        }else {
                            checkRecordItem.setCheckValue("检测异常");
                        }
                    }
                }

                // The data returned by add is copied through fastjson into a CheckRecordItem to
                // obtain the stored item's id, which the file rows use as their fid.
                ResultObj resultObj = recordItemService.add(checkRecordItem);
                checkRecordItem = JSON.parseObject(
                        com.alibaba.fastjson.JSONObject.toJSONString(resultObj.getData()), CheckRecordItem.class);
                log.info("dada:"+checkRecordItem.getId());
                List<CheckRecordFile> checkRecordFiles = createRecordFiles(checkRecordItem, checkResult);

                checkRecordDetail.setCheckTime(new Date());
                checkRecordDetail.setCheckDes("已检测");
                recordDetailService.update(checkRecordDetail);
                // Mirrors the counter update in updateErrorRecordThread, without alarmNum. It also
                // stores the current detail and its station name as the record's current position.
                synchronized (CtrlJakaArm.class) {
                record = recordService.findById(patrolledEvent.getCheckRecordId());
                record.setCurrCheckDetailId(checkRecordDetail.getId());
                record.setCurrCheckPos(checkRecordDetail.getStationName());
                if (RobotPatrolUtil.ROBOT_RECORD_DETAIL_SET.add(checkRecordDetail.getId())) {
                    record.setFinishNum(record.getFinishNum() + 1);
                    record.setOmitNum(record.getOmitNum() - 1);
                }
                recordService.update(record);
                }

                // Files are added after the record update, so an exception before this point
                // leaves the item without file rows.
                for (CheckRecordFile recordFile : checkRecordFiles) {
                    recordFileService.add(recordFile);
                }

            } catch (Exception e) {
                e.printStackTrace();
                log.error("{} UpdateCheckRecordThread 写记录异常{}", patrolledEvent.getRobotManagement().getRobotSn(),
                        e.getMessage());
            }
        }

    }

    /**
     * Checks whether the arm is at the configured initial pose. The MeterArmParam with meterId 1
     * and type 3 is compared joint by joint with the live joint positions, after both are rounded
     * to four decimals. Returns 200 when all six match and 400 otherwise; an unconfigured pose
     * also gives 400.
     */
    public ResultObj checkJakaInit() {
        ResultObj resultObj = new ResultObj();
        MeterArmParam armParam = new MeterArmParam();
        armParam.setMeterId(1);
        armParam.setType(3);
        List<MeterArmParam> meterArmParam = meterArmParamService.findByModel(armParam);
        if (meterArmParam.size()<1){
            resultObj.setMsg("机械臂未配置初始姿态");
            resultObj.setCode(400L);
            return resultObj;
        }
        ResultObj<RobotStatusDto> robotJakaStatus = jakaService.getRobotStatus();
        double[] jointPositions = robotJakaStatus.getData().getJoint_position();
        if (format(meterArmParam.get(0).getArmPosFirst())==format(jointPositions[0])
           && format(meterArmParam.get(0).getArmPosSecond())== format(jointPositions[1])
           && format(meterArmParam.get(0).getArmPosThird())== format(jointPositions[2])
           && format(meterArmParam.get(0).getArmPosFourth())== format(jointPositions[3])
           && format(meterArmParam.get(0).getArmPosFifth())== format(jointPositions[4])
           && format(meterArmParam.get(0).getArmPosSixth())== format(jointPositions[5])){
            resultObj.setCode(200L);
            resultObj.setMsg("机械臂已运动到初始姿态");
        }else {
            resultObj.setMsg("机械臂未运动到初始姿态");
            resultObj.setCode(400L);
        }

        return resultObj;
    }

    /**
     * Rounds through DecimalFormat "#.0000" and back, for example 1.234567 → "1.2346" → 1.2346, so
     * values that differ only beyond the fourth decimal compare equal with ==. DecimalFormat
     * rounds HALF_EVEN by default.
     */
    public static double format(double value) {
        DecimalFormat dFormat = new DecimalFormat("#.0000");
        double result = Double.parseDouble(dFormat.format(value));
        return  result;
    }

    /**
     * Moves the arm to the joint pose stored for a meter and type, using the first matching
     * MeterArmParam; doAction uses type 0 for the start pose and type 1 for the camera pose.
     * Returns code 400 without moving when no row matches, and otherwise returns the jointMove
     * result.
     */
    public ResultObj resetJaka(Integer meterId,Integer type) {
        ResultObj resultObj = new ResultObj();
        MeterArmParam armParam = new MeterArmParam();
        armParam.setMeterId(meterId);
        armParam.setType(type);
        List<MeterArmParam> meterArmParam = meterArmParamService.findByModel(armParam);
        if(meterArmParam.isEmpty()){
            log.info("机械臂参数未配置");
            resultObj.setCode(400L);
            resultObj.setMsg("机械臂参数未配置");
            return resultObj;
        }
        JointMoveDto initJawParam = new JointMoveDto();
        initJawParam.setIsBlock(1);
        initJawParam.setMoveMode(0);
        initJawParam.setSpeed(0.2D);
        // Fills the array returned by a fresh JointMoveDto, so that default array must have at
        // least six slots.
        double[] jointInitPos = initJawParam.getJointPos();
        jointInitPos[0] = meterArmParam.get(0).getArmPosFirst();
        jointInitPos[1] = meterArmParam.get(0).getArmPosSecond();
        jointInitPos[2] = meterArmParam.get(0).getArmPosThird();
        jointInitPos[3] = meterArmParam.get(0).getArmPosFourth();
        jointInitPos[4] = meterArmParam.get(0).getArmPosFifth();
        jointInitPos[5] = meterArmParam.get(0).getArmPosSixth();
        initJawParam.setJointPos(jointInitPos);
        resultObj = jakaService.jointMove(initJawParam);
        log.info("机械臂初始化位置"+resultObj.toString());
        return resultObj;
    }


    /**
     * Posts a JSON body synchronously and returns the response body as text whatever the HTTP
     * status is; only transport errors throw IOException. A new OkHttpClient is created on every
     * call.
     */
    public String visionPost(String url,String req) throws IOException {
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body =
                RequestBody.create(mediaType, req);
        Request request =
                new Request.Builder().url(url).post(body).build();
        String result = "";
        Response response = client.newCall(request).execute();
        log.info("555555555555555555:"+response.toString());
        // string() reads the whole body and closes it.
        result = response.body().string();
        log.info("666666666666666666:"+result);
        return result;
    }

    /**
     * Strips ASCII letters only: "A12b.5" becomes "12.5". Other characters, including non-ASCII
     * letters, stay.
     */
    public String removeLetter(String value){
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher matcher = p.matcher(value);
        String result = matcher.replaceAll("");
        return  result;
    }

    /**
     * Turns the comma-joined image paths of a result into file rows tied to the item id. split
     * drops trailing empty strings, so the empty case below is reached only when the string is
     * made of commas alone; an empty string yields one row with an empty path. Each name is the
     * text after the last "/", so "img/a.jpg" gives "a.jpg".
     */
    private List<CheckRecordFile> createRecordFiles(CheckRecordItem checkRecordItem, PatrolledCheckResult checkResult) {
        String imagePath = checkResult.getNormalImage();
        String[] imagePaths = imagePath.split(",");
        if (imagePaths.length == 0) {
            log.warn("无照片路径,请检查");
            return new ArrayList<>();
        }
        List<CheckRecordFile> CheckRecordFiles = new ArrayList<>();
        for (String path : imagePaths) {
            CheckRecordFile recordFile = new CheckRecordFile();
            recordFile.setType(1);
            recordFile.setFid(checkRecordItem.getId());
            recordFile.setFileType(1);
            recordFile.setPath(serverAddress+path);
            String[] split = recordFile.getPath().split("/");
            String fileName = split[split.length - 1];
            recordFile.setName(fileName);
            CheckRecordFiles.add(recordFile);
        }
        return CheckRecordFiles;
    }

    /**
     * Parses the part after the single hyphen as a 1-based number and returns it 0-based, so
     * "Led-3" gives 2. A name that does not split into exactly two parts, or a second part of "0",
     * gives 10000; a non-numeric part throws NumberFormatException.
     */
    private Integer getSpecialTypeIndex(String value){
        String[] values = value.split("-");
        if (values.length <2||values.length >2){
            log.error("获取对应类型索引失败,默认10000");
            return 10000;
        }
        String index = values[1];
        if ("0".equals(index)){
            log.error("当前接收到的index = 0, value = {},此命令无法解析,请检查 ",value);
            return 10000;
        }
        return Integer.valueOf(index)-1;
    }
    /**
     * Returns the text before the first hyphen: "switch2-1" gives "switch2", and a name without a
     * hyphen comes back whole. The "Error" branch is reached only for names made of hyphens alone,
     * because split then returns no parts.
     */
    private String getSpecialType(String value){
        String[] values = value.split("-");
        if (values.length <1){
            log.error("获取对应类型失败,默认 Error");
            return "Error";
        }
        String index = values[0];
        return index;
    }

    /**
     * Returns "" when the post throws IOException, so a caller cannot tell a transport failure
     * from an empty body.
     */
    private String getCode(String url, String jsonReq){
        try{
            return visionPost(url, jsonReq);
        }catch (IOException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Target "switch2" with "就地" gives "ground2", and any other target with "就地" gives "ground";
     * "远方" gives "far2" or "far" the same way. A Led target with "亮" or "灭" gives that same text.
     * A null standard value throws NullPointerException.
     */
    private String getTargetStatus(String target, CheckStandardDetail checkStandardDetail){
        String targetStatus = "";
        if(target.equals("switch2")&&checkStandardDetail.getStandardValue().equals("就地")) {
            targetStatus = "ground2";
        }else if(checkStandardDetail.getStandardValue().equals("就地")) {
            targetStatus = "ground";
        }
        if(target.equals("switch2")&&checkStandardDetail.getStandardValue().equals("远方")) {
            targetStatus = "far2";
        }else if(checkStandardDetail.getStandardValue().equals("远方")) {
            targetStatus = "far";
        }

        if(target.contains("Led")&&checkStandardDetail.getStandardValue().equals("亮")) {
            targetStatus = "亮";
        }
        if(target.contains("Led")&&checkStandardDetail.getStandardValue().equals("灭")) {
            targetStatus = "灭";
        }
        return targetStatus;
    }

    /**
     * Builds {"type": target, "index": index, "pos": [x, y, z, rx, ry, rz]} for the first vision
     * request. A JSONException is printed, and the partly built object is still returned.
     */
    private String configUrlAdjustParallelParam(String target,Integer index,LinearMoveDto param){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type",target);
            jsonObject.put("index",index);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0,param.getX());
            jsonArray.put(1,param.getY());
            jsonArray.put(2,param.getZ());
            jsonArray.put(3,param.getRx());
            jsonArray.put(4,param.getRy());
            jsonArray.put(5,param.getRz());
            jsonObject.putOpt("pos",jsonArray);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String jsonReq = jsonObject.toString();
        return jsonReq;
    }

}
