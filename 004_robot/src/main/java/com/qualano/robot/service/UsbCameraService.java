package com.qualano.robot.service;

/**
 * USB camera contract; takePic returns the path of the saved picture.
 */
public interface UsbCameraService {
    /**
     * 初始化
     * @return
     */
    boolean init();

    /*
     * 登陆目标设备
     * @return
     */
    boolean login();

    /**
     * 拍照
     * @return path
     */
    String takePic();
}
