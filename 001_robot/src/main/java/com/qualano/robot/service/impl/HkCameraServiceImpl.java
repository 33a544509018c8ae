/*
 * Drives a robot's camera and pan-tilt head through cameraDao, using the robot's equipment records
 * to choose a route. Robots with a separately configured thermal camera (one with a non-blank IP)
 * use the single-hot-camera calls, and the others use the combined calls. The move methods build a
 * CameraParamDto from fixed values or stored settings, and only for driver type "3" first send
 * lift and custom pan-tilt commands through ctrlService. They then call setCameraParam and retry
 * it with growing waits. initRegionAndStartMonitor and stopRegionMonitor share state only through
 * the id list that the caller hands back, where -1 marks the single-hot-camera route.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.config.VisionConfig;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.dao.HkCameraDao;
import com.qualano.robot.dao.MeterCameraParamDao;
import com.qualano.robot.dao.RobotEquipmentDao;
import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.dao.YunTaiConfigDao;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.dto.ChassisStatusDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.InitRegionMeasureDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.entity.MeterCameraParam;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.Template;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.service.HkCameraServie;
import com.qualano.robot.service.RobotCtrlService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps no mutable state of its own beyond the injected collaborators, so the methods here share
 * only what those beans share.
 */
@Service
public class HkCameraServiceImpl implements HkCameraServie {

    private static final Logger log = LoggerFactory.getLogger(HkCameraServiceImpl.class);

    /**
     * Every camera action ends in a call here, and success is judged by comparing the returned
     * ResultObj code with ResultCode.SUCCESS.
     */
    @Autowired
    private HkCameraDao cameraDao;

    /**
     * Looked up by robot id and device type to decide which camera route and init calls apply.
     */
    @Autowired
    private RobotEquipmentDao robotDeviceDao;

    /**
     * Stored pan-tilt settings keyed by device id, read by moveYunTai and setZoomParam.
     */
    @Autowired
    private MeterCameraParamDao meterYunTaiDao;

    /**
     * Sends lift and custom pan-tilt commands and reads chassis status for robots whose driver
     * type is "3".
     */
    @Autowired
    private RobotCtrlService ctrlService;

    @Autowired
    private RobotManagementDao robotManagementDao;

    /**
     * Named poses looked up by pose type and robot serial number, used by moveYunTaiByType.
     */
    @Autowired
    private YunTaiConfigDao yunTaiConfigDao;

    @Autowired
    private VisionConfig visionConfig;

