/*
 * Feign client for the robot-camera service under the camera path; most calls name the camera by
 * robotSn as a query parameter. It covers normal and hot init modes plus single hot camera calls,
 * each with matching take-picture and monitor start or stop calls, along with recording, talkback,
 * light, wiper, camera parameters and region measurement. Every method hands back the remote reply
 * as it comes, and HkCameraDaoFallBack can serve failed calls when Feign fallback support is
 * enabled. hotTakePic posts to path hotTackPic, so the Java name and the endpoint differ and the
 * path string must match the server.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.InitRegionMeasureDto;
import com.qualano.robot.fallback.HkCameraDaoFallBack;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 相机相关操作
 **/
@FeignClient(value = "robot-camera/camera", fallback = HkCameraDaoFallBack.class)
public interface HkCameraDao {

    /**
     * 相机 下载文件及登录
     *
     * @param initCameraDto 登录相机需要的参数
     * @return 返回注册状态
     */
    @PostMapping("init")
    ResultObj normalInit(@RequestBody InitCameraDto initCameraDto);

    /**
     * 相机 下载文件及登录
     *
     * @param initCameraDto 登录相机需要的参数
     * @return 返回注册状态
     */
    @PostMapping("hotInit")
    ResultObj hotInit(@RequestBody InitCameraDto initCameraDto);

    /**
     * 解析模式拍照，并且返回拍照结果
     *
     * @param robotSn       机器人SN
     * @param typeCode      类型（记录类型，任务，记录）
     * @param fileSavePath 文件路径
     * @return 返回拍照结果
     */
    @PostMapping("normalTakePic")
    ResultObj normalTakePic(@RequestParam(value = "robotSn") String robotSn,
                            @RequestParam(value = "typeCode") String typeCode,
                            @RequestParam(value = "fileSavePath") String fileSavePath);

    /**
     * 热点模式拍照，并且返回拍照结果
     *
     * @param robotSn   机器人SN:表记id+相机类型(1:可见光,2:热成像,3:紫外光)
     * @param typeCode  类型（记录类型，任务，记录）
     * @param filePath 文件路径
     * @return 返回拍照结果
     */
    @PostMapping("hotTackPic")
    ResultObj hotTakePic(@RequestParam(value = "robotSn") String robotSn,
                         @RequestParam(value = "typeCode") String typeCode,
                         @RequestParam(value = "fileSavePath") String filePath);

    /**
     * 解析模式拍照，并且返回拍照结果
     *
     * @param robotSn       机器人SN
     * @param typeCode      类型（记录类型，任务，记录）
     * @param fileSavePath 文件路径
     * @return 返回拍照结果
     */
    @PostMapping("realPlayTakePic")
    ResultObj realPlayTakePic(@RequestParam(value = "robotSn") String robotSn,
                              @RequestParam(value = "typeCode") String typeCode,
                              @RequestParam(value = "fileSavePath") String fileSavePath);

    /**
     * 开始录像
     *
     * @param robotSn       机器人sn
     * @param fileSavePath 视频保存路径
     */
    @PostMapping("startRecord")
    ResultObj startRecord(@RequestParam(value = "robotSn") String robotSn,
                          @RequestParam(value = "fileSavePath") String fileSavePath,
                          @RequestParam(value = "ip") String ip);

    /**
     * 停止录像
     *
     * @param robotSn 机器人sn
     */
    @PostMapping("stopRecord")
    ResultObj stopRecord(@RequestParam(value = "robotSn") String robotSn);

    /**
     * 灯光控制
     */
    @PostMapping("controlLight")
    ResultObj controlLight(@RequestParam(value = "robotSn") String robotSn, @RequestParam(value = "status") String status);

    /**
     * 雨刷控制
     */
    @PostMapping("controlWiper")
    ResultObj controlWiper(@RequestParam(value = "robotSn") String robotSn, @RequestParam(value = "status") String status);

    /**
     * 开始对讲
     */
    @PostMapping("startVoice")
    ResultObj startVoice(@RequestParam(value = "robotSn") String robotSn, @RequestParam(value = "channel") int channel);

