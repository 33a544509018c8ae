/*
 * Declares the fixed-camera operations, each keyed by robot serial number: init with address and
 * credentials, start and stop monitoring, and picture capture.
 */
package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;

public interface FixedCameraService {


    public boolean init(String robotSn, String ip, int port, String userName, String password);

    void startMonitor(String robotSn) throws Exception;

    void stopMonitor(String robotSn) throws Exception;

    ResultObj takePic(String robotSn, String prefix, String fileSavePath);

}
