/*
 * At startup, loads the HCNetSDK native library once into ConstantsFace, loads the playback
 * library on non-Linux hosts and starts the USB SDK on Linux. It then fetches every registered
 * robot from the robot-datasource service and logs in to each robot's PTZ, normal and thermal
 * cameras. Each camera is keyed by the robot SN, or by the device IP when the robot has more than
 * one equipment entry remarked "ptz". A task scheduled every 3 s reads the PTZ status XML for each
 * key then in ROBOT_hcNetSDK_USERID_MAP and caches elevation, azimuth and zoom in
 * ROBOT_PTZ_STATUS.
 */
package com.qualano.robot.scheduled;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.XML;

import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.AbsoluteHighDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.PtzStatusDto;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.service.FixedCameraService;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.service.NormalCameraService;
import com.qualano.robot.service.PlayCtrl;
import com.qualano.robot.service.ThermographyService;
import com.qualano.robot.service.UsbCameraService;
import com.qualano.robot.service.impl.RobotManagementService;
import com.qualano.robot.util.ConstantsFace;
import com.qualano.robot.util.OsPlatform;
import com.sun.jna.Native;
import com.sun.jna.Platform;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 自动有参登录相机
 */
@Component
public class AuthInitCameraRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(AuthInitCameraRunner.class);

    @Autowired
    private RobotManagementService robotManagementService;

    @Autowired
    private NormalCameraService normalCameraService;

    @Autowired
    private ThermographyService hotService;
    @Resource(name = "singleChannelTermographyService")
    private FixedCameraService singleChannelTermographyService;
    @Resource
    private UsbCameraService usbCameraService;

    //循环监测获取每个球机的当前角度，每3秒读取一次
    @Scheduled(fixedRate = 3000)
    public void getPtzStatus() {
        // Each key is polled on its own; an error for one camera is logged and the remaining keys
        // are still read.
        for (String s : CollUtil.emptyIfNull(ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.keySet())) {
            try {
                ResultObj ret = normalCameraService.NET_DVR_STDXMLConfig_GET(s, 1);
                if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                    // On success the message carries the device's XML status response.
                    String xml = String.valueOf(ret.getMsg());
                    log.info(xml);
                    JSONObject jsonObject = XML.toJSONObject(xml);
                    PtzStatusDto ptzStatusDto = new PtzStatusDto();
                    AbsoluteHighDto absoluteHighDto = new AbsoluteHighDto();
                    // Reads PTZStatus/AbsoluteHigh; if that element is absent the chained call
                    // throws, the catch below logs it, and the previously cached status for this
                    // key stays.
                    absoluteHighDto.setElevation(jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getStr("elevation"));
                    absoluteHighDto.setAzimuth(jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getStr("azimuth"));
                    absoluteHighDto.setAbsoluteZoom(jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getStr("absoluteZoom"));
                    ptzStatusDto.setAbsoluteHigh(absoluteHighDto);
                    // Overwrites the cached status for this key with the latest reading.
                    ConstantsFace.ROBOT_PTZ_STATUS.put(s, ptzStatusDto);
                }
            } catch (Exception e) {
                log.error("scheduled get ptz status error,{}", e.getMessage());
            }
        }
    }


    @Override
    public void run(String... args) {
        //初始化 SDK
        try {
            HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            // Locking on the HCNetSDK class with the null check inside means the native library is
            // loaded and initialized at most once, even if two callers race.
            synchronized (HCNetSDK.class) {
            if (ConstantsFace.ROBOT_HCNetSDK == null) {
                if (Platform.isWindows()) {
                    System.setProperty("jna.protected", "true");
                }
                log.info("os.name:{},os.version:{}", System.getProperty("os.name"), System.getProperty("os.version"));

                try {
                    // Path is the library directory plus the OS-specific file name; a load failure
                    // is only logged here, so the following call on hcNetSDK throws and the outer
                    // catch ends the whole run.
                    hcNetSDK = (HCNetSDK) Native.loadLibrary(ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile(), HCNetSDK.class);
                } catch (Exception e) {
                    log.info("初始化的结果：" + e);
                }

                hcNetSDK.NET_DVR_Init();
                //设置连接时间与重连时间
                hcNetSDK.NET_DVR_SetConnectTime(2000, 3);
                // Automatic reconnection is enabled with a 10000 ms interval.
                hcNetSDK.NET_DVR_SetReconnect(10000, true);
                // Published only after Init and the timeout settings, so readers of the shared
                // field get an initialized SDK.
                ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
            }
            // Re-read so a caller that found the SDK already loaded uses the shared instance.
            hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            }

            if (ConstantsFace.playControl == null) {
                //非Linux系统才载入播放库
                if (!System.getProperty("os.name").contains("Linux")) {
                    synchronized (PlayCtrl.class) {
                        try {
                            // Builds the playback library name by swapping HCNetSDK for PlayCtrl
                            // in the SDK file name and adding .dll, e.g. HCNetSDK becomes
                            // PlayCtrl.dll.
                            String replace = OsPlatform.getOsLoadFile().replace("HCNetSDK", "PlayCtrl") + ".dll";
                            log.info(replace);
                            ConstantsFace.playControl = (PlayCtrl) Native.loadLibrary(ConstantsFace.HC_LIB_PATH + replace, PlayCtrl.class);
                            log.info("播放库载入");
                        } catch (Exception ex) {
                            // On failure playControl stays null and startup continues without the
                            // playback library.
                            log.error("播放库载入失败");
                        }
                    }
                }
            }

            // The USB SDK is started only on Linux and only if it is not already set.
            if (ConstantsFace.usbSdk == null && System.getProperty("os.name").contains("Linux")) {
                usbCameraService.init();
            }
            // The total is read first, so a single page holds every registered robot.
            long total = robotManagementService.findByModelPage(0, 10, new RobotManagement()).getTotal();
            // The first query only gives the total; the page size is then max(total, 10), e.g.
            // total 37 gives one page of 37 and total 3 gives a page of 10.
            List<RobotManagement> list = robotManagementService.findByModelPage(0, (int) Math.max(total, 10), new RobotManagement()).getRecords();
            log.info("robot size:{}", list.size());
            for (RobotManagement robot : CollUtil.emptyIfNull(list)) {
                log.info(robot.toString());
                // A robot with no equipment is only logged; the loop below then does nothing for
                // it.
                if (robot.getRobotEquipment().isEmpty()) {
                    log.info("robot:{},未配置外设", robot.getRobotSn());
                }
                //过滤云台设备
                long count = robot.getRobotEquipment().stream().filter(f -> Objects.equals(f.getRemark(), "ptz")).count();
                // count covers entries whose remark is "ptz", whatever their device type; above
                // one, each camera is keyed by its own IP so cameras on one robot get separate
                // keys, otherwise by the robot SN.
                for (RobotEquipment equipment : CollUtil.emptyIfNull(robot.getRobotEquipment())) {
                    // PTZ devices are skipped unless the IP is non-null and contains a dot.
                    if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_PTZ) && equipment.getIp() != null && equipment.getIp().contains(".")) {
                        String sn = count > 1 ? equipment.getIp() : robot.getRobotSn();
                        InitCameraDto initCameraDto = new InitCameraDto(sn, equipment.getIp(),
                                equipment.getPort(), equipment.getAccount(), equipment.getPassword());
                        //连接云台
                        normalCameraService.initAndLogin(hcNetSDK, sn,
                                initCameraDto.getIp(),
                                initCameraDto.getPort(), initCameraDto.getUserName(), initCameraDto.getPassword());
                        //连接热成像相机
                        hotService.init(sn, initCameraDto.getIp(), initCameraDto.getPort(), initCameraDto.getUserName(), initCameraDto.getPassword());
                        // With no "ptz" remark, the first PTZ device handled ends the scan of this
                        // robot's equipment, so its later devices are not logged in.
                        if (count == 0) {
                            break;
                        }
                    }
                    // Normal cameras get only the HCNetSDK login, with no IP check.
                    if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_NORMAL_CAMERA)) {
                        String sn = count > 1 ? equipment.getIp() : robot.getRobotSn();
                        InitCameraDto initCameraDto = new InitCameraDto(sn, equipment.getIp(),
                                equipment.getPort(), equipment.getAccount(), equipment.getPassword());
                        normalCameraService.initAndLogin(hcNetSDK, sn,
                                initCameraDto.getIp(),
                                initCameraDto.getPort(), initCameraDto.getUserName(), initCameraDto.getPassword());
                    }
                    // Thermal cameras get only the thermography init, not the HCNetSDK login.
                    if (Objects.equals(equipment.getDeviceType(), RobotEquipment.DEVICE_TYPE_HOT_CAMERA)) {
                        String sn = count > 1 ? equipment.getIp() : robot.getRobotSn();
                        InitCameraDto initCameraDto = new InitCameraDto(sn, equipment.getIp(),
                                equipment.getPort(), equipment.getAccount(), equipment.getPassword());
                        hotService.init(sn, initCameraDto.getIp(), initCameraDto.getPort(), initCameraDto.getUserName(), initCameraDto.getPassword());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops processing, so the robots after the failing one are not logged
            // in, but the application keeps running.
            log.error("自动初始化失败" + e);
        }
    }
}
