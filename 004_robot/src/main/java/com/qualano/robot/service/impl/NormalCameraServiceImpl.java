/*
 * Drives a network camera SDK, bound to Java through JNA as HCNetSDK, for each robot. It covers
 * login, JPEG capture, recording from a live preview, pan-tilt-zoom moves and presets, reading and
 * writing device settings, on-screen text and two-way voice. initAndLogin stores the device login
 * id under the robot serial, and also under the serial plus ip. The other methods look that id up
 * and read the SDK instance from ConstantsFace.ROBOT_HCNetSDK, so a caller must set that field and
 * log in first. Preview handles opened for recording or PTZ moves are kept per robot and reused
 * until a stop call closes them. Native structures are filled in Java, written to native memory
 * before each call and read back after it.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.service.HcFVoiceDataCallBack;
import com.qualano.robot.service.NormalCameraService;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Holds only the voice talk callbacks in use. Other sessions live in static ConstantsFace fields shared by every caller:
 * the SDK instance, login ids per robot and per robot and ip, and preview and voice handles per
 * robot. Most methods fail without touching the device when the SDK or the robot's login id is
 * missing.
 */
@Service("normalCameraService")
public class NormalCameraServiceImpl implements NormalCameraService {

    private static final Logger log = LoggerFactory.getLogger(NormalCameraServiceImpl.class);

    /**
     * Keeps each robot's voice callback strongly reachable while its talk session runs. JNA does
     * not hold callback objects itself, so without this entry the callback could be garbage
     * collected while native code still calls it. Entries are added only after a successful start
     * and removed only after a successful stop.
     */
    private static final Map<String, HcFVoiceDataCallBack> VOICE_CALLBACK_MAP = new ConcurrentHashMap<>();

    /**
     * 海康高清摄像头初始化和登录
     * @param hcNetSDK HCNetSDK
     * @param ip 摄像头ip
     * @param port 摄像头port
     * @param userName 登录用户名
     * @param password 登录密码
     * @return 是否登录成功
     */
    @Override
    public boolean initAndLogin(HCNetSDK hcNetSDK, String robotSn, String ip, int port, String userName, String password){
        // Starts true and turns false only in the login failure branch. The SDK instance passed in
        // is used only inside this method and is not stored; every other method reads
        // ConstantsFace.ROBOT_HCNetSDK instead.
        boolean result = true;
        //注册登录信息
        HCNetSDK.NET_DVR_USER_LOGIN_INFO m_strLoginInfo = new HCNetSDK.NET_DVR_USER_LOGIN_INFO();
        //设备信息, 输出参数
        HCNetSDK.NET_DVR_DEVICEINFO_V40 m_strDeviceInfo = new HCNetSDK.NET_DVR_DEVICEINFO_V40();

        //登录信息
        m_strLoginInfo.sDeviceAddress = new byte[129];
        // The fixed 129-byte and 64-byte arrays leave zero bytes after each copied string, and
        // those zeros end the C string. An ip, user name or password whose default-charset bytes
        // exceed its array makes System.arraycopy throw an IndexOutOfBoundsException out of this
        // method.
        System.arraycopy(ip.getBytes(), 0, m_strLoginInfo.sDeviceAddress, 0, ip.getBytes().length);
        m_strLoginInfo.sUserName = new byte[64];
        System.arraycopy(userName.getBytes(), 0, m_strLoginInfo.sUserName, 0, userName.getBytes().length);
        m_strLoginInfo.sPassword = new byte[64];
        System.arraycopy(password.getBytes(), 0, m_strLoginInfo.sPassword, 0, password.getBytes().length);
        // The cast keeps the low 16 bits of the port, so values up to 65535 keep their bit pattern
        // even though Java shows those above 32767 as negative.
        m_strLoginInfo.wPort = (short)port;
        m_strLoginInfo.bUseAsynLogin = false;
        // Copies the Java field values into the structure's native memory. A field assigned after
        // this line would not reach the SDK.
        m_strLoginInfo.write();

        //设置日志记录 errorLog
        hcNetSDK.NET_DVR_SetLogToFile(3, "/usr/local/javaWorkSpace/hkLib/errLog/", false);

        // Only a non-negative return is treated as a login. The device info structure is an output
        // filled by the SDK, and it is read only for the channel count logged below.
        NativeLong userId = new NativeLong(hcNetSDK.NET_DVR_Login_V40(m_strLoginInfo, m_strDeviceInfo));
        if (userId.intValue() >= 0) {
            // A repeated login overwrites both entries. The plain map keeps only the latest id for
            // the robot, and most methods use that id. The table keeps one id per robot and ip
            // pair, and only the recording method reads it, when it is given an ip.
            ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.put(robotSn, userId);
            ConstantsFace.ROBOT_hcNetSDK_USERID_TABLE.put(robotSn, ip, userId);

            //系统日志
            log.info("userId_map:{}", ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.toString());
            log.info("【海康高清摄像头登录成功】 userID为:" + userId.intValue());
            // byChanNum is read from the nested V30 device info that the SDK filled during the
            // login call.
            log.info("【海康高清摄像头登录成功】 通道:" + m_strDeviceInfo.struDeviceV30.byChanNum);
        } else {
            // The SDK error code is taken right after the failed login, before any other SDK call
            // is made.
            String message = hcNetSDK.NET_DVR_GetLastError() + "";
            log.info("【海康高清摄像头登录失败】" + message);
            result = false;
        }
        return result;
    }

