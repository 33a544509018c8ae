/*
 * Drives a thermal camera through the HCNetSDK native library, one session per robot serial
 * number. init loads and tunes the shared library once, under a lock on HCNetSDK.class. It then
 * logs in if no user id is cached, and sets the measurement mode and region unless the robot is
 * already flagged as initialized. The library handle, the user id map and that flag are static
 * ConstantsFace fields shared with other code. startMonitor, stopMonitor and takePic rely on an
 * earlier successful login, and startMonitor keeps the handle and callback that stopMonitor later
 * releases.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.date.DateUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.service.FixedCameraService;
import com.qualano.robot.service.FixedCameraTemperatureCallBack;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.util.CommonUtil;
import com.qualano.robot.util.ConstantsFace;
import com.qualano.robot.util.OsPlatform;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * 固定摄像机 操作 服务
 *
 */
@Service("fixedCameraService")
public class FixedCameraServiceImpl implements FixedCameraService{

	private static final Logger log = LoggerFactory.getLogger(FixedCameraServiceImpl.class);
	/**
	 * Used by initRegion to parse region.xml again on every call; the parsed document is not
	 * cached.
	 */
	private SAXReader saxReader = new SAXReader();

	/**
	 * key: 机器人编号
	 * value: 温度监控远程配置句柄
	 */
	private Map<String, NativeLong> ROBOT_MONITOR = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Holds only the callback built by the latest startMonitor call, whichever robot it was for;
	 * ROBOT_CALLBACKS keeps each robot's own callback.
	 */
	public static FixedCameraTemperatureCallBack temperatureCallBack = null;

	/**
	 * Keeps each robot's active callback reachable until its monitoring is stopped.
	 */
	private Map<String, FixedCameraTemperatureCallBack> ROBOT_CALLBACKS = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Returns true only when every step runs without throwing; a failed login, mode or region step
	 * is logged and yields false. A robot that is already logged in and initialized goes straight
	 * to true.
	 */
	@Override
	public boolean init(String robotSn, String ip, int port, String userName, String password) {
		boolean k = false;
		try {
			HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
			// Checked again under the class lock, so the library is loaded and set up (2000 ms
			// connect timeout, reconnect every 10000 ms) at most once, even when init and takePic
			// race for several robots.
			synchronized (HCNetSDK.class) {
			if (ConstantsFace.ROBOT_HCNetSDK == null) {
				hcNetSDK = (HCNetSDK)Native.loadLibrary(ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile(), HCNetSDK.class);
				hcNetSDK.NET_DVR_Init();
				//常用参数设置：连接超时时间
				hcNetSDK.NET_DVR_SetConnectTime( 2000, 1);
				//常用参数设置：重连，重连时间间隔:10000，启用重连:true
				hcNetSDK.NET_DVR_SetReconnect(10000, true);
				ConstantsFace.ROBOT_HCNetSDK = hcNetSDK;
			}
			// Read again inside the lock so that a thread that lost the race uses the instance the
			// winning thread stored.
			hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
			}

			// Login happens only once per robot; a cached user id is reused without being checked.
			if (!ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey(robotSn)){
				initAndLogin(robotSn,ip,port,userName,password);
			}
			// A missing flag and a false flag both mean not initialized. The flag is set only
			// after the region step succeeds, which runs after the mode step. A failure in either
			// step therefore makes the next init call redo both.
			if ((!ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.containsKey(robotSn))||
					(!ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.get(robotSn))){
				initMode(robotSn);
				initRegion(robotSn);
			}
			k = true;
		} catch (Exception e) {
			log.error("【海康热诚下摄像头失败】"+e.getMessage());
		}
		return k;
	}

