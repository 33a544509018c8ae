package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.InitRegionMeasureDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.entity.MeterCameraParam;
import com.qualano.robot.entity.RobotManagement;

import java.util.List;

/**
 * WheelGoTarget calls moveYunTaiByType with YUNTAI_FRONT_CHECK and compares the returned code with
 * ResultObj.success(). On a mismatch it falls back to moveYunTaiOrgin with type -1. The monitor
 * IDs returned by initRegionAndStartMonitor are passed back to stopRegionMonitor with the same
 * robot SN. Only the region methods declare checked Exception. The others report through
 * ResultObj.
 */
public interface HkCameraServie {
    /**
     * 初始化云台
     * @return
     */
    ResultObj initYunTai(RobotManagement robotManagement);
    /**
     * 拍照
     * @param robotSn
     * @param ftpPath
     */
    ResultObj tackPic(String robotSn, String ftpPath,String task);
    /**
     * 热成像拍照
     * @param robotSn
     * @param ftpPath
     */
    ResultObj hotTackPic(String robotSn, String ftpPath,String task);

    /**
     * 控制雨刮器
     * @param robotSn
     * @param ON_OFF
     */
    ResultObj controlWiper(String robotSn, String ON_OFF);

    /**
     * 控制灯光
     * @param robotSn
     * @param ON_OFF
     */
    ResultObj controlLight(String robotSn, String ON_OFF);

    /**
     * 控制云台移动
     * @return
     */
    ResultObj moveYunTaiOrgin(RobotManagement robotManagement,Integer yunTaiType);

    /**
     * 控制云台移动
     * @return
     */
    ResultObj moveYunTaiByType(RobotManagement robotManagement,Integer yunTaiType);

    /**
     * 移动云台
     * @param robotManagement
     * @param yunTaiType
     * @return
     */
    ResultObj<MeterCameraParam> moveYunTai(RobotManagement robotManagement, Integer yunTaiType);

    /**
     * 设置相机参数
     * @param cameraParamDto
     * @return
     */
    ResultObj setCameraParam(CameraParamDto cameraParamDto);

    /**
     * 开始语音播放
     * @param robotSn
     * @param playMode
     * @return
     */
    public ResultObj startVoice(String robotSn, int playMode) ;

    /**
     * 停止语音播放
     * @param robotSn
     * @param voiceId
     * @return
     */
    public ResultObj stopVoice(String robotSn, String voiceId) ;

    /**
     * 开启外网视频监控
     * @param robotSn
     */
    ResultObj startMonitor(String robotSn);

    /**
     * 停止外网视频监控
     * @param robotSn
     */
    ResultObj stopMonitor(String robotSn);

    /**
     * 三轴云台控制
     * @param robotSn
     * @param angle
     * @param direction
     */
    ResultObj ptzCtrl(String robotSn, int angle, int direction);

    /**
     * 开始录像
     * @param robotSn
     */
    ResultObj startRecord(String robotSn,String recordId,String ftpPath);

    /**
     * 停止录像
     * @param robotSn
     */
    ResultObj stopRecord(String robotSn);

    /**
     * 初始化区域
     * @param robotSn
     * @param areaTemplateMeasurements
     */
    void initRegion(String robotSn, List<AreaTemplateMeasurement> areaTemplateMeasurements) throws Exception;

    /**
     * 初始区域监控
     * @param measureDto
     * @return
     */
    List<Long> initRegionAndStartMonitor(InitRegionMeasureDto measureDto)  throws Exception;

    /**
     * 停止监控
     * @return
     */
    List<AreaTemplateDto> stopRegionMonitor(String robotSn, List<Long> monitorIds)   throws Exception;
    /**
     * 单相机初始化
     * @param initCameraDto
     * @return
     */
    ResultObj singleHotCameraInit(InitCameraDto initCameraDto);
    /**
     * 单相机拍照
     * @return
     */
    ResultObj singleHotCameraTakePic(String robotSn,String ftpPath,String task);
    /**
     * 单相机开始监控
     * @return
     */
    ResultObj singleHotCameraStartMonitor(String task);
    /**
     * 单相机结束监控
     * @return
     */
    ResultObj singameraStopMonitor(String task);
    /**
     * 获取相机参数
     * @param robotSn
     * @return
     */
    ResultObj getCameraParams(String robotSn) ;
    /**
     * 设置相机放大倍数
     * @param robotManagement
     * @return
     */
    ResultObj setZoomParam(RobotManagement robotManagement, Integer zoom) ;
}
