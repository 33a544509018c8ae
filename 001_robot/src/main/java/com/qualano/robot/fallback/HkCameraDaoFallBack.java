/*
 * Implements HkCameraDao as a Spring component whose methods never reach a camera. Every argument
 * is ignored, and each call logs an error naming itself and reports failure. Methods returning
 * ResultObj give ResultObj.failed(), while the two region-monitor methods that return lists give
 * null, so callers of this class need both a failure check and a null check. No state is held
 * beyond the logger, so calls may come in any order and may repeat without effect.
 */
package com.qualano.robot.fallback;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.HkCameraDao;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.InitRegionMeasureDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class HkCameraDaoFallBack implements HkCameraDao {
    private static final Logger log = LoggerFactory.getLogger(HkCameraDaoFallBack.class);

    /**
     * The init, capture, recording, light, wiper, voice, monitor and PTZ calls below all follow
     * one pattern: log the method name at error level, then return ResultObj.failed() without
     * reading robotSn or any other input.
     */
    @Override
    public ResultObj normalInit(InitCameraDto initCameraDto) {
        log.error("HkCameraDaoFallBack normalInit return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj hotInit(InitCameraDto initCameraDto) {
        log.error("HkCameraDaoFallBack hotInit return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj normalTakePic(String robotSn, String typeCode, String fileSavePath) {
        log.error("HkCameraDaoFallBack normalTakePic return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj hotTakePic(String robotSn, String typeCode, String fileSavePath) {
        log.error("HkCameraDaoFallBack hotTakePic return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj realPlayTakePic(String robotSn, String typeCode, String fileSavePath) {
        log.error("HkCameraDaoFallBack realPlayTakePic return fail");
        return ResultObj.failed();
    }

    /**
     * The ip and fileSavePath arguments are ignored, so no recording file is created at that path.
     */
    @Override
    public ResultObj startRecord(String robotSn, String fileSavePath, String ip) {
        log.error("HkCameraDaoFallBack startRecord return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj stopRecord(String robotSn) {
        log.error("HkCameraDaoFallBack stopRecord return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj controlLight(String robotSn, String status) {
        log.error("HkCameraDaoFallBack controlLight return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj controlWiper(String robotSn, String status) {
        log.error("HkCameraDaoFallBack controlWiper return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj startVoice(String robotSn, int channel) {
        log.error("HkCameraDaoFallBack startVoice return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj stopVoice(String robotSn, String fileSavePath) {
        log.error("HkCameraDaoFallBack stopVoice return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj startMonitor(String robotSn) {
        log.error("HkCameraDaoFallBack startMonitor return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj stopMonitor(String robotSn) {
        log.error("HkCameraDaoFallBack stopMonitor return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj setCameraParam(CameraParamDto cameraParamDto) {
        log.error("HkCameraDaoFallBack setCameraParam return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj getYTAbsolute(String robotSn) {
        log.error("HkCameraDaoFallBack getYTAbsolute return fail");
        return ResultObj.failed();
    }

    /**
     * cmd and flag are not checked, so any PTZ command, valid or not, yields the same failed
     * result.
     */
    @Override
    public ResultObj ptzCtrl(String robotSn, int cmd, int flag) {
        log.error("HkCameraDaoFallBack ptzCtrl return fail");
        return ResultObj.failed();
    }

    /**
     * Declares throws Exception to match the interface, but this body throws nothing and returns a
     * failed result.
     */
    @Override
    public ResultObj initRegion(InitRegionMeasureDto initRegionMeasureDto) throws Exception {
        log.error("HkCameraDaoFallBack initRegion return fail");
        return ResultObj.failed();
    }


    /**
     * Returns null rather than an empty list, so a caller that iterates the ids without a null
     * check gets a NullPointerException.
     */
    @Override
    public List<Long> initRegionAndStartMonitor(InitRegionMeasureDto initRegionMeasureDto) throws Exception {
        log.error("HkCameraDaoFallBack initRegionAndStartMonitor return fail");
        return null;
    }

    /**
     * Like initRegionAndStartMonitor, this returns null rather than a ResultObj, so the stop path
     * has no failure code to inspect, only the missing list.
     */
    @Override
    public List<AreaTemplateDto> stopRegionMonitor(InitRegionMeasureDto initRegionMeasureDto) throws Exception {
        log.error("HkCameraDaoFallBack stopRegionMonitor return fail");
        return null;
    }

    @Override
    public ResultObj singleHotCameraInit(InitCameraDto initCameraDto) {
        log.error("HkCameraDaoFallBack singleHotCameraInit return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj singleHotCameraTakePic(String robotSn, String typeCode, String fileSavePath) {
        log.error("HkCameraDaoFallBack singleHotCameraTakePic return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj singleHotCameraStartMonitor(String robotSn) {
        log.error("HkCameraDaoFallBack singleHotCameraStartMonitor return fail");
        return ResultObj.failed();
    }

    @Override
    public ResultObj singleHotCameraStopMonitor(String robotSn) {
        log.error("HkCameraDaoFallBack singleHotCameraStopMonitor return fail");
        return ResultObj.failed();
    }

    /**
     * The failed result carries no parameter values, so callers reading camera settings from it
     * get nothing.
     */
    @Override
    public ResultObj getCameraParam(String robotSn) {
        log.error("HkCameraDaoFallBack getCameraParam return fail");
        return ResultObj.failed();
    }

    /**
     * This is the only method here that returns failure without logging, so a zoom change that
     * fails through this class leaves no error line.
     */
    @Override
    public ResultObj setZoomParam(CameraParamDto cameraParamDto) {
        return ResultObj.failed();
    }
}
