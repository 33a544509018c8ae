/*
 * Drives a thermal camera through the native HCNetSDK library loaded with JNA. The library is
 * loaded and initialised once into ConstantsFace.ROBOT_HCNetSDK, and each robot is then logged in
 * and given a thermometry mode and an XML region set. Real-time temperature callbacks can then be
 * started and stopped, and JPEG pictures grabbed. State is shared through ConstantsFace maps keyed
 * by robot serial: the login user id, a region-initialised flag and preview play ids. init must
 * succeed for a robot first, because every other entry point looks up the user id that only a
 * successful login stores.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.qualano.robot.callback.FRealDataCallBack;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.service.TemperatureCallBack;
import com.qualano.robot.service.ThermographyService;
import com.qualano.robot.util.ByteUtil;
import com.qualano.robot.util.ConstantsFace;
import com.qualano.robot.util.OsPlatform;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * Spring singleton, so its two per-robot maps and the static callback field are shared by every
 * caller; each single get, put or remove on the maps is synchronized by
 * Collections.synchronizedMap.
 */
@Service
public class ThermographyServiceImpl implements ThermographyService {

    private static final Logger log = LoggerFactory.getLogger(ThermographyServiceImpl.class);

    /**
     * Used by initRegion to parse the bundled region.xml when no XML is supplied.
     */
    private SAXReader saxReader = new SAXReader();

    /**
     * 启动robot对应的监控 id
     */
    private Map<String, NativeLong> ROBOT_MONITOR = Collections.synchronizedMap(new HashMap<>());

    /**
     * 温度事件回调函数
     */
    public static TemperatureCallBack temperatureCallBack = null;

    /**
     * Keeps each robot's active callback reachable until its monitoring is stopped.
     */
    private Map<String, TemperatureCallBack> ROBOT_CALLBACKS = Collections.synchronizedMap(new HashMap<>());

    /**
     * Returns true only when the library is loaded, the robot is logged in and, if not already
     * flagged, mode and region are set; any exception from these steps is logged and turned into
     * false rather than thrown.
     */
    @Override
    public boolean init(String robotSn, String ip, int port, String userName, String password) {
        boolean isInit = false;
        try {
            HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            // The library is loaded and configured under the HCNetSDK.class lock, the same lock
            // takePic and realPlayTakePic use, and the null check happens inside the lock, so
            // concurrent first calls load it once.
            synchronized (HCNetSDK.class) {
            if (ConstantsFace.ROBOT_HCNetSDK == null) {
                hcNetSDK = (HCNetSDK) Native.loadLibrary((ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile()), HCNetSDK.class);
                // 初始化
                hcNetSDK.NET_DVR_Init();
                //设置连接时间与重连时间
                hcNetSDK.NET_DVR_SetConnectTime(2000, 2);
                hcNetSDK.NET_DVR_SetReconnect(10000, true);
                //初始化完毕保存实例
                ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
            }
            // Re-reading the shared field covers the case where another thread loaded the library
            // first, so the local variable points at the stored instance.
            hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            }
            //根据robotsn识别是否需要重新登录
            if (!ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey(robotSn)) {
                // Login is skipped once a user id is stored for this serial; because the map is
                // keyed only by serial, a later call with a different ip or password keeps the
                // existing session.
                initAndLogin(robotSn, ip, port, userName, password);
            }
            //判断区域是否初始化
            if (!ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.containsKey(robotSn) || !ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.get(robotSn)) {
                //1、初始化工作模式
                initMode(robotSn, 0);
                //2、温度设置
                initRegion(robotSn, null);
            }
            // Reached only when no step threw; since only initRegion sets the region flag, a
            // failure in initMode or initRegion leaves it unset and the next init repeats both
            // steps.
            isInit = true;
        } catch (Exception e) {
            // Only the message is logged, without the stack trace; callers learn of the failure
            // solely through the false return.
            log.error("【海康热诚下摄像头失败】" + e.getMessage());
        }
        return isInit;
    }