    /**
     * Captures one JPEG from channel 1 into a Java buffer and writes it under typeCode plus
     * filePath. It returns an address built from CAMERA_SERVER_HOST, CAMERA_SERVER_PORT and the
     * relative picture name. The two guards below return a failed result without calling the
     * device when the SDK field or the robot's login id is null.
     */
    @Override
    public ResultObj taskPic(String robotSn, String typeCode, String filePath) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("相机未初始化，无法进行拍照");
            return ResultObj.failed("相机未初始化，无法进行拍照");
        }
        // This is the latest login id stored for the robot by initAndLogin; the per-ip table is
        // not consulted here.
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            log.error("相机登录ID为空，请先初始化");
            return ResultObj.failed("相机登录ID为空，请先初始化");
        }

        log.info("收到拍照命令：{}", filePath);

        HCNetSDK.NET_DVR_JPEGPARA jpegpara = new HCNetSDK.NET_DVR_JPEGPARA();
        jpegpara.wPicSize = 0x03;
        jpegpara.wPicQuality = 0x00;
        // The 8 MiB heap buffer is handed to the SDK together with the same size as its limit. The
        // SDK reports the number of bytes it actually filled through byteLength, and only that
        // count is written to the file.
        ByteBuffer jpegBuffer = ByteBuffer.allocate(1024 * 1024 * 8);
        IntByReference byteLength = new IntByReference();

        boolean captured = hcNetSDK.NET_DVR_CaptureJPEGPicture_NEW(userId, new NativeLong(1), jpegpara, jpegBuffer, 1024 * 1024 * 8, byteLength);
        if (captured) {
            // The second value logged is the buffer capacity, 8388608, not the picture size.
            log.info("byteLength:"+byteLength.getValue()+";"+jpegBuffer.array().length);
            log.info("sdk执行成功：{}", filePath);
            String pictureName = "";
            BufferedOutputStream outputStream = null;
            try {
                // pictureName is relative to typeCode and also becomes the path part of the
                // returned address. For example, filePath "/cam" gives "/cam/" followed by the
                // 14-digit yyyyMMddHHmmss time and ".jpeg". Two captures within the same second
                // get the same name, and FileOutputStream replaces the earlier file.
                pictureName = filePath + "/" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg";
                Path baseDir = Paths.get(typeCode).toAbsolutePath().normalize();
                Path target = Paths.get(typeCode + pictureName).toAbsolutePath().normalize();
                // Both paths are made absolute and normalized, so ".." segments are resolved
                // before the prefix check. For example, typeCode "/data" with filePath "/../etc"
                // resolves outside "/data" and is refused. Path.startsWith compares whole name
                // elements, so "/data2/x" does not count as lying under "/data".
                if (!target.startsWith(baseDir)) {
                    log.error("图片保存路径无效：{}", filePath);
                    return ResultObj.failed("图片保存路径无效");
                }
                // The target's parent directories must already exist. FileOutputStream does not
                // create them, and the resulting exception is reported as a failed save.
                outputStream = new BufferedOutputStream(new FileOutputStream(target.toFile()));
                outputStream.write(jpegBuffer.array(), 0, byteLength.getValue());
                outputStream.flush();
                log.info("文件写入成功：{}", filePath);
            } catch (Exception e) {
                log.error("保存相机图片异常：" + e.getMessage());
                return ResultObj.failed("保存相机图片异常");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        log.error("关闭相机流数据异常：" + e.getMessage());
                    }
                }
            }
            // Reached only after a successful write. The address is host, colon, port, a slash and
            // pictureName, so a filePath that starts with a slash yields a double slash after the
            // port.
            return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST + ":" + ConstantsFace.CAMERA_SERVER_PORT + "/" + pictureName);
        }
        // On capture failure nothing is written, and the SDK error code is only logged, not
        // returned to the caller.
        log.error("可见光拍照失败" + hcNetSDK.NET_DVR_GetLastError());
        return ResultObj.failed("hksdk调用失败");
    }

    /**
     * Starts recording the live stream of channel 1 to fileSavePath, opening a preview first if
     * the robot has none. The preview handle is stored per robot and shared with
     * NET_DVR_PTZControl and NET_DVR_StopSaveRealData.
     */
    @Override
    public boolean NET_DVR_SaveRealData_30(String robotSn, String fileSavePath, String ip) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("相机未初始化");
            return false;
        }

        NativeLong playId = null;

        // An existing preview handle is reused as is, so the ip argument only matters when a new
        // preview has to be opened.
        if (ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.containsKey(robotSn)) {
            playId = ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.get(robotSn);
        }

        log.info("start record {}, {}", robotSn, ip);

        if (playId == null) {
            NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
            // A non-blank ip replaces the per-robot id with the id logged in for that exact robot
            // and ip pair. If that pair was never logged in, the lookup gives null and the method
            // fails, even when the plain map holds an id.
            if (StrUtil.isNotBlank(ip)) {
                userId = ConstantsFace.ROBOT_hcNetSDK_USERID_TABLE.get(robotSn, ip);
            }
            if (userId == null) {
                log.error("相机登录ID为空，请先初始化");
                return false;
            }

            // Preview of channel 1 on the main stream over TCP, as the inline notes say. write()
            // must follow the last field assignment so the native copy matches the Java fields.
            HCNetSDK.NET_DVR_PREVIEWINFO m_strClientInfo = new HCNetSDK.NET_DVR_PREVIEWINFO();
            m_strClientInfo.lChannel = new NativeLong(1);
            m_strClientInfo.dwStreamType = 0; // 0-主码流，1-子码流
            m_strClientInfo.dwLinkMode = 0; // TCP方式,
            m_strClientInfo.bBlocked = true;
            m_strClientInfo.byPreviewMode = 0;
            m_strClientInfo.bPassbackRecord = false;
            m_strClientInfo.byProtoType = 1;
            m_strClientInfo.byVideoCodingType = 0;
            m_strClientInfo.byNPQMode = 0;
            m_strClientInfo.write();

            // With a null callback and null user data, no frames are delivered to Java; the
            // preview only supplies a handle for recording and PTZ. Only a non-negative handle is
            // stored for the robot.
            playId = hcNetSDK.NET_DVR_RealPlay_V40(userId, m_strClientInfo, null, null);
            if (playId.intValue() >= 0) {
                log.info("【海康高清摄像头播放成功】 playId:" + playId.intValue());
                ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.put(robotSn, playId);
            } else {
                log.error("【海康高清摄像头播放失败】 playId:" + hcNetSDK.NET_DVR_GetLastError());
                return false;
            }
        }

        // The save type 2 and the path are passed to the SDK as they stand. If saving fails, the
        // preview opened above stays stored, and a later call reuses it.
        if (hcNetSDK.NET_DVR_SaveRealData_V30(playId, 2, fileSavePath)) {
            log.info("【调用海康高清摄像头NET_DVR_SaveRealData_30成功】");
        } else {
            log.info("【调用海康高清摄像头NET_DVR_SaveRealData_30失败】" + hcNetSDK.NET_DVR_GetLastError());
            return false;
        }
        return true;
    }

    /**
     * Stops recording and then closes the preview, in that order, because the recording runs on
     * the preview handle. Both calls are attempted even if the first fails, and the result is
     * false if either one fails.
     */
    @Override
    public boolean NET_DVR_StopSaveRealData(String robotSn) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null){
            return false;
        }

        NativeLong playId = ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.get(robotSn);
        // Without a stored preview there is nothing to stop, so false is returned without calling
        // the SDK.
        if (playId == null) {
            return false;
        }
        boolean result = true;

        if (hcNetSDK.NET_DVR_StopSaveRealData(playId)) {
            log.info("【调用海康高清摄像头NET_DVR_StopSaveRealData成功】");
        } else {
            log.info("【调用海康高清摄像头NET_DVR_StopSaveRealData失败】" + hcNetSDK.NET_DVR_GetLastError());
            result = false;
        }
        log.info("platUD:" + playId);

        if (hcNetSDK.NET_DVR_StopRealPlay(playId)) {
            log.info("【调用海康高清摄像头NET_DVR_StopRealPlay成功】");
            // The handle is dropped only when the preview actually closed. On failure it stays
            // stored, so the next stop call tries again with the same handle.
            ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.remove(robotSn);
        } else {
            log.info("【调用海康高清摄像头NET_DVR_StopRealPlay失败】" + hcNetSDK.NET_DVR_GetLastError());
            result = false;
        }
        return result;
    }

    /**
     * Sends a PTZ command on the robot's preview handle, opening and storing a preview first if
     * none exists. A new preview here is opened from the per-robot login id only, never from the
     * per-ip table.
     */
    @Override
    public boolean NET_DVR_PTZControl(String robotSn, int cmd, int flag) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("相机未初始化");
            return false;
        }

        NativeLong playId = null;
        if (ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.containsKey(robotSn)) {
            playId = ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.get(robotSn);
        }

        if (playId == null) {
            NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
            if (userId == null) {
                log.error("相机登录ID为空，请先初始化");
                return false;
            }
            // Same preview settings as the recording method, except that the protocol, coding type
            // and NPQ fields are not set and keep their Java zero defaults.
            HCNetSDK.NET_DVR_PREVIEWINFO m_strClientInfo = new HCNetSDK.NET_DVR_PREVIEWINFO();
            m_strClientInfo.lChannel = new NativeLong(1);
            m_strClientInfo.dwStreamType = 0; // 0-主码流，1-子码流
            m_strClientInfo.dwLinkMode = 0; // TCP方式,
            m_strClientInfo.bBlocked = true;
            m_strClientInfo.byPreviewMode = 0;
            m_strClientInfo.bPassbackRecord = false;
            m_strClientInfo.write();
            playId = hcNetSDK.NET_DVR_RealPlay_V40(userId, m_strClientInfo, null, null);
            if (playId.intValue() >= 0) {
                log.info("【海康高清摄像头播放成功】 playId:" + playId.intValue());
                ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.put(robotSn, playId);
            } else {
                log.error("【海康高清摄像头播放失败】 playId:" + hcNetSDK.NET_DVR_GetLastError());
                return false;
            }
        }

        // flag 0 passes 0 as the last argument and leaves the preview open. Any other flag passes
        // 1, then closes the preview and drops its stored handle, but only if the close succeeded.
        if (flag == 0) {
            if (hcNetSDK.NET_DVR_PTZControl(playId, cmd, 0)) {
                log.info("【海康高清摄像头NET_DVR_PTZControl成功】");
            } else {
                log.info("【海康高清摄像头NET_DVR_PTZControl失败】" + hcNetSDK.NET_DVR_GetLastError());
            }
        } else {
            hcNetSDK.NET_DVR_PTZControl(playId, cmd, 1);
            if (hcNetSDK.NET_DVR_StopRealPlay(playId)) {
                log.info("【调用海康高清摄像头NET_DVR_StopRealPlay成功】");
                ConstantsFace.ROBOT_hcNetSDK_PLAYID_MAP.remove(robotSn);
            } else {
                log.info("【调用海康高清摄像头NET_DVR_StopRealPlay失败】" + hcNetSDK.NET_DVR_GetLastError());
            }
        }
        // true means only that a preview handle was available. A failed PTZ command or a failed
        // preview close is logged, not returned.
        return true;
    }

    /**
     * Sends the PTZ command by login id on channel 1 and passes flag through unchanged. No preview
     * handle is opened, used or removed.
     */
    @Override
    public ResultObj NET_DVR_PTZControl_Other(String robotSn, int cmd, int flag) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            log.error("相机未初始化");
            return ResultObj.failed("相机未初始化");
        }

        // The per-robot login id from initAndLogin; a missing id fails before any device call.
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            log.error("相机登录ID为空，请先初始化");
            return ResultObj.failed("相机登录ID为空，请先初始化");
        }

        if (hcNetSDK.NET_DVR_PTZControl_Other(userId, new NativeLong(1), cmd, flag)) {
            log.info("【海康高清摄像头NET_DVR_PTZControl_Other成功】");
            return ResultObj.success();
        } else {
            log.info("【海康高清摄像头NET_DVR_PTZControl_Other失败】" + hcNetSDK.NET_DVR_GetLastError());
            return ResultObj.failed("【海康高清摄像头NET_DVR_PTZControl_Other失败】" + hcNetSDK.NET_DVR_GetLastError());
        }
    }

    /**
     * Sends a request line and an XML body to the device through NET_DVR_STDXMLConfig. It reports
     * only success or failure; the response and status buffers are not read back.
     */
    @Override
    public ResultObj NET_DVR_STDXMLConfig_SET(String robotSn, String requestUrL, String requestParamXml){
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }

        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }

        //输入参数
        String strInput = requestUrL;
        String strSetBuf =  requestParamXml;

        // Native.toByteArray appends a terminating zero byte, so both the buffer size and
        // dwRequestUrlLen count it. For example, a 20-character ASCII request gives 21 bytes.
        // Sizing from the encoded bytes rather than String.length leaves room for multi-byte
        // characters, because setString uses the same default encoding.
        Memory requestUrl = new Memory(Native.toByteArray(strInput).length);
        requestUrl.clear();
        requestUrl.setString(0, strInput);

        HCNetSDK.NET_DVR_XML_CONFIG_INPUT netDvrXmlConfigInput = new HCNetSDK.NET_DVR_XML_CONFIG_INPUT();
        netDvrXmlConfigInput.lpRequestUrl = requestUrl;
        netDvrXmlConfigInput.dwRequestUrlLen = (int) requestUrl.size();
        netDvrXmlConfigInput.dwRecvTimeOut = 5000; //超时时间

        // The XML body is sized the same way as the request line, including its terminating zero
        // byte, and that full size is reported as dwInBufferSize.
        Memory lpInBuffer = new Memory(Native.toByteArray(strSetBuf).length);
        lpInBuffer.clear();
        lpInBuffer.setString(0, strSetBuf);
        netDvrXmlConfigInput.lpInBuffer = lpInBuffer;
        netDvrXmlConfigInput.dwInBufferSize = (int) lpInBuffer.size();
        netDvrXmlConfigInput.dwSize = netDvrXmlConfigInput.size();

        //输出参数
        HCNetSDK.NET_DVR_XML_CONFIG_OUTPUT netDvrXmlConfigOutput = new HCNetSDK.NET_DVR_XML_CONFIG_OUTPUT();
        // The 1024-byte response buffer and the 128-byte status buffer are provided for the SDK to
        // fill.
        Memory repBuff = new Memory(1024);
        netDvrXmlConfigOutput.lpOutBuffer = repBuff;

        Memory repStatus = new Memory(128);
        netDvrXmlConfigOutput.lpStatusBuffer = repStatus;
        netDvrXmlConfigOutput.dwStatusSize = 128;
        netDvrXmlConfigOutput.dwSize = netDvrXmlConfigOutput.size();

        // The SDK receives raw pointers, so both structures must be written to native memory
        // explicitly. JNA syncs a Structure automatically only when the Structure itself is passed
        // as an argument.
        netDvrXmlConfigInput.write();
        netDvrXmlConfigOutput.write();

        boolean ret = hcNetSDK.NET_DVR_STDXMLConfig(userId, netDvrXmlConfigInput.getPointer(),
                netDvrXmlConfigOutput.getPointer());

        if (!ret){
            log.info("【海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            // The failure result carries no error code; the code appears only in the log line
            // above.
            return ResultObj.failed("");
        }
        return ResultObj.success();
    }

    /**
     * Reads the PTZ status XML for the given channel and returns it as a string in the success
     * result.
     */
    @Override
    public ResultObj NET_DVR_STDXMLConfig_GET(String robotSn, int channel) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }


        //输入参数
        String strInput = "GET /ISAPI/PTZCtrl/channels/channelValue/status".replace("channelValue", channel + "");

        // For channel 2 the request becomes "GET /ISAPI/PTZCtrl/channels/2/status". It is pure
        // ASCII, so the character count plus one equals its encoded length with the terminating
        // zero byte.
        Memory requestUrl = new Memory(strInput.length() + 1 );
        requestUrl.clear();
        requestUrl.setString(0, strInput);

        HCNetSDK.NET_DVR_XML_CONFIG_INPUT netDvrXmlConfigInput = new HCNetSDK.NET_DVR_XML_CONFIG_INPUT();
        netDvrXmlConfigInput.lpRequestUrl = requestUrl;
        netDvrXmlConfigInput.dwRequestUrlLen = (int) requestUrl.size();
        netDvrXmlConfigInput.dwRecvTimeOut = 5000; //超时时间

        // There is no request body: the 128-byte input block holds only a zero-terminated empty
        // string, and its full size is reported as the input length.
        Memory lpInBuffer = new Memory(128);
        lpInBuffer.clear();
        lpInBuffer.setString(0, "");
        netDvrXmlConfigInput.lpInBuffer = lpInBuffer;
        netDvrXmlConfigInput.dwInBufferSize = (int) lpInBuffer.size();
        netDvrXmlConfigInput.dwSize = netDvrXmlConfigInput.size(); //结构体字节数


        HCNetSDK.NET_DVR_XML_CONFIG_OUTPUT netDvrXmlConfigOutput = new HCNetSDK.NET_DVR_XML_CONFIG_OUTPUT();
        Memory repBuff = new Memory(1024);
        repBuff.clear();
        netDvrXmlConfigOutput.lpOutBuffer = repBuff;
        // Declares the 1024-byte capacity of the response buffer, so the SDK knows how much
        // response XML it may write.
        netDvrXmlConfigOutput.dwOutBufferSize = (int)repBuff.size() ;

        Memory repStatus = new Memory(128);
        repStatus.clear();

        netDvrXmlConfigOutput.lpStatusBuffer = repStatus;
        netDvrXmlConfigOutput.dwStatusSize = (int)repStatus.size();
        netDvrXmlConfigOutput.dwSize = netDvrXmlConfigOutput.size(); //结构体字节数

        netDvrXmlConfigInput.write();
        netDvrXmlConfigOutput.write();

        boolean ret = hcNetSDK.NET_DVR_STDXMLConfig(userId, netDvrXmlConfigInput.getPointer(),
                netDvrXmlConfigOutput.getPointer());

        if (!ret){
            log.info("【海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            return ResultObj.failed("");
        }

        // read() refreshes the Java fields from native memory after the call. The response text
        // itself is read straight from the Memory block as a zero-terminated string.
        netDvrXmlConfigInput.read();
        netDvrXmlConfigOutput.read();

        String tmp = netDvrXmlConfigOutput.lpOutBuffer.getString(0);

         return ResultObj.success(tmp);
    }

    /**
     * Starts two-way voice on the given channel with a new callback that receives device audio. It
     * stores the returned handle and the callback per robot for NET_DVR_StopVoiceCom. A second
     * start for the same robot replaces both stored entries without stopping the earlier session.
     */
    @Override
    public ResultObj NET_DVR_StartVoiceCom_V30(String robotSn,int channel) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }

        // 设置语音对讲回调，用来获取设备音频数据
        HcFVoiceDataCallBack callBack = new HcFVoiceDataCallBack();

        // 启动音频对讲
        NativeLong ret = hcNetSDK.NET_DVR_StartVoiceCom_V30(
                userId,
                channel,
                true,
                callBack,
                Pointer.NULL
        );

        // Only -1 is treated as failure, and the SDK error code becomes the failure message.
        if (ret.intValue() == -1){
            int errorCode = hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康高清摄像头NET_DVR_StartVoiceCom_V30失败】" + errorCode);
            return ResultObj.failed(errorCode + "");
        }

        // The entries are stored only after success, so a failed start leaves any earlier
        // session's entries in place.
        ConstantsFace.ROBOT_hcNetSDK_VOICE_HANDLE_MAP.put(robotSn, ret);
        VOICE_CALLBACK_MAP.put(robotSn, callBack);

        return ResultObj.success();
    }

    @Override
    public ResultObj NET_DVR_StopVoiceCom(String robotSn){
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null){
            return ResultObj.failed("相机未初始化");
        }
        // Stops only a session whose handle was stored by NET_DVR_StartVoiceCom_V30. Both the
        // handle and the callback are removed only after the SDK confirms the stop. On failure the
        // callback stays reachable, and a retry can use the same handle.
        NativeLong handler = ConstantsFace.ROBOT_hcNetSDK_VOICE_HANDLE_MAP.get(robotSn);
        if (handler == null){
            return ResultObj.failed("语音对讲ID为空");
        }

        boolean ret = hcNetSDK.NET_DVR_StopVoiceCom(handler);
        if (!ret){
            int errorCode = hcNetSDK.NET_DVR_GetLastError();
            log.info("【海康高清摄像头NET_DVR_StopVoiceCom失败】" + errorCode);
            return ResultObj.failed(errorCode + "");
        }
        ConstantsFace.ROBOT_hcNetSDK_VOICE_HANDLE_MAP.remove(robotSn);
        VOICE_CALLBACK_MAP.remove(robotSn);
        return ResultObj.success();
    }

    /**
     * Reads one settings block for channel 1 and chooses the structure by cmd: 3368 reads
     * NET_DVR_CAMERAPARAMCFG_EX, 1067 NET_DVR_CAMERAPARAMCFG, 3309 NET_DVR_AEMODECFG and 3305
     * NET_DVR_FOCUSMODE_CFG. Any other cmd fails without a device call. On success the filled JNA
     * structure itself is the result data.
     */
    @Override
    public ResultObj NET_DVR_GetDVRConfig(String robotSn, int cmd) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }
        if (cmd == 3368) {
            HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX net_dvr_cameraparamcfg_ex = new HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX();
            // Writing first puts the zeroed Java defaults into native memory before the SDK fills
            // it. The structure's own size is passed as the buffer length, and the returned length
            // in intByReference is not looked at.
            net_dvr_cameraparamcfg_ex.write();
            Pointer lpIpParaConfig = net_dvr_cameraparamcfg_ex.getPointer();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    cmd,
                    new NativeLong(1),
                    lpIpParaConfig,
                    net_dvr_cameraparamcfg_ex.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            // read() copies what the SDK wrote back into the Java fields; without it the returned
            // object would still hold the defaults.
            net_dvr_cameraparamcfg_ex.read();
            return ResultObj.success(net_dvr_cameraparamcfg_ex);
        }else if(cmd == 1067){
            HCNetSDK.NET_DVR_CAMERAPARAMCFG net_dvr_cameraparamcfg = new HCNetSDK.NET_DVR_CAMERAPARAMCFG();
            net_dvr_cameraparamcfg.write();
            Pointer lp = net_dvr_cameraparamcfg.getPointer();
            IntByReference intByReference = new IntByReference(0);
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    cmd,
                    new NativeLong(1),
                    lp,
                    net_dvr_cameraparamcfg.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_cameraparamcfg.read();
            return ResultObj.success(net_dvr_cameraparamcfg);
        }else if(cmd == 3309){
            HCNetSDK.NET_DVR_AEMODECFG net_dvr_aemodecfg = new HCNetSDK.NET_DVR_AEMODECFG();
            net_dvr_aemodecfg.write();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    cmd,
                    1L,
                    net_dvr_aemodecfg.getPointer(),
                    net_dvr_aemodecfg.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_aemodecfg.read();
            return ResultObj.success(net_dvr_aemodecfg);
        }else if(cmd == 3305){
            HCNetSDK.NET_DVR_FOCUSMODE_CFG net_dvr_focusmode_cfg = new HCNetSDK.NET_DVR_FOCUSMODE_CFG();
            net_dvr_focusmode_cfg.write();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    cmd,
                    1L,
                    net_dvr_focusmode_cfg.getPointer(),
                    net_dvr_focusmode_cfg.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_focusmode_cfg.read();
            return ResultObj.success(net_dvr_focusmode_cfg);
        }
        return ResultObj.failed("请求指令错误");
    }

    /**
     * 海康高清摄像头设置摄像头参数
     *
     * @param dto
     * @param cmd
     */
    @Override
    public ResultObj NET_DVR_SetDVRConfig(CameraParamDto dto, int cmd) {
        // Changes camera settings as read-modify-write: it reads the current block with the
        // matching get code, overwrites selected fields from dto and sends the whole block back.
        // Fields that dto does not cover keep the device's current values. The pairs are 3306 with
        // get 3305, 3369 with 3368, and 3310 with 3309; any other cmd fails before a device call.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(dto.getRobotSn());
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }
        if (cmd == 3306) {
            //获取当前设置
            HCNetSDK.NET_DVR_FOCUSMODE_CFG net_dvr_focusmode_cfg = new HCNetSDK.NET_DVR_FOCUSMODE_CFG();
            net_dvr_focusmode_cfg.write();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    3305,
                    1L,
                    net_dvr_focusmode_cfg.getPointer(),
                    net_dvr_focusmode_cfg.size(),
                    intByReference
            );
            if (!ret){
                log.info("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_focusmode_cfg.read();

            //设置
            net_dvr_focusmode_cfg.byFocusMode = dto.getByFocusMode();
            // Focus and zoom speed levels are set to 3 on every call, replacing the values read
            // from the device. When focus mode 2 is chosen, sensitivity is also set to 2; for
            // other modes the sensitivity read from the device is kept.
            net_dvr_focusmode_cfg.byFocusSpeedLevel = 3;
            net_dvr_focusmode_cfg.byZoomSpeedLevel = 3;

            if (dto.getByFocusMode() == 2) {
                net_dvr_focusmode_cfg.byFocusSensitivity = 2;
            }

            // Writes the changed Java fields into the same native memory that the get call filled,
            // then sends that memory as the new setting.
            net_dvr_focusmode_cfg.write();
            ret = hcNetSDK.NET_DVR_SetDVRConfig(
                    userId,
                    3306,
                    1L,
                    net_dvr_focusmode_cfg.getPointer(),
                    net_dvr_focusmode_cfg.size()
            );
            if (!ret){
                log.info("【3306-海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("【海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            }
        }else if(cmd == 3369){
            //获取当前设置
            HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX net_dvr_cameraparamcfg_ex = new HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX();
            net_dvr_cameraparamcfg_ex.write();
            Pointer lpIpParaConfig = net_dvr_cameraparamcfg_ex.getPointer();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    3368,
                    new NativeLong(1),
                    lpIpParaConfig,
                    net_dvr_cameraparamcfg_ex.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_cameraparamcfg_ex.read();

            //设置
            net_dvr_cameraparamcfg_ex.bySceneMode = dto.getBySceneMode();

            // Only bySceneMode changes; the rest of the block goes back exactly as read. The
            // pointer taken before the get still fits, because write() and read() keep the
            // structure in the same native memory.
            net_dvr_cameraparamcfg_ex.write();
            ret = hcNetSDK.NET_DVR_SetDVRConfig(
                    userId,
                    3369,
                    1L,
                    lpIpParaConfig,
                    net_dvr_cameraparamcfg_ex.size()
            );
            if (!ret){
                log.error("【3369-海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
        }else if(cmd == 3310){
            //获取当前设置
            HCNetSDK.NET_DVR_AEMODECFG net_dvr_aemodecfg = new HCNetSDK.NET_DVR_AEMODECFG();
            net_dvr_aemodecfg.write();
            IntByReference intByReference = new IntByReference();
            boolean ret = hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    3309,
                    1L,
                    net_dvr_aemodecfg.getPointer(),
                    net_dvr_aemodecfg.size(),
                    intByReference
            );
            if (!ret){
                log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
            net_dvr_aemodecfg.read();

            //设置
            net_dvr_aemodecfg.byExposureModeSet = dto.getByExposureModeSet();
            // Exposure mode, iris, gain, gain limit and shutter are all copied from dto, whether
            // or not the caller meant to change each of them.
            net_dvr_aemodecfg.iIrisSet = dto.getiIrisSet();
            net_dvr_aemodecfg.iGainSet = dto.getiGainSet();
            net_dvr_aemodecfg.iGainLimit = dto.getiGainLimit();
            net_dvr_aemodecfg.byShutterSet = dto.getByShutterSet();

            net_dvr_aemodecfg.write();
            ret = hcNetSDK.NET_DVR_SetDVRConfig(
                    userId,
                    3310,
                    1L,
                    net_dvr_aemodecfg.getPointer(),
                    net_dvr_aemodecfg.size()
            );
            if (!ret){
                log.error("【3310-海康高清摄像头NET_DVR_SetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("");
            }
        } else {
            return ResultObj.failed("请求指令错误");
        }
        // Reached only when both the get and the set of the chosen pair succeeded.
        return ResultObj.success();
    }

    /**
     * 海康高清摄像头预置点操作
     * @param robotSn
     * @param lchannel
     * @param cmd
     * @param pressIndex
     * @return
     */
    @Override
    public boolean NET_DVR_PTZPreset_Other(String robotSn, Integer lchannel, Integer cmd, Integer pressIndex) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null){
            return false;
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null){
            return false;
        }

        // lchannel, cmd and pressIndex are unboxed into NativeLong values, so a null argument
        // throws a NullPointerException instead of returning false.
        if (!hcNetSDK.NET_DVR_PTZPreset_Other(
                userId,
                new NativeLong(lchannel),
                new NativeLong(cmd),
                new NativeLong(pressIndex))){
            log.error("ptz_preset error：" + hcNetSDK.NET_DVR_GetLastError());
            return false;
        }
        return true;
    }

    /**
     * 获取海康高清摄像头云台绝对位置
     * @param robotSn
     * @return
     */
    @Override
    public ResultObj NET_DVR_GetSTDConfig(String robotSn){
        // Reads the absolute PTZ position with NET_DVR_GetSTDConfig code 6696. The condition
        // buffer selects PTZ unit 1, and the SDK fills the NET_DVR_PTZABSOLUTEEX_CFG block that
        // lpOutBuffer points to.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }
        HCNetSDK.LPNET_DVR_STD_CONFIG_GET lpnet_dvr_std_config_get = new HCNetSDK.LPNET_DVR_STD_CONFIG_GET();

        HCNetSDK.NET_PTZ_INFO net_ptz_info = new HCNetSDK.NET_PTZ_INFO();
        net_ptz_info.write();

        HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG net_dvr_ptzabsoluteex_cfg = new HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG();
        net_dvr_ptzabsoluteex_cfg.struPTZCtrl = net_ptz_info;
        net_dvr_ptzabsoluteex_cfg.write();

        // A 4-byte native int holding 1 is the condition, which matches dwCondSize 4.
        Pointer pointer = new Memory(4);
        pointer.setInt(0, 1); // 第几个云台

        lpnet_dvr_std_config_get.lpCondBuffer = pointer; // 成员指针，指定云台号
        lpnet_dvr_std_config_get.dwCondSize = 4; // 数据长度
        lpnet_dvr_std_config_get.lpOutBuffer = net_dvr_ptzabsoluteex_cfg.getPointer(); //输出参数
        lpnet_dvr_std_config_get.dwOutSize = net_dvr_ptzabsoluteex_cfg.size();
        lpnet_dvr_std_config_get.byDataType = 0;
        lpnet_dvr_std_config_get.write();
        boolean ret = hcNetSDK.NET_DVR_GetSTDConfig(userId,6696,lpnet_dvr_std_config_get);
        if (!ret){
            log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            return ResultObj.failed("");
        }
        // The SDK wrote into the memory behind lpOutBuffer, so the position block must be read
        // back explicitly; reading the outer request structure alone would not update it.
        lpnet_dvr_std_config_get.read();
        net_dvr_ptzabsoluteex_cfg.read();
        net_ptz_info.read();
        return ResultObj.success(net_dvr_ptzabsoluteex_cfg);
    }

    /**
     * 设置海康高清摄像头云台绝对位置
     * @param dto
     * @return
     */
    @Override
    public ResultObj NET_DVR_SetSTDConfig(CameraParamDto dto) {
        // Moves the PTZ to an absolute position. It reads the current NET_DVR_PTZABSOLUTEEX_CFG
        // with 6696, replaces focus, zoom, tilt, pan and focal length from dto, and sends the
        // block back with 6697 after a half-second pause. Other fields of the block keep the
        // values read back from the device.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null) {
            return ResultObj.failed("相机未初始化");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(dto.getRobotSn());
        if (userId == null) {
            return ResultObj.failed("相机登录ID为空");
        }
        //注意给结构体元素赋值后再将结构体转换成Pointer
        HCNetSDK.LPNET_DVR_STD_CONFIG_GET lpnet_dvr_std_config_get = new HCNetSDK.LPNET_DVR_STD_CONFIG_GET();

        HCNetSDK.NET_PTZ_INFO net_ptz_info = new HCNetSDK.NET_PTZ_INFO();
        net_ptz_info.write();

        HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG net_dvr_ptzabsoluteex_cfg = new HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG();
        net_dvr_ptzabsoluteex_cfg.struPTZCtrl = net_ptz_info;
        net_dvr_ptzabsoluteex_cfg.byZoomType = 1;
        net_dvr_ptzabsoluteex_cfg.write();

        Pointer pointer = new Memory(4);
        pointer.setInt(0, 1); // 第几个云台

        lpnet_dvr_std_config_get.lpCondBuffer = pointer; // 成员指针，指定云台号
        lpnet_dvr_std_config_get.dwCondSize = 4; // 数据长度
        lpnet_dvr_std_config_get.lpOutBuffer = net_dvr_ptzabsoluteex_cfg.getPointer(); //输出参数
        lpnet_dvr_std_config_get.dwOutSize = net_dvr_ptzabsoluteex_cfg.size();
        lpnet_dvr_std_config_get.byDataType = 0;
        lpnet_dvr_std_config_get.write();
        boolean ret = hcNetSDK.NET_DVR_GetSTDConfig(userId, 6696, lpnet_dvr_std_config_get);
        if (!ret){
            log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            return ResultObj.failed("");
        }
        lpnet_dvr_std_config_get.read();
        net_dvr_ptzabsoluteex_cfg.read();
        net_ptz_info.read();

        // The new position values go into net_ptz_info, which is written and then placed back into
        // struPTZCtrl before the outer block is written.
        net_ptz_info.dwFocus = dto.getDwFocusPos();
        net_ptz_info.fZoom = dto.getfZoom();
        net_ptz_info.fTilt = dto.getfTilt();
        net_ptz_info.fPan = dto.getfPan();
        net_ptz_info.write();

        net_dvr_ptzabsoluteex_cfg.struPTZCtrl = net_ptz_info;
        net_dvr_ptzabsoluteex_cfg.dwFocalLen = dto.getDwFocalLen();
        // Both speeds are fixed at 1000 for every move, regardless of dto.
        net_dvr_ptzabsoluteex_cfg.fHorizontalSpeed = 1000;
        net_dvr_ptzabsoluteex_cfg.fVerticalSpeed = 1000;
        net_dvr_ptzabsoluteex_cfg.write();

        // The same request structure is reused for the set. The condition and output entries from
        // the get stay as they were, and lpInBuffer now points at the updated block.
        lpnet_dvr_std_config_get.lpCondBuffer = pointer; // 成员指针，指定云台号
        lpnet_dvr_std_config_get.dwCondSize = 4; // 数据长度
        lpnet_dvr_std_config_get.lpInBuffer = net_dvr_ptzabsoluteex_cfg.getPointer(); //输入参数
        lpnet_dvr_std_config_get.dwInSize = net_dvr_ptzabsoluteex_cfg.size();
        lpnet_dvr_std_config_get.byDataType = 0;
        lpnet_dvr_std_config_get.write();
        // Waits 500 ms between the read and the write. An interrupt during the wait is swallowed,
        // and Thread.sleep leaves the thread's interrupt status cleared.
        try {
            Thread.sleep(500);
        }catch (Exception e){
        }

        ret = hcNetSDK.NET_DVR_SetSTDConfig(userId, 6697, lpnet_dvr_std_config_get);
        if (!ret){
            log.error("【海康高清摄像头NET_DVR_GetDVRConfig失败】" + hcNetSDK.NET_DVR_GetLastError());
            return ResultObj.failed("");
        }
        return ResultObj.success();
    }

    /**
     * Puts text into on-screen text slot 3 of channel 1. It reads the whole text overlay config
     * with code 130, edits slot 3 and writes it back with 131, so the other slots keep their
     * current content.
     */
    @Override
    public ResultObj showString(String robotSn, String content) {
        try {
            HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            if (hcNetSDK == null) {
                return ResultObj.failed("相机未初始化");
            }
            NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
            if (userId == null) {
                return ResultObj.failed("相机登录ID为空");
            }
            HCNetSDK.NET_DVR_SHOWSTRING cfg = new HCNetSDK.NET_DVR_SHOWSTRING();
            // 获取现有的osd配置
            if (!hcNetSDK.NET_DVR_GetDVRConfig(
                    userId,
                    130,
                    1L,
                    cfg.getPointer(),
                    cfg.size(),
                    new IntByReference(2048))) {
                System.out.println("NET_DVR_GET_SHOWSTRING_V30 faild! err: " + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("相机获取OSD失败");
            }
            System.out.println("NET_DVR_GET_SHOWSTRING_V30 succ!");
            cfg.read();
            // 修改下标为3的osd
            int iIndex = 3;
            // The slot text is a fixed 52-byte field padded with zeros, and the content is encoded
            // as GBK first. For example, "AB中" is 4 GBK bytes, giving wStringSize 4. Content over
            // 52 GBK bytes makes System.arraycopy throw, and the outer catch turns that into a
            // failed result.
            byte[] temp_bytes = new byte[52];
            byte[] osd = content.getBytes("GBK");
            System.arraycopy(osd, 0, temp_bytes, 0, osd.length);
            // 显示该osd
            cfg.struStringInfo[iIndex].wShowString = 1;
            // 设置osd内容
            cfg.struStringInfo[iIndex].sString = temp_bytes;
            cfg.struStringInfo[iIndex].wStringSize = (short) osd.length;
            // 设置显示位置
            cfg.struStringInfo[iIndex].wShowStringTopLeftX = 200;
            cfg.struStringInfo[iIndex].wShowStringTopLeftY = 600;
            // write() copies the edited array element back into native memory before the pointer
            // is handed to the set call.
            cfg.write();
            // 设置
            if (!hcNetSDK.NET_DVR_SetDVRConfig(
                    userId,
                    131,
                    1L,
                    cfg.getPointer(),
                    cfg.size())) {
                System.out.println("NET_DVR_SET_SHOWSTRING_V30 faild! err: " + hcNetSDK.NET_DVR_GetLastError());
                return ResultObj.failed("设置失败");
            }
        }catch (Exception e){
            // Covers the checked UnsupportedEncodingException from getBytes and the copy overflow
            // above; both return the same failed result as a rejected set.
            e.printStackTrace();
            return ResultObj.failed("设置失败");
        }
        return ResultObj.success();
    }

    @Override
    public void cleanUp(String robotSn) {
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK!=null) {
            // Calls NET_DVR_Cleanup on the single shared SDK instance, which is not scoped to one
            // robot; robotSn appears only in the failure log. The login, preview and voice maps in
            // ConstantsFace are left untouched.
            boolean cleanUp = hcNetSDK.NET_DVR_Cleanup();
            if (!cleanUp) {
                log.info("{}  cleanUp error {}", robotSn, hcNetSDK.NET_DVR_GetLastError());
            }
        }
    }
}
