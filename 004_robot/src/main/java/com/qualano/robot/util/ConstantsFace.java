/*
 * Holds process-wide static state for the camera and robot code: native SDK handles, a playback
 * port, maps keyed by string, configuration values and one shared thread pool. Spring creates the
 * component and calls its instance setters, which copy property values into static fields, so
 * those fields stay null until the bean has been initialised. The maps and tables start empty and
 * are filled by other code at runtime.
 */
package com.qualano.robot.util;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.qualano.robot.callback.FRealDataCallBack;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.PtzStatusDto;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.service.HCUsbSDK;
import com.qualano.robot.service.PlayCtrl;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ConstantsFace {
    public static HCNetSDK ROBOT_HCNetSDK = null;
    public static PlayCtrl playControl = null;
    public static HCUsbSDK usbSdk = null;
    public static FRealDataCallBack fRealDataCallBack = null;

    /**
     * Shared port holder that native calls can write through; it starts at 1.
     */
    public static IntByReference m_lPort = new IntByReference(1);

    public static Map<String, NativeLong> ROBOT_hcNetSDK_USERID_MAP = new HashMap<>();

    /**
     * Two-key lookup from a pair of strings to a native user id.
     */
    public static Table<String, String, NativeLong> ROBOT_hcNetSDK_USERID_TABLE = HashBasedTable.create();

    public static Map<String, NativeLong> ROBOT_SINGLE_CHANNEL_USERID_MAP = new HashMap<>();
    // 处理视频实时预览
    public static Map<String, NativeLong> ROBOT_hcNetSDK_PLAYID_MAP = new HashMap<>();
    // 处理语音对讲端口
    public static Map<String, NativeLong> ROBOT_hcNetSDK_VOICE_HANDLE_MAP = new HashMap<>();
    //处理区域模板
    public static Map<String, Map<Integer, AreaTemplateDto>> ROBOT_TEMPLATE_MAP = new HashMap<>();

    // 处理机器人云台状态
    public static Map<String, PtzStatusDto> ROBOT_PTZ_STATUS = new HashMap<>();

    public static String HC_LIB_PATH;

    public static String HC_USB_LIB_PATH;

    public static String CAMERA_SERVER_HOST;

    public static String CAMERA_SERVER_PORT;

    @Value("${hit.hc.lib.path}")
    public void setHcLibPath(String hcLibPath) {
        HC_LIB_PATH = hcLibPath;
    }

    /**
     * The #{null} default leaves the USB library path null when the property is absent.
     */
    @Value("${hit.hc.lib.usbPath:#{null}}")
    public void setHcUsbLibPath(String hcUsbLibPath) {
        HC_USB_LIB_PATH = hcUsbLibPath;
    }
    @Value("${hit.server.host}")
    public void setCameraServerHost(String host) {
        CAMERA_SERVER_HOST = host;
    }

    @Value("${server.port}")
    public void setCameraServerPort(String port) {
        CAMERA_SERVER_PORT = port;
    }

    // 处理机器人温度
    public static Map<String, TemperatureEntity> ROBOT_HOT_TEMPERATURE_MAP = new HashMap<>();
    // 处理机器人热成像初始化
    public static Map<String, Boolean> ROBOT_hcNetSDK_HOTINIT_MAP = new HashMap<>();

    // 处理海康相机 结构体分析线程
    public static Map<String, NativeLong> CAMERA_START_MONITOR_MAP = new HashMap<>();
    /**
     * Core and maximum are both 50, so there are at most 50 worker threads and up to 50 tasks
     * waiting in the queue; when both are full, the oldest waiting task is dropped to make room.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(50, 50, 20, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(50), Executors.defaultThreadFactory(), new ThreadPoolExecutor
            .DiscardOldestPolicy());

    /**
     * 海康线程池
     */
    public static ThreadPoolExecutor getExecutorInstance() {
        // Returns the pool built when the class loads; the null branch builds one of the same size
        // with a 25-second keep-alive.
        if (threadPoolExecutor == null){
            threadPoolExecutor = new ThreadPoolExecutor(50, 50, 25, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(50), Executors.defaultThreadFactory(), new ThreadPoolExecutor
                    .DiscardOldestPolicy());
        }
        return threadPoolExecutor;
    }

}
