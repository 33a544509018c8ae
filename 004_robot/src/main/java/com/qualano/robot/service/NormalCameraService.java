package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CameraParamDto;

public interface NormalCameraService {

    /**
     * The SDK instance is supplied by the caller rather than held by the implementation.
     */
    boolean initAndLogin(HCNetSDK hcNetSDK,String ipAddress, String username, int port, String password, String robotSn);

    /**
     * Pictures, PTZ, voice and XML config calls address the camera by IP.
     */
    ResultObj taskPic(String robotSn, String ip, String fileName);

    /**
     * Recording start and stop are keyed by robot serial number instead.
     */
    public boolean NET_DVR_SaveRealData_30(String robotSn,String ip,String filename);

    public boolean NET_DVR_StopSaveRealData(String robotSn);

    /**
     * This variant reports only success. The _Other variant returns a ResultObj.
     */
    boolean NET_DVR_PTZControl(String ip,int Command,int Stop);

    ResultObj NET_DVR_PTZControl_Other(String ip,int Command,int stop);

    ResultObj NET_DVR_STDXMLConfig_SET(String ip,String cameraName, String path);

    ResultObj NET_DVR_STDXMLConfig_GET(String ip,int channelNumber);

    ResultObj NET_DVR_StartVoiceCom_V30(String ip,int dwVoiceChan);

    ResultObj NET_DVR_StopVoiceCom(String ip);

    ResultObj NET_DVR_GetDVRConfig(String ip,int channel);

    ResultObj NET_DVR_SetDVRConfig(CameraParamDto cameraParamDto,int channel);

    public boolean NET_DVR_PTZPreset_Other(String ip, Integer channel, Integer presetCommand, Integer presetIndex);

    /**
     * Takes the camera IP used at login.
     */
    void cleanUp(String ipAddress);

    ResultObj NET_DVR_GetSTDConfig(String robotSn);

    public ResultObj NET_DVR_SetSTDConfig(CameraParamDto cameraParam);

    ResultObj showString(String robotSn, String contents);
}
