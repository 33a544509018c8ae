/*
 * Declares thermal camera operations keyed by robot serial number: init logs in with address and
 * credentials, startMonitor returns a native handle that stopMonitor accepts, and both capture
 * methods report through ResultObj.
 */
package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.sun.jna.NativeLong;

/**
 * 热成像相机操作服务
 *
 */
public interface ThermographyService {

	boolean init(String robotSn,String ip,int port, String userName, String password) ;

	/**
	 * 开始监控远程信息
	 *
	 * @return
	 * @throws Exception
	 */
	NativeLong startMonitor(String robotSn, Integer ruleId) throws Exception;

	void stopMonitor(String robotSn, NativeLong configId) throws Exception;

	ResultObj takePic(String robotSn, String prefix, String fileSavePath) ;

	ResultObj realPlayTakePic(String robotSn, String prefix, String fileSavePath);

	void initRegion(String robotSn,String regionXml) throws Exception;

	void initMode(String robotSn,int mode) throws Exception;
}