	/**
	 * Fills the login struct with zero-padded byte copies of the address (at most 129 bytes) and
	 * of the name and password (at most 64 bytes each); longer values make System.arraycopy throw.
	 * The login is synchronous. On success the user id is cached by serial number; on failure the
	 * SDK error code becomes the exception message.
	 */
	private void initAndLogin(String robotSn, String ip, int port, String userName, String password) throws Exception {
		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		if (hcNetSDK == null){
			log.error("未经过初始化");
			return;
		}

		HCNetSDK.NET_DVR_USER_LOGIN_INFO m_strLoginInfo = new HCNetSDK.NET_DVR_USER_LOGIN_INFO();//设备登录信息
		HCNetSDK.NET_DVR_DEVICEINFO_V40 m_strDeviceInfo = new HCNetSDK.NET_DVR_DEVICEINFO_V40();//设备信息

		m_strLoginInfo.sDeviceAddress = new byte[129]; //设备地址
		System.arraycopy(ip.getBytes(), 0, m_strLoginInfo.sDeviceAddress, 0, ip.getBytes().length);

		m_strLoginInfo.sUserName = new byte[64];// 登录用户名
		System.arraycopy(userName.getBytes(), 0, m_strLoginInfo.sUserName, 0, userName.getBytes().length);

		m_strLoginInfo.sPassword = new byte[64];// 密码
		System.arraycopy(password.getBytes(), 0, m_strLoginInfo.sPassword, 0, password.getBytes().length);

		m_strLoginInfo.wPort = (short)port;
		m_strLoginInfo.bUseAsynLogin = false;
		// write() copies the Java fields into native memory, so it must come after every field is
		// set and before the struct is passed to the login call.
		m_strLoginInfo.write();

		// Any negative id counts as a failed login; for example -1 goes to the else branch and
		// throws.
		NativeLong userId = new NativeLong(hcNetSDK.NET_DVR_Login_V40(m_strLoginInfo, m_strDeviceInfo));
		//将海康热成像登录UserId 缓存在内存当中
		if (userId.intValue()>=0) {
			ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.put(robotSn, userId);
			log.info("【海康热成像摄像头登录成功】 userID为:"+userId.intValue());
			log.info("【海康热成像摄像头登录成功】 通道:"+m_strDeviceInfo.struDeviceV30.byChanNum);

			String hklog = "D:\\hklog\\";
			//启用日志功能
			boolean bstart =hcNetSDK.NET_DVR_SetLogToFile(3, hklog, false);
			if (!bstart) {
				log.info("【海康高清摄像头启用日志失败】");
			}
		}else{
			String message = hcNetSDK.NET_DVR_GetLastError()+"";
			log.info("【海康热成像摄像头登录失败】"+message);
			throw new Exception(message);
		}
	}

	/**
	 * Sends structure-typed standard config under command code 6766. The condition buffer is a
	 * 4-byte int holding channel number 2. The input is a thermometry mode struct with byMode 0
	 * and the ROI flag set to 0. Throws with the SDK error code on failure, which makes init
	 * return false.
	 */
	private void initMode(String robotSn) throws IOException, DocumentException, Exception {
		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		if (hcNetSDK==null){
			log.error("红外相机未经过初始化");
			return;
		}
		HCNetSDK.LPNET_DVR_STD_CONFIG_SET lpnet_dvr_std_config = new HCNetSDK.LPNET_DVR_STD_CONFIG_SET();
		//通道号码
		Pointer lpCondBuffer = new Memory(4);
		lpCondBuffer.setInt(0, 2);
		//模式号
		HCNetSDK.NET_DVR_THERMOMETRY_MODE net_dvr_thermometry_mode = new HCNetSDK.NET_DVR_THERMOMETRY_MODE();
		net_dvr_thermometry_mode.byMode = 0;
		net_dvr_thermometry_mode.byThermometryROIEnabled = 0;
		// dwSize has to be filled from the struct size, and the struct written to native memory,
		// before its pointer goes into the config.
		net_dvr_thermometry_mode.dwSize = net_dvr_thermometry_mode.size();
		net_dvr_thermometry_mode.write();

		lpnet_dvr_std_config.lpCondBuffer = lpCondBuffer;
		lpnet_dvr_std_config.dwCondSize = 4;
		lpnet_dvr_std_config.lpInBuffer = net_dvr_thermometry_mode.getPointer();
		lpnet_dvr_std_config.dwInSize = net_dvr_thermometry_mode.size();
		lpnet_dvr_std_config.dwOutSize = 0;
		lpnet_dvr_std_config.dwStatusSize = 0;
		lpnet_dvr_std_config.byDataType = 0;//0 代表 为结构体数据
		lpnet_dvr_std_config.lpXmlBuffer = "";
		lpnet_dvr_std_config.dwXmlSize=0;
		lpnet_dvr_std_config.write();
		// Relies on initAndLogin having cached an id for this robot; init reaches this step only
		// after that lookup or login.
		NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
		if (hcNetSDK.NET_DVR_SetSTDConfig(userId, 6766, lpnet_dvr_std_config)){
			log.info("【海康热成像摄像头】测温模式初始化成功");
		}else{
			String message = hcNetSDK.NET_DVR_GetLastError()+"";
			log.info("【海康热成像摄像头】测温模式初始化失败"+message);
			throw new Exception(message);
		}
	}