    /**
     * 停止对讲
     */
    @PostMapping("stopVoice")
    ResultObj stopVoice(@RequestParam(value = "robotSn") String robotSn, @RequestParam(value = "fileSavePath") String fileSavePath);

    /**
     * 启动监控
     */
    @PostMapping("startMonitor")
    ResultObj startMonitor(@RequestParam(value = "robotSn") String robotSn);

    /**
     * 停止监控
     */
    @PostMapping("stopMonitor")
    ResultObj stopMonitor(@RequestParam(value = "robotSn") String robotSn);

    /**
     * Posts the settings as a CameraParamDto JSON body rather than as query parameters;
     * setZoomParam at the end sends the same DTO type to a separate endpoint.
     */
    @PostMapping("setCameraParam")
    ResultObj setCameraParam(@RequestBody CameraParamDto cameraParamDto);

    /**
     * Takes only robotSn; the answer comes back inside an untyped ResultObj, so callers must know
     * the layout of its payload.
     */
    @PostMapping("getYTAbsolute")
    ResultObj getYTAbsolute(@RequestParam(value = "robotSn") String robotSn);

    /**
     * Sends cmd and flag as int query parameters alongside robotSn; the meaning of their values is
     * defined by the camera service.
     */
    @PostMapping("ptzCtrl")
    ResultObj ptzCtrl(@RequestParam(value = "robotSn") String robotSn,@RequestParam(value = "cmd") int cmd,@RequestParam(value = "flag") int flag);

    /**
     * 初始化抄表远程监控
     * @param initRegionMeasureDto 抄表相机区域初始化
     * @return ResultObj
     */
    @PostMapping("initRegion")
    ResultObj initRegion(@RequestBody InitRegionMeasureDto initRegionMeasureDto)throws Exception;

    /**
     * Takes the same InitRegionMeasureDto as initRegion but returns a bare list of Long values
     * instead of a ResultObj; like the other region calls it declares throws Exception, so callers
     * must catch or rethrow it.
     */
    @PostMapping("initRegionAndStartMonitor")
    List<Long> initRegionAndStartMonitor(@RequestBody InitRegionMeasureDto initRegionMeasureDto)throws Exception;

    /**
     * Takes the same InitRegionMeasureDto as the start calls and returns a list of AreaTemplateDto
     * rather than a status object.
     */
    @PostMapping("stopRegionMonitor")
    List<AreaTemplateDto> stopRegionMonitor(@RequestBody InitRegionMeasureDto initRegionMeasureDto)throws Exception;

    /**
     * 定址监控
     * @param initCameraDto 回复的数据
     */
    @PostMapping("singleHotCameraInit")
    ResultObj singleHotCameraInit(@RequestBody InitCameraDto initCameraDto);

    /**
     * 定址拍照
     * @param robotSn           robotsn
     * @param typeCode          typecode
     * @param fileSavePath      实时图片存放的地址
     * @return                  ResultObj
     */
    @PostMapping("singleHotCameraTakePic")
    ResultObj singleHotCameraTakePic(@RequestParam(value = "robotSn") String robotSn,
                                     @RequestParam(value = "typeCode") String typeCode,
                                     @RequestParam(value = "fileSavePath") String fileSavePath);

    /**
     * 定址监控启动  ((通过识别线程来看)
     * @param robotSn       robotsn
     * @return              ResultObj
     */
    @PostMapping("singleHotCameraStartMonitor")
    ResultObj singleHotCameraStartMonitor(@RequestParam(value = "robotSn") String robotSn);

    /**
     * 定址监控停止
     * @param robotSn       robotsn
     * @return              ResultObj
     */
    @PostMapping("singleHotCameraStopMonitor")
    ResultObj singleHotCameraStopMonitor(@RequestParam(value = "robotSn") String robotSn);

    /**
     * 查看参数
     */
    @PostMapping("getCameraParam")
    ResultObj getCameraParam(@RequestParam(value = "robotSn") String robotSn);

    /**
     * 设置变焦参数
     */
    @PostMapping("setZoomParam")
    ResultObj setZoomParam(@RequestBody CameraParamDto cameraParamDto);
}
