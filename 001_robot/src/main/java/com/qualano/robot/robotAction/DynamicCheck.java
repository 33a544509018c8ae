/*
 * Starts a background sound-anomaly check for one robot and then lets the patrol move on at once.
 * doAction marks the robot as checking in RobotPatrolUtil.ROBOT_DOING_CHECK and initialises the
 * pan-tilt head. It then schedules SendCheckThread at a fixed rate on the shared "scheduler" bean,
 * keeps the future per robot serial, and calls goNextStep. Each run records five seconds through
 * the camera service, converts the clip to MP4, then audio, then WAV. It posts the file reference
 * to voiceUrl and writes a SysWarningRecord when the service returns "1". Runs keep repeating
 * until the robot's flag is false or absent, and then the task cancels itself.
 */
package com.qualano.robot.robotAction;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.SysWarningRecord;
import com.qualano.robot.model.PatrolledCheckResult;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.IRobotAction;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.service.impl.HkCameraServiceImpl;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.CommonUtil;
import com.qualano.robot.util.DrawPicUtil;
import com.qualano.robot.util.RobotPatrolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 巡视板动态检测（异响）
 */
@Component
@RefreshScope
public class DynamicCheck implements IRobotAction {
    private final static Logger log = LoggerFactory.getLogger(DynamicCheck.class);
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private HkCameraServiceImpl cameraService;
    @Autowired
    private SysWarningRecordService sysWarningRecordService;
    /**
     * Base folder for recordings, audio and check output. File paths are built by plain string
     * concatenation onto it, with no separator added between it and the relative names.
     */
    @Value("${hit.file.path.check}")
    private String checkFileSavePath;
    @Value("${server.port}")
    private String port;
    /**
     * Prefix for links to saved files, built as ip + ":" + port + "/". For example, ip "host" and
     * port "8080" give "host:8080/". It is filled only by the setter below.
     */
    private String serverAddress;
    @Value("${hit.voice.url:http://${SERVER_IP:null}:11105/voice}")
    private String voiceUrl;
    /**
     * Camera address passed to startRecord for each recording. A built-in default applies when the
     * property is unset.
     */
    @Value("${hit.dynamic.camera-ip:192.168.209.140}")
    private String recordCameraIp;
    /**
     * This setter reads port, so port must already be injected when it runs. Otherwise the prefix
     * would contain "null" as the port.
     */
    @Value("${hit.server.ip}")
    public void setServerAddress(String ip) {
        serverAddress = ip + ":" + port + "/";
    }

