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
    ResultObj initYunTai(RobotManagement robot);
    /**
     * 拍照
     * @param robotSn
     * @param typeCode
     * @param filePath
     */
    ResultObj tackPic(String robotSn, String typeCode,String filePath);
    /**
     * 热成像拍照
     * @param robotSn
     * @param typeCode
     * @param filePath
     */
    ResultObj hotTackPic(String robotSn, String typeCode,String filePath);

    /**
     * 控制雨刮器
     * @param robotSn
     * @param status
     */
    ResultObj controlWiper(String robotSn, String status);

    /**
     * 控制灯光
     * @param robotSn
     * @param status
     */
    ResultObj controlLight(String robotSn, String status);

    /**
     * 控制云台移动
     * @return
     */
    ResultObj moveYunTaiOrgin(RobotManagement robot,Integer devId);

    /**
     * 控制云台移动
     * @return
     */
    ResultObj moveYunTaiByType(RobotManagement robot,Integer type);

    /**
     * 移动云台
     * @param robot
     * @param devId 仪表 设备 id
     * @return
     */
    ResultObj<MeterCameraParam> moveYunTai(RobotManagement robot, Integer devId);

    /**
     * 设置相机参数
     * @param dto
     * @return
     */
    ResultObj setCameraParam(CameraParamDto dto);

    /**
     * 开始语音播放
     * @param robotSn
     * @param channel
     * @return
     */
    public ResultObj startVoice(String robotSn, int channel) ;

    /**
     * 停止语音播放
     * @param robotSn
     * @param fileSavePath
     * @return
     */
    public ResultObj stopVoice(String robotSn, String fileSavePath) ;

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
     * @param cmd
     * @param flag
     */
    ResultObj ptzCtrl(String robotSn, int cmd, int flag);

    /**
     * 开始录像
     * @param robotSn
     * @param fileSavePath
     * @param ip
     */
    ResultObj startRecord(String robotSn,String fileSavePath,String ip);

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
     * @param dto
     * @return
     */
    List<Long> initRegionAndStartMonitor(InitRegionMeasureDto dto)  throws Exception;

    /**
     * 停止监控
     * @return
     */
    List<AreaTemplateDto> stopRegionMonitor(String robotSn, List<Long> configId)   throws Exception;
    /**
     * 单相机初始化
     * @param dto
     * @return
     */
    ResultObj singleHotCameraInit(InitCameraDto dto);
    /**
     * 单相机拍照
     * @return
     */
    ResultObj singleHotCameraTakePic(String robotSn,String typeCode,String fileSavePath);
    /**
     * 单相机开始监控
     * @return
     */
    ResultObj singleHotCameraStartMonitor(String robotSn);
    /**
     * 单相机结束监控
     * @return
     */
    ResultObj singleHotCameraStopMonitor(String robotSn);
    /**
     * 获取相机参数
     * @param robotSn
     * @return
     */
    ResultObj getCameraParams(String robotSn) ;
    /**
     * 设置相机放大倍数
     * @param robot
     * @param devId 仪表 设备 id
     * @return
     */
    ResultObj setZoomParam(RobotManagement robot, Integer devId) ;
}
