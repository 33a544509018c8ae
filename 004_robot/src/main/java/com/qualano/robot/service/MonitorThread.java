/*
 * When run, starts a real-time thermometry long connection on a logged-in camera, and stops it on
 * request. run opens the connection with the given TemperatureCallBack and keeps the returned
 * handle in stopRemoteConfigId, which stopRemoteConfig later closes. run must have succeeded
 * before stopRemoteConfig is called; otherwise the handle is null and stopping throws.
 */
package com.qualano.robot.service;

import com.sun.jna.NativeLong;

import java.util.logging.Logger;

public class MonitorThread implements Runnable {
    private static final Logger log = Logger.getLogger(MonitorThread.class.getName());
    private HCNetSDK hcNetSDK;
    private NativeLong userId;
    private NativeLong stopRemoteConfigId;
    private TemperatureCallBack temperatureCallBack;

    public MonitorThread(HCNetSDK hcNetSDK, NativeLong userId, TemperatureCallBack temperatureCallBack) {
        this.hcNetSDK = hcNetSDK;
        this.userId = userId;
        this.temperatureCallBack = temperatureCallBack;
    }

    @Override
    public void run() {
        try {
            stopRemoteConfigId = startRemoteConfig(temperatureCallBack);

        } catch (Exception e) {
            // A failed start leaves stopRemoteConfigId null. The error then surfaces only as a
            // stack trace here, and later as the IllegalStateException in stopRemoteConfig.
            e.printStackTrace();
        }
    }

    /**
     * 启动监控
     * @param cbStateCallback
     * @throws Exception
     */
    public NativeLong startRemoteConfig(HCNetSDK.FRemoteConfigCallback cbStateCallback) throws Exception {

        HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND struThermCond = new HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND();
        struThermCond.dwSize = struThermCond.size();
        struThermCond.byRuleID = 0;
        struThermCond.byMode = 1;
        struThermCond.dwChan = 2;
        // dwSize must equal the struct's byte size, and write() copies these Java fields into
        // native memory before the struct's pointer goes to the SDK.
        struThermCond.write();
        //User_Id, NET_DVR_GET_REALTIME_THERMOMETRY = 3629
        NativeLong lHandle = hcNetSDK.NET_DVR_StartRemoteConfig(this.userId, 3629, struThermCond.getPointer(), struThermCond.size(),cbStateCallback, null);
        long lhandle = lHandle.longValue();

        // A handle of -1 means failure, and the SDK's last error code becomes the exception
        // message.
        if (lhandle != -1) {
            log.info("【海康摄像头】温度监控开启成功");
            return lHandle;
        } else {
            log.info("【海康摄像头】温度监控开启失败");
            String message = hcNetSDK.NET_DVR_GetLastError()+"";
            throw new Exception(message);
        }
    }

    /**
     * 停止监控长连接
     */
    public void stopRemoteConfig() throws Exception {
        if (stopRemoteConfigId == null) {
            throw new IllegalStateException("【海康摄像头】温度监控未开启");
        }
        if (hcNetSDK.NET_DVR_StopRemoteConfig(stopRemoteConfigId)){
            log.info("【海康摄像头】温度监控结束成功");
            // After the handle is cleared, a second call fails without reaching the SDK.
            stopRemoteConfigId = null;
        }else {
            log.info("【海康摄像头】温度监控结束失败");
            String message = hcNetSDK.NET_DVR_GetLastError()+"";
            throw new Exception(message);
        }
    }
}