	/**
	 * Reads region.xml from the classpath and sends its serialized text as XML-typed config
	 * (byDataType 1) for channel 2, preset 1, under command code 3625. The robot is flagged as
	 * initialized only on success, which stops init from running mode and region setup again.
	 */
	private void initRegion(String robotSn) throws Exception {
		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		if (hcNetSDK==null){
			log.error("红外相机未经过初始化");
			return;
		}
		HCNetSDK.LPNET_DVR_STD_CONFIG_SET lpnet_dvr_std_config=new HCNetSDK.LPNET_DVR_STD_CONFIG_SET();
		ClassPathResource resource = new ClassPathResource("region.xml");
		Document doc = saxReader.read(resource.getInputStream());

		HCNetSDK.NET_DVR_THERMOMETRY_COND net_DVR_THERMOMETRY_COND=new HCNetSDK.NET_DVR_THERMOMETRY_COND();
		net_DVR_THERMOMETRY_COND.dwSize=net_DVR_THERMOMETRY_COND.size();
		net_DVR_THERMOMETRY_COND.dwChannel=2;
		net_DVR_THERMOMETRY_COND.wPresetNo=1;
		net_DVR_THERMOMETRY_COND.write();

		lpnet_dvr_std_config.lpCondBuffer = net_DVR_THERMOMETRY_COND.getPointer();
		lpnet_dvr_std_config.dwCondSize = net_DVR_THERMOMETRY_COND.size();
		lpnet_dvr_std_config.lpInBuffer = Pointer.NULL;
		lpnet_dvr_std_config.dwInSize =0;
		lpnet_dvr_std_config.dwOutSize = 0;
		lpnet_dvr_std_config.dwStatusSize =0;
		lpnet_dvr_std_config.byDataType =1;//1代表为XML数据
		lpnet_dvr_std_config.lpXmlBuffer = doc.asXML();
		// The size is the character length of the serialized XML string.
		lpnet_dvr_std_config.dwXmlSize = lpnet_dvr_std_config.lpXmlBuffer.length();
		lpnet_dvr_std_config.write();
		NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
		if (hcNetSDK.NET_DVR_SetSTDConfig(userId, 3625, lpnet_dvr_std_config)){
			log.info("【海康热成像摄像头初始化】区域初始化成功");
			ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.put(robotSn, true);
		}else{
			String message = hcNetSDK.NET_DVR_GetLastError()+"";
			log.info("【海康热成像摄像头初始化】区域初始化失败"+message);
			throw new Exception(message);
		}
	}


	/**
	 * 开始监控远程信息
	 *
	 */
	@Override
	public void startMonitor(String robotSn) throws Exception {
		// Returns without starting anything and without throwing when the robot has no cached
		// login or the library is not loaded.
		log.info("【海康热成像摄像头startMonitor】");
		NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
		if (userId == null) {
			return;
		}
		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		if (hcNetSDK==null){
			log.error("未经过初始化");
			return;
		}
		//使用自定义实体类保存测温结果
		TemperatureEntity temperatureEntity = new TemperatureEntity();
		// The callback is built around this entity, which carries this robot's user id and serial
		// number.
		temperatureEntity.userId = userId;
		temperatureEntity.robotSn = robotSn;

		HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND struThermCond = new HCNetSDK.NET_DVR_REALTIME_THERMOMETRY_COND();
		struThermCond.dwSize = struThermCond.size();
		struThermCond.byRuleID = 0;
		struThermCond.byMode = 1;
		struThermCond.dwChan = 2;            // 通道号
		struThermCond.write();
		// 设置回调函数
        temperatureCallBack = new FixedCameraTemperatureCallBack(temperatureEntity);
		// Command code 3629 opens a remote config session that reports through
		// temperatureCallBack; a handle of -1 is treated as failure.
		NativeLong lHandle = hcNetSDK.NET_DVR_StartRemoteConfig(userId, 3629, struThermCond.getPointer(), struThermCond.size(), temperatureCallBack, null);
        long lhandle=lHandle.longValue();

		if (lhandle != -1) {
			log.info("【固定相机-编号{}】温度监控开启成功", robotSn);
			// The handle goes into two maps and the callback into ROBOT_CALLBACKS, so the callback
			// object stays referenced for as long as the session is recorded.
			ROBOT_MONITOR.put(robotSn, lHandle);
            ConstantsFace.CAMERA_START_MONITOR_MAP.put(robotSn, lHandle);
			ROBOT_CALLBACKS.put(robotSn, temperatureCallBack);
		} else {
			String message = hcNetSDK.NET_DVR_GetLastError() + "";
			log.info("【固定相机-编号{}】温度监控开启失败" + message, robotSn);
			throw new Exception(message);
		}
	}