    @Override
    public void doAction(PatrolledEvent patrolledEvent) {
        // The lookup and cast sit outside the try. A missing or differently typed "scheduler" bean
        // therefore propagates to the caller, without goNextStep being called.
        ThreadPoolTaskScheduler scheduler = (ThreadPoolTaskScheduler) ApplicationContextUtil.getBean("scheduler");
        StringBuffer errorMsg = new StringBuffer();
        // 标识正在检测 true
        RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), true);
        try {
            log.info("{} 开启动态检测", patrolledEvent.getRobotManagement().getRobotSn());
            String robotSn = patrolledEvent.getRobotManagement().getRobotSn();
            // 初始化云台
            RobotManagement robot = patrolledEvent.getRobotManagement();
            ResultObj ret = cameraService.initYunTai(robot);
            // A non-success code is turned into an exception, so the catch block handles this the
            // same way as any other setup failure.
            if (ret.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}check doAction 云台初始化失败", robotSn);
                throw new Exception("云台初始化失败");
            }
            // ThreadPoolTaskScheduler takes the period in milliseconds. Runs of one task never
            // overlap, and each run blocks for at least five seconds in recordVoice. In practice,
            // runs follow each other back to back.
            ScheduledFuture<?> scheduledFuture = scheduler.scheduleAtFixedRate(
                    new SendCheckThread(patrolledEvent, checkFileSavePath), 5);
            // The future is stored under the robot serial so that SendCheckThread can find and
            // cancel its own schedule. The first run may start before this put, but the future is
            // read only once the flag is false.
            RobotPatrolUtil.ROBOT_SCHEDULED_FUTURE.put(robotSn, scheduledFuture);
            // The step reports normal as soon as scheduling succeeds. The detection then continues
            // in the background while goNextStep advances the patrol.
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
            if (StrUtil.isNotBlank(errorMsg.toString())) {
                patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            }
            robotManagementService.goNextStep(patrolledEvent);
        } catch (Exception e) {
            log.error(e.toString());
            patrolledEvent.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
            // 标识检测结束 false
            RobotPatrolUtil.ROBOT_DOING_CHECK.put(patrolledEvent.getRobotManagement().getRobotSn(), false);
            robotManagementService.goNextStep(patrolledEvent);
        }
    }

    /**
     * Records a clip and turns it into a reference for the detector. On success the result carries
     * a WAV link under serverAddress when both the extracted audio and the WAV file exist.
     * Otherwise it carries the converted MP4 name relative to checkFileSavePath. Each failing
     * stage returns its own failed result instead.
     */
    private ResultObj<String> recordVoice(String robotSn) {
        String checkFile = "";
        try {
            // 录音
            ResultObj retObj = cameraService.startRecord(robotSn, checkFileSavePath, recordCameraIp);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("录制视频失败");
            }
            // startRecord reports the recorded file name through getMsg, and stopRecord and
            // convertToMp4 later need that name.
            String remoteFile = String.valueOf(retObj.getMsg());
            log.info("开始录音结果：" + remoteFile);
            // Five seconds of recording (1000 * 5 ms). The sleep blocks the scheduler thread for
            // that time.
            Thread.sleep(1000 * 5);
            // 停止录音
            retObj = cameraService.stopRecord(robotSn);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-停止录制视频失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("停止录制视频失败");
            }
            log.info("remoteFile: {} robotSN: {}, filePath： {}", remoteFile, robotSn, checkFileSavePath);
            // 视频转化
            retObj = DrawPicUtil.convertToMp4(remoteFile, robotSn, checkFileSavePath);
            if (retObj.getCode() != ResultCode.SUCCESS.getCode()) {
                log.error("{}-视频转换失败：{}", robotSn, retObj.getMsg());
                return ResultObj.failed("视频转换失败");
            }
            log.info("转化完成之后的地址：" + retObj.getMsg());
            remoteFile = String.valueOf(retObj.getMsg());
            log.info("转化完成之后的地址：" + checkFileSavePath + remoteFile);
            // Fallback result in case audio extraction below yields no usable file.
            checkFile = remoteFile;
            // 提取音频数据
            //获取保存的文件夹
            String filepath= CommonUtil.getFileSaveFolder(robotSn, "Dynamic_NOISE",checkFileSavePath);
            log.info("音频文件夹保存的地址是:{}", filepath);
            String audioSaveName = DrawPicUtil.videoToAudio(checkFileSavePath + remoteFile,checkFileSavePath + filepath);
            log.info("检测到的保存音频地址:" + checkFileSavePath+filepath+"/"+audioSaveName);
            File file=new File(checkFileSavePath+filepath+"/"+audioSaveName);
            // Only an existing audio file is converted to WAV. If it is missing, the MP4 name
            // stays the result.
            if(file.exists()) {
                //如果是存在的话,就将目标文件转化为wav格式
                String wavFile= DrawPicUtil.m4a2wav(audioSaveName,checkFileSavePath+filepath+"/");
                File wavFileFIle=new File(checkFileSavePath+filepath+"/"+wavFile);
                log.info("转化wav音频地址:" + checkFileSavePath+filepath+"/"+wavFile);
                if(wavFileFIle.exists()){
                    // serverAddress already ends in "/". For example, "host:8080/" + "f" + "/" +
                    // "a.wav" gives "host:8080/f/a.wav".
                    checkFile = serverAddress+ filepath+"/"+wavFile;
                }
            }
        }catch (Exception e){
            // Any exception from the stages above lands here, including an interrupted sleep, and
            // turns into a single failed result.
            log.error("{} check function noise error  {}",robotSn,e);
            return ResultObj.failed("视频转换提取音频数据异常");
        }
        return ResultObj.success(checkFile);
    }

    /**
     * Posts {"url": picName, "rectype": type} as JSON to uri and maps the reply onto a
     * PatrolledCheckResult. It returns failed only when the reply's code is not 200. Any exception
     * is logged and still returns success with the defaults: value "0", empty vision path and
     * empty unit.
     */
    private ResultObj sendCheck(String picName,String type,String savePath,String imageName,String uri){
        String data="0";
        String visionPath="";//放大图片
        String unit="";//单位
        try{
            File file=new File(savePath);
            // The save folder is created on demand, and the result of mkdirs is not checked.
            if(!file.exists()){
                file.mkdirs();
            }
            Map<String,Object> postObj=new HashMap<>();
            postObj.put("url",picName);
            // type must be numeric text; for example "1" becomes 1. Non-numeric text throws, the
            // catch handles it, and the defaults are returned.
            postObj.put("rectype",Integer.valueOf(type));
            HttpHeaders headers = new HttpHeaders();
            MediaType type1= MediaType.valueOf("application/json;UTF-8");
            headers.setContentType(type1);
            log.info("send check params: {}", JSON.toJSONString(postObj));
            HttpEntity<String> strEntity = new HttpEntity<String>(JSON.toJSONString(postObj),headers);
            RestTemplate restTemplate = new RestTemplate();
            String result=restTemplate.postForObject(uri,strEntity, String.class);
            log.info("send check result {}",result);
            JSONObject jsonObject=JSONObject.parseObject(result);
            Integer code=jsonObject.getInteger("code");
            // A missing code reads as null, and Objects.equals treats it as unequal to 200, so the
            // call returns failed.
            if(!Objects.equals(code,200)){
                return  ResultObj.failed();
            }
            // Each of result, path and unit overrides its default only when it is non-blank in the
            // reply.
            if(StrUtil.isNotBlank(jsonObject.getString("result"))){
                log.info("set data data :"+jsonObject.getString("result"));
                data=jsonObject.getString("result");
            }
            if(StrUtil.isNotBlank(jsonObject.getString("path"))){
                log.info("vision path :"+jsonObject.getString("path"));
                visionPath=jsonObject.getString("path");
            }
            if(StrUtil.isNotBlank(jsonObject.getString("unit"))){
                log.info("unit :"+jsonObject.getString("unit"));
                unit=jsonObject.getString("unit");
            }
            log.info("send result data: {}",data);
        }catch (Exception e){
            log.error("{} send check error: {}, err msg {}",picName,type,e);
        }
        // Reached after a normal reply and after any exception alike. A failed call therefore
        // looks like a check whose value is "0".
        PatrolledCheckResult checkResult=new PatrolledCheckResult();
        checkResult.setNormalImage(picName);
        checkResult.setValue(data);
        checkResult.setVisionImage(visionPath);
        checkResult.setUnit(unit);
        return ResultObj.success(checkResult);
    }

    /**
     * Inner class, so each run uses the enclosing bean's services, serverAddress and logger.
     * recordVoice still reads the enclosing bean's checkFileSavePath rather than this copy.
     */
    class SendCheckThread implements Runnable {
        private PatrolledEvent patrolledEvent;
        private String checkFileSavePath;
        SendCheckThread(PatrolledEvent patrolledEvent, String checkFileSavePath) {
            this.patrolledEvent = patrolledEvent;
            this.checkFileSavePath = checkFileSavePath;
        }

        @Override
        public void run() {
            String robotSn = patrolledEvent.getRobotManagement().getRobotSn();
            // An absent entry counts as false, so a robot with no flag stops the task.
            Boolean flag = Optional.ofNullable(RobotPatrolUtil.ROBOT_DOING_CHECK.get(robotSn)).orElse(false);
            if (!flag) {
                log.info("检测结束，关闭动态检测线程");
                ScheduledFuture<?> scheduledFuture = RobotPatrolUtil.ROBOT_SCHEDULED_FUTURE.get(robotSn);
                // The null check covers a future that is not stored. cancel(true) stops all later
                // runs of this schedule.
                if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
                    boolean cancel = scheduledFuture.cancel(true);
                    log.info("动态检测线程关闭结果 {}", cancel);
                }
                return;
            }
            ResultObj<String> voice = recordVoice(robotSn);
            // A failed recording skips only this round, and the next scheduled run tries again.
            if (voice.getCode() != ResultCode.SUCCESS.getCode()) {
                return;
            }
            String picture = voice.getMsg();
            try {
                // 音频检测
                // The detection URL is hit.voice.url; by default the SERVER_IP environment
                // variable's host, on port 11105, path /voice.
                ResultObj ret = sendCheck(picture, "1", checkFileSavePath,
                        System.currentTimeMillis() + ".jpg",
                        voiceUrl);
                log.info("send check result json {}", JSONObject.toJSONString(ret));
                // Only a successful call is inspected. The value "1" raises a warning, and any
                // other value, including the default "0", raises nothing.
                if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                    PatrolledCheckResult checkResult = (PatrolledCheckResult) ret.getData();
                    log.info("检测成功");
                    if (Objects.equals(checkResult.getValue(), "1")) {
                        log.info("检测到声音异常");
                        SysWarningRecord sysWarningRecord = new SysWarningRecord();
                        sysWarningRecord.setType("2");
                        sysWarningRecord.setStatus("0");
                        sysWarningRecord.setTitle("动态声音检测异常告警");
                        sysWarningRecord.setContent("检测异常");
                        sysWarningRecord.setLevel("3");
                        sysWarningRecord.setOrgCode(patrolledEvent.getRobotManagement().getOrgCode());
                        sysWarningRecord.setOrgName(patrolledEvent.getRobotManagement().getOrgName());
                        sysWarningRecord.setWarningObj("设备");
                        sysWarningRecord.setWarningTime(new DateTime());
                        sysWarningRecord.setRobotSn(robotSn);
                        // The path defaults to the audio reference. When the service returns a
                        // vision path, path becomes serverAddress plus that path and pathOther
                        // keeps the audio reference.
                        sysWarningRecord.setPath(checkResult.getNormalImage());
                        if(StrUtil.isNotBlank(checkResult.getVisionImage())) {
                            sysWarningRecord.setPath(serverAddress + checkResult.getVisionImage());
                            sysWarningRecord.setPathOther(checkResult.getNormalImage());
                        }
                        sysWarningRecord.setVersion(1);
                        sysWarningRecordService.add(sysWarningRecord);
                    }
                }
            } catch (Exception e) {
                log.error("视觉检测异常{}", e.getMessage());
            }
        }
    }
}
