/*
 * Talks to a thermal camera through the HCNetSDK native library, loaded with JNA, keeping state
 * per robot serial in shared maps. init loads and configures one shared SDK instance in
 * ConstantsFace, then logs each robot in once and stores its login handle. startMonitor and
 * takePic both depend on that handle: without it the first returns silently and the second fails.
 * startMonitor opens a remote-config session whose results arrive through a callback and records
 * the session handle, which stopMonitor later uses to end the session and clear the robot's
 * entries. takePic captures a JPEG into memory, saves it to disk and returns a URL for it.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.service.FixedCameraService;
import com.qualano.robot.service.FixedCameraTemperatureCallBack;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("singleChannelTermographyService")
public class SingleChannelTermographyServiceImpl implements FixedCameraService {
    private static final Logger log = LoggerFactory.getLogger(SingleChannelTermographyServiceImpl.class);
    private SAXReader saxReader = new SAXReader();
    // robotSn=机器人ID; nativeLong = int; ROBOT_MONITOR 平台机器人 = [海康：摄像头句柄]
    private Map<String,NativeLong> ROBOT_MONITOR = Collections.synchronizedMap(new HashMap<>());
    /**
     * Holds only the callback from the most recent startMonitor call, across all robots; per-robot
     * references live in ROBOT_CALLBACKS.
     */
    public static FixedCameraTemperatureCallBack temperatureCallBack = null; // 红外短线回调
    // Keeps each robot's active callback reachable until its monitoring is stopped.
    private Map<String,FixedCameraTemperatureCallBack> ROBOT_CALLBACKS = Collections.synchronizedMap(new HashMap<>());

    /**
     * Returns true whenever no exception escapes, including when the robot was already logged in;
     * false only when loading, initialising or login throws, and that failure is logged here
     * rather than rethrown.
     */
    @Override
    public boolean init(String robotSn, String ip, int port, String userName, String password) {
        boolean initAndLogin = false;
        try {
            HCNetSDK hcNetSDK =  ConstantsFace.ROBOT_HCNetSDK;
            // Locking on the interface class lets init and takePic share one guard, so the library
            // is loaded and NET_DVR_Init runs at most once even under concurrent calls.
            synchronized (HCNetSDK.class) {
            if (ConstantsFace.ROBOT_HCNetSDK == null) {
                hcNetSDK = (HCNetSDK) Native.loadLibrary(ConstantsFace.HC_LIB_PATH+"HCNetSDK.dll", HCNetSDK.class);//静态方法加载本地dll文件
                hcNetSDK.NET_DVR_Init();   //SDK法初始化
                hcNetSDK.NET_DVR_SetConnectTime(2000, 2);    //设置超时时间和重试次数
                hcNetSDK.NET_DVR_SetReconnect(10000, true); //设置重连间隔及是否重连
                ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
            }
            // Reread after the check so this call uses whichever instance is stored, including one
            // set by another thread.
            hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            }

            // 获取registers 注册信息，查看是否已经登录摄像头了
            if(!ConstantsFace.ROBOT_SINGLE_CHANNEL_USERID_MAP.containsKey(robotSn)){ // 没登陆
                // 则登陆摄像头
                initAndLogin(robotSn, ip, port, userName, password);
            }
            // 机器人是否连接着单摄像头
            if( ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.containsKey(robotSn)){
                if( ! ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.get(robotSn)){ // 未初始化OK
                        initAndLogin = true;
                }
            }
            initAndLogin = true;
        }catch (Exception e){
            log.error("【海康单通道热成像初始化失败】"+e.getMessage());
        }
        return initAndLogin;
    }

    /**
     * 初始化和登录
     */
    private void initAndLogin(String robotSn, String ip, int port, String userName, String password)throws Exception{
        // If the SDK was never loaded this returns without logging in, so no user ID is stored and
        // later calls treat the robot as not logged in.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if(hcNetSDK == null){
            log.error("未经过初始化");
            return;
        }
        HCNetSDK.NET_DVR_USER_LOGIN_INFO m_strLoginInfo = new HCNetSDK.NET_DVR_USER_LOGIN_INFO();//设备登录信息
        HCNetSDK.NET_DVR_DEVICEINFO_V40 m_strDeviceInfo = new HCNetSDK.NET_DVR_DEVICEINFO_V40();//设备信息

        // The strings are copied as raw bytes into fixed, zero-filled buffers. For example, a
        // 13-character IP fills bytes 0 to 12 and the rest stay zero. Input longer than 129 or 64
        // bytes makes System.arraycopy throw, which init catches.
        m_strLoginInfo.sDeviceAddress = new byte[129];
        System.arraycopy(ip.getBytes(),0,m_strLoginInfo.sDeviceAddress,0,ip.getBytes().length);

        m_strLoginInfo.sUserName = new byte[64];
        System.arraycopy(userName.getBytes(), 0, m_strLoginInfo.sUserName, 0, userName.getBytes().length);

        m_strLoginInfo.sPassword = new byte[64];
        System.arraycopy(password.getBytes(), 0, m_strLoginInfo.sPassword, 0, password.getBytes().length);

        // The cast keeps the low 16 bits, so typical ports such as 8000 pass through unchanged.
        m_strLoginInfo.wPort = (short) port;
        m_strLoginInfo.bUseAsynLogin = false; //是否异步登录：0- 否，1- 是

        // Copies the Java field values into the structure's native memory before the native login
        // reads it.
        m_strLoginInfo.write();
        // A negative result means the login failed; zero or above is the user ID that every later
        // SDK call for this robot needs.
        NativeLong userId = new NativeLong(hcNetSDK.NET_DVR_Login_V40(m_strLoginInfo, m_strDeviceInfo));

        if(userId.intValue() >= 0){ // 登陆成功
            ConstantsFace.ROBOT_SINGLE_CHANNEL_USERID_MAP.put(robotSn, userId);
            
            log.info("【海康热成像摄像头登录成功】 userID为:"+userId.intValue());
            log.info("【海康热成像摄像头登录成功】 通道:"+m_strDeviceInfo.struDeviceV30.byChanNum);

            //设置日志文件路径
            if (!hcNetSDK.NET_DVR_SetLogToFile(3, "D:\\hklog\\", false)) {
                log.info("【海康高清摄像头启用日志失败】");
            }
        }
        else{ // 登陆失败
            // The SDK error code becomes the exception message, so init logs it and returns false.
            String message = "" + hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康热成像摄像头登录失败】"+message);
            throw new Exception(message);
        }
    }



    /**
     * 开始温度监控
     *
     * @throws Exception
     */
    @Override
    public void startMonitor(String robotSn) throws Exception {
        log.info("【海康热成像摄像头startMonitor】");
        NativeLong userId = ConstantsFace.ROBOT_SINGLE_CHANNEL_USERID_MAP.get(robotSn); // 登陆的ID
        // 如果没登陆成功
        if(userId == null){
            return ;
        }
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if(hcNetSDK == null){
            log.error("未经过初始化");
            return;
        }

        TemperatureEntity temperatureEntity = new TemperatureEntity();
        temperatureEntity.userId = userId;
        temperatureEntity.robotSn = robotSn;

        // 单通道数据
        HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND struThermCond = new HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND();
        // The native side expects dwSize to hold the structure's own byte size.
        struThermCond.dwSize = struThermCond.size();
        struThermCond.byRuleID =  0; // 规则ID，0xff-全部规则,0-第一条规则)
        struThermCond.byMode = 1;
        struThermCond.dwChan = 1;
        // Pushes the field values to native memory, because only the pointer is passed below.
        struThermCond.write();

        // 短测量回调
         temperatureCallBack =  new FixedCameraTemperatureCallBack(temperatureEntity);

        // 开始获取数据
        NativeLong lHandle = hcNetSDK.NET_DVR_StartRemoteConfig(userId, 3629,
                struThermCond.getPointer(), struThermCond.size(), temperatureCallBack, null);
        // A handle of -1 means the session did not start. The error is then read from the SDK and
        // thrown to the caller.
        long lhandle = lHandle.longValue();
        // 监听的返回
        if (lhandle != -1){
            log.info("【单通道红外相机{}】温度监控开启成功",robotSn);
            // Storing the callback next to its handle keeps it strongly referenced: JNA callbacks
            // must not be garbage collected while native code can still invoke them. A repeat call
            // for the same robot replaces the stored entries.
            ROBOT_MONITOR.put(robotSn,lHandle);
            ROBOT_CALLBACKS.put(robotSn,temperatureCallBack);
            // 当前正在温度监控的
            ConstantsFace.CAMERA_START_MONITOR_MAP.put(robotSn,lHandle); // 红外摄像头
            return ;
        }
        else {
            String message = "" + hcNetSDK.NET_DVR_GetLastError();
            log.info("【单通道红外相机{}】温度监控开启失败" + message,robotSn);
            throw new Exception(message);
        }
    }

    /**
     * 结束温度监控
     *
     * @throws Exception
     */
    @Override
    public void stopMonitor(String robotSn) throws Exception {
        // Without a stored handle this does nothing. If stopping fails, the entries stay in place
        // and the call can be retried.
        NativeLong lHandle = ROBOT_MONITOR.get(robotSn);
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if(lHandle!=null){
            boolean success=hcNetSDK.NET_DVR_StopRemoteConfig(lHandle);
            if(!success){
                String errorCode = "" + hcNetSDK.NET_DVR_GetLastError();
                log.info("【固定相机-编号{}】温度监控结束失败 {}",robotSn,errorCode);
                throw new Exception(errorCode);
            }
            else {
                log.info(" 【固定相机-编号{}】温度监控结束成功",robotSn);
                ROBOT_MONITOR.remove(robotSn); // 移除
                ROBOT_CALLBACKS.remove(robotSn);
                ConstantsFace.CAMERA_START_MONITOR_MAP.remove(robotSn);
            }
        }
    }

    /**
     * 热成像拍照
     * @param robotSn
     * @param prefix
     * @param fileSavePath
     */
    @Override
    public ResultObj takePic(String robotSn, String prefix,String fileSavePath) {
        //静态方法获取本地dll
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        // The same one-time library setup as in init, so a picture can be taken even if init has
        // not run. A login is still required below.
        synchronized (HCNetSDK.class) {
        if (ConstantsFace.ROBOT_HCNetSDK == null) {
            hcNetSDK = (HCNetSDK) Native.loadLibrary(ConstantsFace.HC_LIB_PATH+"HCNetSDK",HCNetSDK.class);
            hcNetSDK.NET_DVR_Init();
            hcNetSDK.NET_DVR_SetConnectTime( 2000, 1);
            hcNetSDK.NET_DVR_SetReconnect(10000, true);
            ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
        }
        hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        }

        NativeLong lUserID = ConstantsFace.ROBOT_SINGLE_CHANNEL_USERID_MAP.get(robotSn);
        if(lUserID ==  null){
            return ResultObj.failed("红外未初始化，无法进行拍照");
        }

        //JPEG参数结构
        HCNetSDK.NET_DVR_JPEGPARA jpeg = new HCNetSDK.NET_DVR_JPEGPARA();
        jpeg.wPicSize = 0xff &3;
        jpeg.wPicQuality = 0;

        // An 8 MiB heap buffer (8388608 bytes) that the SDK fills. The real JPEG length comes back
        // in lpJpegSizeRet.
        int bufSize = 8*1024*1024;
        ByteBuffer byteJpegPicBuffer = ByteBuffer.allocate(bufSize);

        IntByReference lpJpegSizeRet = new IntByReference();
        boolean b = hcNetSDK.NET_DVR_CaptureJPEGPicture_NEW(lUserID ,new NativeLong(1) , jpeg , byteJpegPicBuffer ,
                bufSize ,lpJpegSizeRet);

        if(b){
            // Logs the actual image length next to the buffer's full capacity.
            log.info("hot byteLength:"+lpJpegSizeRet.getValue()+";"+ byteJpegPicBuffer.array().length);
        } else {
            return ResultObj.failed("红外拍照失败：" + hcNetSDK.NET_DVR_GetLastError());
        }

        String pictureName = "";
        BufferedOutputStream outputStream = null ;
        try {
            // 获取文件名称
            pictureName = fileSavePath + "/hot_"+ DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg";
            // The file is written under prefix plus the relative name, but only the relative name
            // goes into the returned URL, so prefix is a local root.
            outputStream = new BufferedOutputStream(new FileOutputStream(new File( prefix + pictureName)));
            // Writes only the bytes the SDK reported, not the whole 8 MiB buffer.
            outputStream.write(byteJpegPicBuffer.array(),0, lpJpegSizeRet.getValue());
            outputStream.flush();
        } catch (Exception e) {
            log.error("保存相机图片异常："+e.getMessage());
            return ResultObj.failed("保存相机图片异常");
        } finally {
            // Runs on success and on failure alike, so the file handle is released. A close error
            // is only logged and does not change the result.
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    log.error("关闭相机流数据异常："+e.getMessage());
                }
            }
        }

        // Joins host, port and the relative file name into the address handed back to the caller.
        return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST + ":"+ConstantsFace.CAMERA_SERVER_PORT + "/"+ pictureName);
    }


}