    /**
     * Prefers a PTZ device and falls back to a multi-camera device, using the combined init only
     * when that device has an IP containing "."; otherwise it inits the separate normal and
     * thermal cameras.
     */
    @Override
    public ResultObj initYunTai(RobotManagement robot){
        RobotEquipment robotDevice = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_PTZ);
        if (robotDevice == null) {
            robotDevice = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_MULTI_CAMERA);
            // When neither device exists, the error is logged and control falls through to the
            // separate-camera path.
            if(robotDevice == null) {
                log.error("未找到机器人云台配置信息{}", robot.getRobotSn());
            }
        }
        // The "." test marks a networked head; a PTZ entry without a dotted IP is instead treated
        // as custom by the move methods and driven through ctrlService.
        if (robotDevice != null && StrUtil.isNotBlank(robotDevice.getIp()) && robotDevice.getIp().contains(".")) {
            log.error("开始初始化机器人{}云台，ip:{},port:{},account:{}", robot.getRobotSn(), robotDevice.getIp(),
                    robotDevice.getPort(), robotDevice.getAccount());
            // normalInit runs first and its result is discarded, so the caller only sees the
            // outcome of hotInit.
            cameraDao.normalInit(new InitCameraDto(robot.getRobotSn(), robotDevice.getIp(),
                    robotDevice.getPort().intValue(), robotDevice.getAccount(), robotDevice.getPassword()));
            return cameraDao.hotInit(new InitCameraDto(robot.getRobotSn(), robotDevice.getIp(),
                    robotDevice.getPort().intValue(), robotDevice.getAccount(), robotDevice.getPassword()));
        }

        // Each camera is initialized independently and skipped when missing or without an IP, and
        // the init results are ignored, so this path always reports success.
        RobotEquipment normalCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_NORMAL_CAMERA);
        if (normalCamera != null && StrUtil.isNotBlank(normalCamera.getIp())) {
            cameraDao.normalInit(new InitCameraDto(robot.getRobotSn(), normalCamera.getIp(), normalCamera.getPort().intValue(),
                    normalCamera.getAccount(), normalCamera.getPassword()));
        }
        RobotEquipment hotCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA);
        if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
            cameraDao.singleHotCameraInit(new InitCameraDto(robot.getRobotSn(), hotCamera.getIp(), hotCamera.getPort().intValue(),
                    hotCamera.getAccount(), hotCamera.getPassword()));
        }
        return ResultObj.success();
    }

    /**
     * Makes at most three capture attempts with a one-second pause between them: a failure with
     * tryCount 1 leads to a retry, then tryCount 2 leads to one more, and tryCount 3 stops the
     * loop.
     */
    @Override
    public ResultObj tackPic(String robotSn,  String typeCode,String filePath) {
        try {
                ResultObj ret = cameraDao.normalTakePic(robotSn, typeCode, filePath);
                int tryCount = 1;
                while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 3 ) {
                    log.error("HkCameraServiceImpl tackPic fail,try again times:{},robotSn:{}", tryCount, robotSn);
                    Thread.sleep(1000);
                    ret = cameraDao.normalTakePic(robotSn, typeCode, filePath);
                    tryCount++;
                }
                // Returns the last attempt's result, which may still be a failure.
                return ret;
        }catch (Exception e){
            log.error("HkCameraServiceImpl tackPic error:{}", e.getMessage());
            return ResultObj.failed();
        }
    }

    /**
     * Same three-attempt retry as tackPic, but the capture goes to the single thermal camera when
     * one is configured and to realPlayTakePic otherwise.
     */
    @Override
    public ResultObj hotTackPic(String robotSn, String typeCode, String filePath) {
        RobotManagement robot = robotManagementDao.findByRobotSn(robotSn);
        RobotEquipment hotCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA);
        try {
            ResultObj ret;
            // The route is fixed by the hotCamera lookup made before the loop, so every retry uses
            // the same route.
            if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
                ret = cameraDao.singleHotCameraTakePic(robotSn, typeCode, filePath);
            } else {
                ret = cameraDao.realPlayTakePic(robotSn, typeCode, filePath);
            }
            int tryCount = 1;
            while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 3 ) {
                log.error("HkCameraServiceImpl hotTackPic fail,try again times:{},robotSn:{}",  tryCount, robotSn);
                Thread.sleep(1000);
                if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
                    ret = cameraDao.singleHotCameraTakePic(robotSn, typeCode, filePath);
                } else {
                    ret = cameraDao.realPlayTakePic(robotSn, typeCode, filePath);
                }
                tryCount++;
            }
            return ret;
        } catch (Exception e) {
            log.error("HkCameraServiceImpl hotTackPic error:{}", e.getMessage());
            return ResultObj.failed();
        }
    }

    @Override
    public ResultObj controlWiper(String robotSn, String status) {
        // A String argument resolves to String.valueOf(Object), which returns the same string, or
        // "null" when status is null.
        return cameraDao.controlWiper(robotSn, String.valueOf(status));
    }

    @Override
    public ResultObj controlLight(String robotSn, String status) {
        return cameraDao.controlLight(robotSn, String.valueOf(status));
    }

    /**
     * Sends a fixed home pose: zoom 1, azimuth and elevation 1, height 250, and fixed exposure and
     * focus settings. Failures are only logged, and success is always returned.
     */
    @Override
    public ResultObj moveYunTaiOrgin(RobotManagement robot, Integer devId) {
        try {
            // An empty type results when the robot, its template or its drive type is null, which
            // skips the ctrlService commands below.
            String type = Optional.ofNullable(robot).map(RobotManagement::getTemplate).map(Template::getDriveType).orElse("");

            CameraParamDto dto = new CameraParamDto();
            dto.setRobotSn(robot.getRobotSn());

            dto.setAbsoluteZoom(1.0f);
            dto.setfZoom(0.1f);
            dto.setByExposureModeSet((byte) 1);
            dto.setByShutterSet((byte) 19);
            dto.setiIrisSet(160);
            dto.setiGainLimit(0);
            dto.setByFocusMode((byte) 2);
            dto.setDwFocusPos(30000);
            dto.setfPan(0.1f);
            dto.setfTilt(0.1f);
            dto.setDwFocalLen(520);

            dto.setAzimuth(1);
            dto.setElevation(1);
            dto.setHeight(250);
            //升降是否带云台，因云台有两种接口类型
            boolean isCustom = false;
            // isCustom is set if any PTZ entry has no dotted IP, and isJacking if any lift device
            // is listed; duplicates just set the flag again.
            boolean isJacking = false;
            for (RobotEquipment equipment : robot.getRobotEquipment()) {
                if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_PTZ)) {
                    if (equipment.getIp() == null || !equipment.getIp().contains(".")) {
                        isCustom = true;
                    }
                }
                if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_JACKING)) {
                    isJacking = true;
                }
            }

            // Only driver type "3" gets lift and custom pan-tilt commands; other robots move only
            // through setCameraParam below.
            if (Objects.equals(type, "3")) {
                if(isJacking){
                    ctrlService.setJackingMechanism(type, robot.getRobotSn(),4, dto.getHeight());
                }
                if (isCustom) {

                    // Angles are split into thousands and remainder for the command, so azimuth 1
                    // becomes 0 and 1, and 12345 becomes 12 and 345.
                    ctrlService.setPtzControl(type, robot.getRobotSn(), 75, dto.getAzimuth()/1000, dto.getAzimuth()%1000);
                    ctrlService.setPtzControl(type, robot.getRobotSn(), 77, dto.getElevation()/1000, dto.getElevation()%1000);
                }
            }

            // The camera parameters are applied after the ctrlService moves, and the result is
            // only checked for logging.
            ResultObj ret = cameraDao.setCameraParam(dto);
            log.info("云台焦距回正");
            if(ret.getCode() != 200l){
                log.error("云台焦距回正失败");
            }
            // The light is switched off whatever the outcome of the parameter call.
            cameraDao.controlLight(dto.getRobotSn(), "off");
        } catch (Exception e) {
            log.error("云台焦距回正错误"+e.toString());
        }
        return ResultObj.success();
    }

    /**
     * Moves to a stored named pose, returning failure when no pose exists for this type and robot.
     * The move is skipped when the head is already close enough, and otherwise setCameraParam is
     * retried with growing waits.
     */
    @Override
    public ResultObj moveYunTaiByType(RobotManagement robot, Integer type) {
        try {
            YunTaiConfig yunTaiConfig = yunTaiConfigDao.findByTypeAndRobotSn(type, robot.getRobotSn());
            if(yunTaiConfig == null){
                return ResultObj.failed();
            }
            log.info("云台类型："+yunTaiConfig.toString());
            String driverType = Optional.ofNullable(robot).map(RobotManagement::getTemplate).map(Template::getDriveType).orElse("");

            CameraParamDto dto = new CameraParamDto();
            dto.setRobotSn(robot.getRobotSn());

            // yunTaiConfig is already non-null here, so the 1.0 fallback only covers a null zoom
            // field.
            dto.setAbsoluteZoom(Optional.ofNullable(yunTaiConfig).map(YunTaiConfig::getZoom).orElse(1.0).floatValue());
            dto.setfZoom(0.1f);
            dto.setByExposureModeSet((byte) 1);
            dto.setByShutterSet((byte) 19);
            dto.setiIrisSet(160);
            dto.setiGainLimit(0);
            dto.setByFocusMode((byte) 2);
            dto.setDwFocusPos(30000);
            dto.setDwFocalLen(520);

            // intValue truncates, so a stored 123.9 becomes azimuth 123.
            dto.setAzimuth(Optional.ofNullable(yunTaiConfig).map(YunTaiConfig::getYunTaiHorizontal).orElse(1.0).intValue());
            dto.setElevation(Optional.ofNullable(yunTaiConfig).map(YunTaiConfig::getYunTaiVertical).orElse(1.0).intValue());

            // The pan and tilt floats are the integer angles divided by ten, so azimuth 1805 gives
            // fPan 180.5.
            dto.setfPan(dto.getAzimuth()/10.0f);
            dto.setfTilt(dto.getElevation()/10.0f);

            log.info("实际设置的参数 azimuth" + dto.getAzimuth() + ",elevation" + dto.getElevation());
            dto.setHeight(250);

            //---判断是否得转动云台---//
            ResultObj cameraParams = getCameraParams(robot.getRobotSn());
            // The move is skipped when both reported angles are within 5 of the stored pose: a
            // stored 1800 against a reported 1803 gives offset 3, so success returns at once. A
            // reported value that is not an integer string throws in parseInt and ends in the
            // failure branch below.
            if(cameraParams.getCode() == ResultCode.SUCCESS.getCode() && cameraParams.getData() != null){
                Map<String, Object> paramMap = (Map<String, Object>) cameraParams.getData();
                if(paramMap != null && paramMap.containsKey("azimuth") && paramMap.containsKey("elevation")){
                int azimuthOffset = Math.abs(yunTaiConfig.getYunTaiHorizontal().intValue()-Integer.parseInt(String.valueOf(paramMap.get("azimuth"))));
                int elevationOffset = Math.abs(yunTaiConfig.getYunTaiVertical().intValue()-Integer.parseInt(String.valueOf(paramMap.get("elevation"))));
                    if (azimuthOffset >=0 && azimuthOffset <=5 && elevationOffset <= 5 && elevationOffset >=0){
                        log.info("云台转动到位了不用继续进行{}, {}", yunTaiConfig.getId(), JSONObject.toJSONString(cameraParams));
                        return ResultObj.success();
                    }
                }
            }
            //---判断是否得转动云台---//
            //升降是否带云台，因云台有两种接口类型
            boolean isCustom = false;
            boolean isJacking = false;
            // emptyIfNull lets a robot with no equipment list skip the loop, leaving both flags
            // false.
            for (RobotEquipment equipment : CollUtil.emptyIfNull(robot.getRobotEquipment())) {
                if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_PTZ)) {
                    if (equipment.getIp() == null || !equipment.getIp().contains(".")) {
                        isCustom = true;
                    }
                }
                if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_JACKING)) {
                    isJacking = true;
                }
            }

            if (Objects.equals(driverType, "3")) {
                if(isJacking){
                    ctrlService.setJackingMechanism(driverType, robot.getRobotSn(),4, dto.getHeight());
                }
                if (isCustom) {
                    ctrlService.setPtzControl(driverType, robot.getRobotSn(), 75, dto.getAzimuth()/1000, dto.getAzimuth()%1000);
                    ctrlService.setPtzControl(driverType, robot.getRobotSn(), 77, dto.getElevation()/1000, dto.getElevation()%1000);
                }
            }


            // The first attempt is followed by up to 29 retries, waiting 1 s, 2 s, and so on up to
            // 29 s, which is up to 435 s of sleep in all.
            ResultObj ret = cameraDao.setCameraParam(dto);
            log.info("云台姿态转动type：" + type);
            int tryCount = 1;
            while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 30  ) {
                log.error("HkCameraServiceImpl moveYunTaiByType fail,try again times:{},robotSn:{}",  tryCount, dto.getRobotSn());
                Thread.sleep(1000*tryCount);
                ret = cameraDao.setCameraParam(dto);
                tryCount++;
            }
            if(ret.getCode() != ResultCode.SUCCESS.getCode()){
                log.error("云台姿态转动type：" + type + "失败");
            }
            // The last result is returned whether or not the retries succeeded.
            return ret;
        } catch (Exception e) {
            log.error("云台姿态转动type：" + type + "错误"+e.toString());
            return ResultObj.failed();
        }
    }

    /**
     * Moves the head to the stored settings for one device. It returns those settings as data on
     * success and a failure message naming the device or robot otherwise.
     */
    @Override
    public ResultObj<MeterCameraParam> moveYunTai(RobotManagement robot, Integer devId) {
        //查询云台参数
        MeterCameraParam cameraConfig = meterYunTaiDao.findByMeterId(devId);

        if (cameraConfig == null) {
            return ResultObj.failed("设备[" + devId + "]云台参数不存在");
        }
        String type = Optional.ofNullable(robot).map(RobotManagement::getTemplate).map(Template::getDriveType).orElse("");


        //传递给SDK的参数
        CameraParamDto dto = new CameraParamDto();
        dto.setRobotSn(robot.getRobotSn());
        //补充赋值
        try {
            // If any getter below returns null, the exception skips the remaining fields, and the
            // move is not made.
            dto.setAbsoluteZoom(cameraConfig.getFocalMultiple().intValue());
            dto.setfZoom(cameraConfig.getFocalMultipleBig().floatValue());
            dto.setAzimuth(cameraConfig.getYunTaiHorizontal());
            dto.setElevation(cameraConfig.getYunTaiVertical());
            dto.setByExposureModeSet(dto.getByExposureModeSet());
            dto.setByShutterSet(cameraConfig.getShutter().byteValue());
            dto.setiIrisSet(cameraConfig.getLris());
            dto.setiGainLimit(cameraConfig.getGain());
            dto.setDwFocusPos(cameraConfig.getDwFocusPos());
            dto.setByFocusMode(cameraConfig.getFocusMode().byteValue());
            dto.setfPan(cameraConfig.getfPan().floatValue());
            dto.setfTilt(cameraConfig.getfTilt().floatValue());
            dto.setDwFocalLen(cameraConfig.getFocalLen());
            dto.setBySceneMode(cameraConfig.getBySceneMode().byteValue());
            dto.setHeight(cameraConfig.getHeight());
        } catch (Exception e) {
            log.info("云台参数数据库有空值");
            return ResultObj.failed("设备[" + devId + "]云台参数不完整");
        }

        //升降是否带云台，因云台有两种接口类型
        boolean isCustom = false;
        boolean isJacking = false;

        // Derives isCustom and isJacking the same way as the other move methods before the
        // driver-type "3" commands.
        for (RobotEquipment equipment : robot.getRobotEquipment()) {
            if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_PTZ)) {
                if (equipment.getIp() == null || !equipment.getIp().contains(".")) {
                    isCustom = true;
                }
            }
            if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_JACKING)) {
                isJacking = true;
            }
        }

        if (Objects.equals(type, "3")) {
            if(isJacking){
                ctrlService.setJackingMechanism(type, robot.getRobotSn(),4, dto.getHeight());
            }
            if (isCustom) {
                ctrlService.setPtzControl(type, robot.getRobotSn(), 75, dto.getAzimuth()/1000, dto.getAzimuth()%1000);
                ctrlService.setPtzControl(type, robot.getRobotSn(), 77, dto.getElevation()/1000, dto.getElevation()%1000);
            }
        }

        try {
            ResultObj ret = cameraDao.setCameraParam(dto);
            log.info("设置云台的角度:" + JSONObject.toJSONString(dto));
            int tryCount = 1;
            // Same backoff as moveYunTaiByType: up to 30 calls with waits growing by one second
            // each time.
            while (ret.getCode() != ResultCode.SUCCESS.getCode() && tryCount < 30  ) {
                log.error("HkCameraServiceImpl moveYunTai fail,try again times:{},robotSn:{}",  tryCount, dto.getRobotSn());
                Thread.sleep(1000*tryCount);
                ret = cameraDao.setCameraParam(dto);
                tryCount++;
            }
            if (ret.getCode() != ResultCode.SUCCESS.getCode()) {
                return ResultObj.failed("机器人[" + robot.getRobotSn() + "]控制设备[" + devId + "]云台异常");
            } else {
                log.info("robot:{},deviceId:{},控制云台", robot.getRobotSn(), devId);
                // Polls the chassis up to ten times, one second apart, until the reported jacking
                // distance equals the target height. If it never matches, the loop simply ends and
                // success is still returned.
                for(int i=0;i< 10;i++){
                    // 每次重新读取底盘状态，等待升降杆到位
                    ResultObj<ChassisStatusDto> resultObj = ctrlService.getChassis(robot.getTemplate().getDriveType(), robot.getRobotSn());
                    if (resultObj.getCode() == ResultObj.success().getCode()) {
                        log.info("height set:{},get:{}", dto.getHeight(), resultObj.getData().getJackingDistance());
                        if(resultObj.getData().getJackingDistance() == dto.getHeight()){
                            log.info("升降杆达到目标高度");
                            break;
                        }
                    }
                    Thread.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            log.error("控制云台，延时等待异常：" + e.getMessage());
            Thread.currentThread().interrupt();
            return ResultObj.failed("机器人[" + robot.getRobotSn() + "]控制设备[" + devId + "]云台等待中断");
        }
        // Reached only when the waits were not interrupted.
        return ResultObj.success(cameraConfig);
    }

    @Override
    public ResultObj setCameraParam(CameraParamDto dto) {

        return cameraDao.setCameraParam(dto);
    }

    @Override
    public ResultObj startVoice(String robotSn, int channel) {
        return cameraDao.startVoice(robotSn, channel);
    }

    @Override
    public ResultObj stopVoice(String robotSn, String fileSavePath) {
        return cameraDao.stopVoice(robotSn, fileSavePath);
    }

    /**
     * Uses the same thermal-camera check as hotTackPic to choose between the single-camera monitor
     * and the regular one.
     */
    @Override
    public ResultObj startMonitor(String robotSn) {
        RobotManagement robot = robotManagementDao.findByRobotSn(robotSn);
        RobotEquipment hotCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA);
        if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
            return cameraDao.singleHotCameraStartMonitor(robotSn);
        }

        return cameraDao.startMonitor(robotSn);
    }

    @Override
    public ResultObj stopMonitor(String robotSn) {
        // Must follow the same route as startMonitor, which the repeated lookup ensures while the
        // equipment records are unchanged.
        RobotManagement robot = robotManagementDao.findByRobotSn(robotSn);
        RobotEquipment hotCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA);
        if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
            return cameraDao.singleHotCameraStopMonitor(robotSn);
        }
        return cameraDao.stopMonitor(robotSn);
    }

    @Override
    public ResultObj ptzCtrl(String robotSn, int cmd, int flag) {
        return cameraDao.ptzCtrl(robotSn, cmd, flag);
    }

    @Override
    public ResultObj startRecord(String robotSn, String fileSavePath, String ip) {
        return cameraDao.startRecord(robotSn, fileSavePath, ip);
    }

    @Override
    public ResultObj stopRecord(String robotSn) {
        return cameraDao.stopRecord(robotSn);
    }

    @Override
    public void initRegion(String robotSn, List<AreaTemplateMeasurement> areaTemplateMeasurements) throws Exception {
        // Passes the measurement regions with a null id list, the opposite of stopRegionMonitor,
        // which passes ids and no regions.
        cameraDao.initRegion(new InitRegionMeasureDto(robotSn, areaTemplateMeasurements, null));
    }

    /**
     * With a single thermal camera, the regions in dto are ignored and the list [-1] is returned.
     * The caller must pass that list to stopRegionMonitor so it takes the matching stop route.
     */
    @Override
    public List<Long> initRegionAndStartMonitor(InitRegionMeasureDto dto) throws Exception {
        RobotManagement robot = robotManagementDao.findByRobotSn(dto.getRobotSn());
        RobotEquipment hotCamera = robotDeviceDao.findByType(robot.getId(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA);
        if (hotCamera != null && StrUtil.isNotBlank(hotCamera.getIp())) {
            log.info("单通道红外测温");
            cameraDao.singleHotCameraStartMonitor(dto.getRobotSn());
            ArrayList<Long> list = new ArrayList<>();
            list.add(-1L);
            return list;
        }

        return cameraDao.initRegionAndStartMonitor(dto);
    }

    @Override
    public List<AreaTemplateDto> stopRegionMonitor(String robotSn, List<Long> configId) throws Exception {
        // A -1 anywhere in the ids selects the single-camera stop. Its data is cast to Double and
        // converted to float, then wrapped as one region with id 0 and an empty name; data of
        // another type throws ClassCastException to the caller.
        if (CollUtil.isNotEmpty(configId) && configId.contains(-1L)) {
            ResultObj res = cameraDao.singleHotCameraStopMonitor(robotSn);
            Float data = Double.valueOf((Double) res.getData()).floatValue();
            ArrayList<AreaTemplateDto> list = new ArrayList<>();
            AreaTemplateDto dto = new AreaTemplateDto();
            dto.setRegionId(0);
            dto.setfMaxTemplate(data);
            dto.setRegionName("");
            list.add(dto);
            return list;
        }
       // Region ids from the regular start path are passed back with no measurement list.
       return cameraDao.stopRegionMonitor(new InitRegionMeasureDto(robotSn, null, configId));
    }

    @Override
    public ResultObj singleHotCameraInit(InitCameraDto dto) {
        return cameraDao.singleHotCameraInit(dto);
    }

    @Override
    public ResultObj singleHotCameraTakePic(String robotSn, String typeCode, String fileSavePath) {
        return cameraDao.singleHotCameraTakePic(robotSn, typeCode, fileSavePath);
    }

    @Override
    public ResultObj singleHotCameraStartMonitor(String robotSn) {
        return cameraDao.singleHotCameraStartMonitor(robotSn);
    }

    @Override
    public ResultObj singleHotCameraStopMonitor(String robotSn) {
        return cameraDao.singleHotCameraStopMonitor(robotSn);
    }

    /**
     * Returns the head's current parameters, which moveYunTaiByType reads as a map with azimuth
     * and elevation keys.
     */
    @Override
    public ResultObj getCameraParams(String robotSn){
        return cameraDao.getCameraParam(robotSn);
    }

    /**
     * Sends only focus mode 0, the zoom from focalMultipleBig and the stored angles, using zeros
     * when no settings exist for the device; any exception becomes a failure message.
     */
    @Override
    public ResultObj setZoomParam(RobotManagement robot, Integer devId) {
        try {
            MeterCameraParam cameraConfig = meterYunTaiDao.findByMeterId(devId);
            CameraParamDto dto = new CameraParamDto();
            dto.setRobotSn(robot.getRobotSn());
            dto.setByFocusMode((byte) 0);
            dto.setAbsoluteZoom(Optional.ofNullable(cameraConfig).map(MeterCameraParam::getFocalMultipleBig).map(BigDecimal::floatValue).orElse(0f));
            dto.setAzimuth(Optional.ofNullable(cameraConfig).map(MeterCameraParam::getYunTaiHorizontal).orElse(0));
            dto.setElevation(Optional.ofNullable(cameraConfig).map(MeterCameraParam::getYunTaiVertical).orElse(0));
            return cameraDao.setZoomParam(dto);
        } catch (Exception e) {
            log.error("设置云台参数异常："+e.getMessage());
            return ResultObj.failed("设置云台参数异常");
        }
    }

}
