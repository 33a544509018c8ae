/*
 * Exposes two POST endpoints under camera/usb that drive UsbCameraService. init starts the SDK and
 * then logs in, returning a failure result when login reports false. test takes a picture and
 * turns any exception into a failure result, so callers get a result object instead of an error
 * response.
 */
package com.qualano.robot.controller;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.service.UsbCameraService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("camera/usb")
public class UsbController {

    private static final Logger log = LoggerFactory.getLogger(UsbController.class);

    @Resource
    private UsbCameraService usbCameraService;

    /**
     * 初始化SDK
     */
    @PostMapping("init")
    public ResultObj init(@RequestBody InitCameraDto dto) {
        // init runs on every call before login, and its outcome is not checked; only the login
        // result decides the response.
        usbCameraService.init();
        if(!usbCameraService.login()){
            log.info("登录失败");
            return ResultObj.failed("登录失败");
        }
        return ResultObj.success();
    }

    /**
     * 测试
     */
    @PostMapping("test")
    public ResultObj test() {
        // Any exception is logged and reported to the caller as a failure.
        try {
            usbCameraService.takePic();
        } catch (Exception e) {
            log.info("test error:" + e);
            return ResultObj.failed("拍照失败");
        }
        return ResultObj.success();
    }
}