    /**
     * 登录
     *
     * @param robotSn
     * @param ip
     * @param port
     * @param userName
     * @param password
     */
    private void initAndLogin(String robotSn, String ip, int port, String userName, String password) throws Exception {
        // init loads the library before calling here, so from init this guard does not trigger.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("未经过初始化");
            return;
        }
        //注册设备
        HCNetSDK.NET_DVR_USER_LOGIN_INFO m_strLoginInfo = new HCNetSDK.NET_DVR_USER_LOGIN_INFO();
        // Receives device details filled in by the login call; only the channel count is read from
        // it.
        HCNetSDK.NET_DVR_DEVICEINFO_V40 m_strDeviceInfo = new HCNetSDK.NET_DVR_DEVICEINFO_V40();
        // 设备ip地址
        m_strLoginInfo.sDeviceAddress = new byte[129];
        // The byte arrays start zero-filled, so the bytes after the copied text end the string; an
        // address over 129 bytes, or a user name or password over 64, makes System.arraycopy
        // throw, which init turns into false. Strings are encoded with the platform default
        // charset.
        System.arraycopy(ip.getBytes(), 0, m_strLoginInfo.sDeviceAddress, 0, ip.getBytes().length);
        // 设备用户名
        m_strLoginInfo.sUserName = new byte[64];
        System.arraycopy(userName.getBytes(), 0, m_strLoginInfo.sUserName, 0, userName.getBytes().length);
        // 设备密码
        m_strLoginInfo.sPassword = new byte[64];
        System.arraycopy(password.getBytes(), 0, m_strLoginInfo.sPassword, 0, password.getBytes().length);
        // 设备端口
        m_strLoginInfo.wPort = (short) port;
        // 同步登录
        m_strLoginInfo.bUseAsynLogin = false;
        // Copies the Java fields into the struct's native memory so the SDK reads the values just
        // set.
        m_strLoginInfo.write();
        // A negative return means failure, so 0 counts as a valid user id under the >= 0 test
        // below.
        NativeLong userId = new NativeLong(hcNetSDK.NET_DVR_Login_V40(m_strLoginInfo, m_strDeviceInfo));
        if (userId.intValue() >= 0) {
            ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.put(robotSn, userId);
            log.info("【海康热成像摄像头登录成功】 userID为:" + userId.intValue());
            log.info("【海康热成像摄像头登录成功】 通道:" + m_strDeviceInfo.struDeviceV30.byChanNum);
            //设置当前SDK运行过程中的日志等级及日志文件路径
            if (!hcNetSDK.NET_DVR_SetLogToFile(3, "/usr/local/javaWorkSpace/hkLib/errLog/", false)) {
                log.info("【海康高清摄像头启用日志失败】");
            }
            return;
        } else {
            // 注册失败
            String error = "" + hcNetSDK.NET_DVR_GetLastError();
            // The SDK error code becomes the exception message, which init logs.
            log.info("【海康热成像摄像头登录失败】" + error);
            throw new Exception(error);
        }
    }

    /**
     * 初始化测温模式
     *
     * @param robotSn
     * @param mode 测温模式
     * @throws Exception
     */
    @Override
    public void initMode(String robotSn, int mode) throws Exception {
        // Without a loaded library nothing is sent and no exception is raised, so the caller sees
        // success.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("红外相机未经过初始化");
            return;
        }
        HCNetSDK.LPNET_DVR_STD_CONFIG_SET lpnet_dvr_std_config = new HCNetSDK.LPNET_DVR_STD_CONFIG_SET();
        //条件缓冲
        Pointer lpCondBuffer = new Memory(4);
        // The condition buffer is a 4-byte native block holding the int 2; dwCondSize below must
        // stay 4 to match this allocation.
        lpCondBuffer.setInt(0, 2);
        //输入参数
        HCNetSDK.NET_DVR_THERMOMETRY_MODE net_dvr_thermometry_mode = new HCNetSDK.NET_DVR_THERMOMETRY_MODE();
        // The mode is narrowed to a byte, so values outside -128..127 wrap, e.g. 256 becomes 0.
        net_dvr_thermometry_mode.byMode = (byte) mode;
        net_dvr_thermometry_mode.byThermometryROIEnabled = 0;
        // dwSize must be set before write() so the size the SDK reads from native memory is the
        // struct's real size.
        net_dvr_thermometry_mode.dwSize = net_dvr_thermometry_mode.size();
        net_dvr_thermometry_mode.write();
        lpnet_dvr_std_config.lpCondBuffer = lpCondBuffer;
        lpnet_dvr_std_config.dwCondSize = 4;
        // The input buffer points at the mode struct's native memory, which holds the fields
        // because write() was called just above.
        lpnet_dvr_std_config.lpInBuffer = net_dvr_thermometry_mode.getPointer();
        lpnet_dvr_std_config.dwInSize = net_dvr_thermometry_mode.size();
        lpnet_dvr_std_config.dwOutSize = 0;
        lpnet_dvr_std_config.dwStatusSize = 0;
        lpnet_dvr_std_config.byDataType = 0;
        lpnet_dvr_std_config.lpXmlBuffer = "";
        lpnet_dvr_std_config.dwXmlSize = 0;
        lpnet_dvr_std_config.write();
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        //设置测温模式
        if (hcNetSDK.NET_DVR_SetSTDConfig(userId, 6766, lpnet_dvr_std_config)) {
            // The success log appends the last error code, read after the call succeeded.
            log.info("【海康热成像摄像头】测温模式初始化成功" + hcNetSDK.NET_DVR_GetLastError());
        } else {
            String error = "" + hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康热成像摄像头】测温模式初始化失败" + error);
            throw new Exception(error);
        }
    }

    /**
     * 初始化监测区域
     *
     * @param robotSn
     */
    @Override
    public void initRegion(String robotSn, String regionXml) throws Exception {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("红外相机未经过初始化");
            return;
        }
        HCNetSDK.LPNET_DVR_STD_CONFIG_SET lpnet_dvr_std_config = new HCNetSDK.LPNET_DVR_STD_CONFIG_SET();
        // A null or whitespace-only argument selects region.xml from the classpath; init always
        // passes null, so the bundled file is what init sends.
        if (StrUtil.isBlank(regionXml)) {
            ClassPathResource resource = new ClassPathResource("region.xml");
            // dom4j parses the file and asXML re-serialises it, so the text sent is the parsed
            // document's serialisation, not the raw file bytes.
            Document regionDocument = saxReader.read(resource.getInputStream());
            regionXml = regionDocument.asXML();
        }
        //xml版本写法
        HCNetSDK.NET_DVR_THERMOMETRY_COND net_dvr_thermometry_cond = new HCNetSDK.NET_DVR_THERMOMETRY_COND();
        // The condition struct carries its own size and is written to native memory before its
        // pointer is taken below.
        net_dvr_thermometry_cond.dwSize = net_dvr_thermometry_cond.size();
        //热成像通道默认传2
        net_dvr_thermometry_cond.dwChannel = 2;
        //预制点默认传1
        net_dvr_thermometry_cond.wPresetNo = 1;
        net_dvr_thermometry_cond.write();
        lpnet_dvr_std_config.lpCondBuffer = net_dvr_thermometry_cond.getPointer();
        lpnet_dvr_std_config.dwCondSize = net_dvr_thermometry_cond.size();
        //输入参数
        lpnet_dvr_std_config.lpInBuffer = Pointer.NULL;
        lpnet_dvr_std_config.dwInSize = 0;
        lpnet_dvr_std_config.dwOutSize = 0;
        lpnet_dvr_std_config.dwStatusSize = 0;
        //数据类型为xml
        lpnet_dvr_std_config.byDataType = 1;
        //获取xml
        lpnet_dvr_std_config.lpXmlBuffer = regionXml;
        lpnet_dvr_std_config.dwXmlSize = regionXml.length();
        // Written last, after every field, including the XML string and its size, has been set.
        lpnet_dvr_std_config.write();
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        //发送配置
        if (hcNetSDK.NET_DVR_SetSTDConfig(userId, 3625, lpnet_dvr_std_config)) {
            log.info("【海康热成像摄像头初始化】区域初始化成功:" + hcNetSDK.NET_DVR_GetLastError());
            // This flag is what lets init skip mode and region setup on later calls for the same
            // robot.
            ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.put(robotSn, true);
        } else {
            String error = "" + hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康热成像摄像头初始化】区域初始化失败" + error);
            throw new Exception(error);
        }
    }

    /**
     * 开启温度监控
     *
     * @param robotSn
     * @param ruleId
     * @throws Exception
     */
    @Override
    public NativeLong startMonitor(String robotSn, Integer ruleId) throws Exception {
        log.info("【海康热成像摄像头startMonitor】");
        // Returns null, without throwing, when the robot has no stored login; callers must treat
        // null as not started.
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return null;
        }
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("未经过初始化");
            return null;
        }
        // The callback is given this entity, which carries the robot's user id and serial.
        TemperatureEntity temperatureEntity = new TemperatureEntity();
        temperatureEntity.userId = userId;
        temperatureEntity.robotSn = robotSn;
        //触发事件回调
        HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND struThermCond = new HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND();
        // Only the first byte of ByteUtil.int2Byte's result is used as the rule id; a null ruleId
        // throws NullPointerException on unboxing.
        struThermCond.byRuleID = ByteUtil.int2Byte(ruleId)[0];
        struThermCond.byMode = 1;
        struThermCond.dwChan = 2;
        struThermCond.wInterval = 1;
        struThermCond.dwSize = struThermCond.size();
        struThermCond.write();
        // The static field is overwritten on every call, so it holds the most recently created
        // callback; the per-robot reference is kept in ROBOT_CALLBACKS.
        temperatureCallBack = new TemperatureCallBack(temperatureEntity);
        //开启实时测温
        NativeLong lHandle = hcNetSDK.NET_DVR_StartRemoteConfig(userId, 3629, struThermCond.getPointer(), struThermCond.size(), temperatureCallBack, null);
        long lhandle = lHandle.longValue();
        // -1 is the failure handle; any other value is stored as this robot's monitor id.
        if (lhandle != -1) {
            int ret = hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康摄像头】温度监控开启成功:" + ret);
            ROBOT_MONITOR.put(robotSn, lHandle);
            // JNA callbacks must stay strongly referenced while native code may call them, so the
            // callback is kept here until stopMonitor removes it; starting twice for one robot
            // replaces both entries.
            ROBOT_CALLBACKS.put(robotSn, temperatureCallBack);
            return lHandle;
        } else {
            String error = "" + hcNetSDK.NET_DVR_GetLastError();
            // robotSn fills the {} placeholder while the error code is concatenated into the
            // format string.
            log.info("{}【海康摄像头】温度监控开启失败" + error, robotSn);
            throw new Exception(error);
        }
    }

    /**
     * 停止温度监控
     *
     * @param robotSn
     * @param configId 监控id
     * @throws Exception
     */
    @Override
    public void stopMonitor(String robotSn, NativeLong configId) throws Exception {
        // With no explicit id, the handle saved by startMonitor for this robot is used; if none
        // exists the method returns quietly.
        if (configId == null) {
            configId = ROBOT_MONITOR.get(robotSn);
        }
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (configId == null) {
            return;
        }
        // On failure the stored handle and callback stay in place, so a later stop can retry.
        if (!hcNetSDK.NET_DVR_StopRemoteConfig(configId)) {
            String error = "" + hcNetSDK.NET_DVR_GetLastError();
            log.info("{}【海康摄像头】温度监控结束失败 {}", robotSn, error);
            throw new Exception(error);
        } else {
            log.info(" {}【海康摄像头】温度监控结束成功", robotSn);
            // Entries are removed by serial even when the caller passed a configId explicitly.
            ROBOT_MONITOR.remove(robotSn);
            ROBOT_CALLBACKS.remove(robotSn);
        }
    }

    /**
     * Grabs a JPEG straight from the device without a preview; it loads the library under the same
     * lock as init and needs a stored login.
     */
    @Override
    public ResultObj takePic(String robotSn, String prefix, String fileSavePath) {
        // The same channel number 2 used for thermometry and preview elsewhere in this class.
        int channel = 2;
        //插件式加载
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        synchronized (HCNetSDK.class) {
        if (ConstantsFace.ROBOT_HCNetSDK == null) {
            hcNetSDK = (HCNetSDK) Native.loadLibrary((ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile()), HCNetSDK.class);
            hcNetSDK.NET_DVR_Init();
            hcNetSDK.NET_DVR_SetConnectTime( 2000, 1);
            hcNetSDK.NET_DVR_SetReconnect(10000, true);
            ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
        }
        hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        }
        // Without a login from init there is no user id, so capture is refused with a failure
        // result rather than an exception.
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("红外未初始化，无法进行拍照");
        }
        HCNetSDK.NET_DVR_JPEGPARA jpegpara = new HCNetSDK.NET_DVR_JPEGPARA();
        jpegpara.wPicSize = 3;
        jpegpara.wPicQuality = 0;
        //缓冲区大小
        int jpegBufSize = 8 * 1024 * 1024;
        //byteBuffer存放数据
        ByteBuffer jpegBuffer = ByteBuffer.allocate(jpegBufSize);
        //values存放数据长度
        IntByReference jpegSize = new IntByReference();
        // The buffer capacity, 8 * 1024 * 1024 = 8,388,608 bytes, is passed as the limit, and the
        // device reports the JPEG length through jpegSize.
        boolean captured = hcNetSDK.NET_DVR_CaptureJPEGPicture_NEW(userId, new NativeLong(channel), jpegpara, jpegBuffer, jpegBufSize, jpegSize);
        if (captured) {
            // Logs the reported JPEG length next to the full 8,388,608-byte capacity.
            log.info("hot byteLength:" + jpegSize.getValue() + ";" + jpegBuffer.array().length);
            //存放文件
            String pictureName = "";
            BufferedOutputStream outputStream = null;
            try {
                // The name is hot_ plus a yyyyMMddHHmmss timestamp plus .jpeg under fileSavePath;
                // prefix is prepended only for the local file, while the returned address uses
                // pictureName alone.
                pictureName = fileSavePath + "/hot_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg";
                outputStream = new BufferedOutputStream(new FileOutputStream(new File(prefix + pictureName)));
                // Only the reported length is written, not the whole 8 MiB buffer.
                outputStream.write(jpegBuffer.array(), 0, jpegSize.getValue());
                outputStream.flush();
            } catch (Exception e) {
                log.error("保存相机图片异常：" + e.getMessage());
                // The finally block still runs after this return and closes the stream.
                return ResultObj.failed("保存相机图片失败");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        log.error("关闭相机流数据异常：" + e.getMessage());
                    }
                }
            }
            // Success is returned only when the capture call succeeded and the file was written.
            return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST + ":" + ConstantsFace.CAMERA_SERVER_PORT + "/" + pictureName);
        } else {
            // The capture call failed, so no file is created.
            return ResultObj.failed("hksdk调用失败");
        }
    }

    /**
     * 双目预览并抓图
     *
     * @param robotSn
     * @param prefix
     * @param fileSavePath
     * @return
     */
    @Override
    public ResultObj realPlayTakePic(String robotSn, String prefix, String fileSavePath) {
        // 插件式加载动态库-辅助变量-预览用户标识
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        // Same lock-guarded lazy load as init and takePic.
        synchronized (HCNetSDK.class) {
        if (ConstantsFace.ROBOT_HCNetSDK == null) {
            hcNetSDK = (HCNetSDK) Native.loadLibrary((ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile()), HCNetSDK.class);
            hcNetSDK.NET_DVR_Init();
            hcNetSDK.NET_DVR_SetConnectTime( 2000, 1);
            hcNetSDK.NET_DVR_SetReconnect(10000, true);
            ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
        }
        hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("红外未初始化，无法进行拍照");
        }
        NativeLong playId = null;
        // The preview handle is stored under the serial plus "_hot", and an existing handle is
        // reused instead of starting a new preview.
        String playKey = robotSn + "_hot";
        if (ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.containsKey(playKey)) {
            playId = ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.get(playKey);
        }
        //hcSDK 启动预览取图
        if (playId == null) {
            HCNetSDK.NET_DVR_PREVIEWINFO m_strClientInfo = new HCNetSDK.NET_DVR_PREVIEWINFO();
            // 预览通道号
            m_strClientInfo.lChannel = new NativeLong(2);
            // 0-主码流，1-子码流
            m_strClientInfo.dwStreamType = 0;
            // 0- TCP方式，1- UDP方式
            m_strClientInfo.dwLinkMode = 0;
            // blocked 为true表示阻塞取流
            m_strClientInfo.bBlocked = true;
            m_strClientInfo.byPreviewMode = 0;
            m_strClientInfo.bPassbackRecord = false;
            m_strClientInfo.byProtoType = 1;
            m_strClientInfo.byVideoCodingType = 0;
            m_strClientInfo.byNPQMode = 0;
            // 写入默认配置
            m_strClientInfo.write();
            //启动预览
            if (ConstantsFace.fRealDataCallBack == null) {
                // One FRealDataCallBack is created lazily and stored in ConstantsFace, so all
                // previews share it and it stays referenced while native code may call it.
                ConstantsFace.fRealDataCallBack = new FRealDataCallBack();
            }
            //获取预览id
            playId = hcNetSDK.NET_DVR_RealPlay_V40(userId, m_strClientInfo, ConstantsFace.fRealDataCallBack, null);
            // A negative handle means failure; the key is stored only for a valid handle, so the
            // failure path has nothing to stop.
            if (playId.intValue() >= 0) {
                String log = "【海康高清摄像头播放成功】 playId:" + playId.intValue();
                ThermographyServiceImpl.log.info(log);
                ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.put(playKey, playId);
            } else {
                String log = "【海康高清摄像头播放失败】 playId:" + hcNetSDK.NET_DVR_GetLastError();
                ThermographyServiceImpl.log.error(log);
                return ResultObj.failed("红外预览启动失败");
            }
        }
        // The player is queried only after this three-second pause, whether the preview was just
        // started or reused.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored and the method carries on with the capture.
            Thread.currentThread().interrupt();
        }
        //取流
        String pictureName = fileSavePath + "/hot_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg";

        //获取图片长宽
        IntByReference pWidth = new IntByReference(0);
        IntByReference pHeight = new IntByReference(0);
        // Reads the picture size from the player port held in ConstantsFace.m_lPort; on failure
        // both sizes keep their initial 0.
        boolean bFlag = ConstantsFace.playControl.PlayM4_GetPictureSize(ConstantsFace.m_lPort.getValue(), pWidth, pHeight);
        if (!bFlag) {
            log.error("获取失败：" + ConstantsFace.playControl.PlayM4_GetLastError(ConstantsFace.m_lPort.getValue()));
        } else {
            log.info("width*height:{}*{}", pWidth.getValue(), pHeight.getValue());
        }
        IntByReference RealPicSize = new IntByReference(0);
        // The buffer is width*height*5 bytes, e.g. 640x512 gives 1,638,400; if the size query
        // failed the product is 0.
        int picsize = pWidth.getValue() * pHeight.getValue() * 5;
        HCNetSDK.BYTE_ARRAY picByte = new HCNetSDK.BYTE_ARRAY(picsize);
        picByte.write();
        Pointer pByte = picByte.getPointer();
        // The player writes the JPEG into pByte and its real length into RealPicSize.
        boolean b_GetPic = ConstantsFace.playControl.PlayM4_GetJPEG(ConstantsFace.m_lPort.getValue(), pByte, picsize, RealPicSize);
        if (!b_GetPic) {
            log.error("抓图失败：" + ConstantsFace.playControl.PlayM4_GetLastError(ConstantsFace.m_lPort.getValue()));
        }
        // read() copies native memory back into the Java struct even when the grab failed; the
        // file itself is written from pByte, not from picByte's fields.
        picByte.read();
        //存放文件
        boolean saved = false;
        FileOutputStream fout = null;
        // Nothing is written unless the grab succeeded, and saved stays false on any I/O error.
        if (b_GetPic) {
            try {
                fout = new FileOutputStream(prefix + pictureName);
                long offset = 0;
                // Only RealPicSize bytes are copied, and only after PlayM4_GetJPEG succeeded.
                ByteBuffer buffers = pByte.getByteBuffer(offset, RealPicSize.getValue());
                byte[] bytes = new byte[RealPicSize.getValue()];
                // rewind sets the position to 0 so get() copies from the start of the view.
                buffers.rewind();
                buffers.get(bytes);
                fout.write(bytes);
                // Closed here on success; the finally block closes only when saved is false, so
                // the stream is never closed twice.
                fout.close();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                log.error("{}预览抓图失败,{}", robotSn, "未找到文件位置");
            } catch (IOException e) {
                e.printStackTrace();
                log.error("{}预览抓图失败,{}", robotSn, "流错误");
            } finally {
                if (fout != null && !saved) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        log.error("关闭相机流数据异常：" + e.getMessage());
                    }
                }
            }
        }
        if (saved) {
            log.info("{}预览抓图成功,{}", robotSn, prefix + pictureName);
        }
        // The preview is stopped after every capture attempt, whether reused or new, and the key
        // is removed only if the stop succeeds; after a failed stop the next call reuses the
        // stored handle.
        if (hcNetSDK.NET_DVR_StopRealPlay(playId)) {
            log.info("【调用海康高清摄像头NET_DVR_StopRealPlay成功】");
            ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.remove(playKey);
        } else {
            log.info("【调用海康高清摄像头NET_DVR_StopRealPlay失败】" + hcNetSDK.NET_DVR_GetLastError());
        }
        // Returned only after the preview stop, so a failed grab or save still releases the
        // stream.
        if (!saved) {
            return ResultObj.failed("预览抓图失败");
        }
        log.info("{}预览返回数据{}", robotSn, ConstantsFace.CAMERA_SERVER_HOST + ":" + ConstantsFace.CAMERA_SERVER_PORT + "/" + pictureName);

        // Same address form as takePic: host and port from ConstantsFace followed by the relative
        // pictureName.
        return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST + ":" + ConstantsFace.CAMERA_SERVER_PORT + "/" + pictureName);
    }
}