	@Override
	public void stopMonitor(String robotSn) throws Exception {
		// A robot with no stored handle makes this a no-op. The maps are cleared only after the
		// SDK confirms the stop, so after a failed stop the handle stays stored and the error code
		// is thrown.
		NativeLong configId = ROBOT_MONITOR.get(robotSn);

		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		if (configId != null ) {
			if (!hcNetSDK.NET_DVR_StopRemoteConfig(configId)) {
				String message = hcNetSDK.NET_DVR_GetLastError() + "";
				log.info("【固定相机-编号{}】温度监控结束失败 {}", robotSn, message);
				throw new Exception(message);
			} else {
				log.info(" 【固定相机-编号{}】温度监控结束成功", robotSn);
				ROBOT_MONITOR.remove(robotSn);
                ConstantsFace.CAMERA_START_MONITOR_MAP.remove(robotSn);
				ROBOT_CALLBACKS.remove(robotSn);
			}
		}

	}

	/**
	 * Captures a JPEG from channel 2 and saves it to fileSavePath plus a folder from CommonUtil
	 * plus prefix_ and a 14-digit timestamp with a .jpeg ending. Returns host:port/ followed by
	 * that relative name. It loads the library lazily, as init does, but never logs in, so a robot
	 * that was not initialized gets a failed result.
	 */
	@Override
	public ResultObj takePic(String robotSn, String prefix, String fileSavePath) {
		// 获取海康设备实例
		HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
		synchronized (HCNetSDK.class) {
		if (ConstantsFace.ROBOT_HCNetSDK == null) {
			hcNetSDK = (HCNetSDK) Native.loadLibrary(ConstantsFace.HC_LIB_PATH + "HCNetSDK", HCNetSDK.class);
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
		// 图片类型
		HCNetSDK.NET_DVR_JPEGPARA jpegpara = new HCNetSDK.NET_DVR_JPEGPARA();
		jpegpara.wPicSize = 0x03;
		jpegpara.wPicQuality = 0;
		// 8 * 1024 * 1024 = 8388608 bytes; the same figure is passed to the SDK as the buffer
		// capacity.
		ByteBuffer jpegBuffer = ByteBuffer.allocate(8 * 1024 * 1024);
		IntByReference jpegSize = new IntByReference();
		boolean getsillness = hcNetSDK.NET_DVR_CaptureJPEGPicture_NEW(userId, new NativeLong(2), jpegpara, jpegBuffer, 8 * 1024 * 1024, jpegSize);

		if (getsillness) {
			log.info("hot byteLength:" + jpegSize.getValue() + ";" + jpegBuffer.array().length);
		} else {
			return ResultObj.failed("红外拍照失败" + hcNetSDK.NET_DVR_GetLastError());
		}

		BufferedOutputStream bos = null;
		String pictureName = "";
		try {
			String typeFolder = CommonUtil.getFileSaveFolder(robotSn,prefix,fileSavePath);
			// The name is relative to fileSavePath and is reused both for the file path and for
			// the returned URL.
			pictureName = typeFolder + "/" + prefix + "_" +DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".jpeg";
			bos = new BufferedOutputStream(new FileOutputStream(new File(fileSavePath+ pictureName)));
			// Only the jpegSize bytes the SDK reported are written, not the whole 8 MiB buffer.
			bos.write(jpegBuffer.array(), 0, jpegSize.getValue());
			bos.flush();
		} catch (Exception e) {
			log.error("保存相机图片异常："+e.getMessage());
			return ResultObj.failed("保存相机图片异常");
		} finally {
			// The close in finally also runs after a failed write; an error while closing is only
			// logged and does not change the result.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					log.error("关闭相机流数据异常："+e1.getMessage());
				}
			}
		}
		// The URL path is the same relative name used under fileSavePath, so it mirrors the folder
		// layout on disk.
		String url = ConstantsFace.CAMERA_SERVER_HOST + ":" + ConstantsFace.CAMERA_SERVER_PORT + "/" + pictureName;
		return ResultObj.success(url);
	}

}
