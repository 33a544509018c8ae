package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CameraParamDto;

public interface NormalCameraService {

    /**
     * The SDK instance is supplied by the caller rather than held by the implementation.
     */
    boolean initAndLogin(HCNetSDK hcNetSDK,String robotSn, String ip, int port, String userName, String password);

    /**
     * Pictures, PTZ, voice and XML config calls address the camera by robot serial number.
     */
    ResultObj taskPic(String robotSn, String typeCode, String filePath);

    /**
     * Recording start and stop are keyed by robot serial number as well.
     */
    public boolean NET_DVR_SaveRealData_30(String robotSn,String fileSavePath,String ip);

    public boolean NET_DVR_StopSaveRealData(String robotSn);

    /**
     * This variant reports only success. The _Other variant returns a ResultObj.
     */
    boolean NET_DVR_PTZControl(String robotSn,int cmd,int flag);

    ResultObj NET_DVR_PTZControl_Other(String robotSn,int cmd,int flag);

    ResultObj NET_DVR_STDXMLConfig_SET(String robotSn,String requestUrL, String requestParamXml);

    ResultObj NET_DVR_STDXMLConfig_GET(String robotSn,int channel);

    ResultObj NET_DVR_StartVoiceCom_V30(String robotSn,int channel);

    ResultObj NET_DVR_StopVoiceCom(String robotSn);

    ResultObj NET_DVR_GetDVRConfig(String robotSn,int cmd);

    ResultObj NET_DVR_SetDVRConfig(CameraParamDto dto,int cmd);

    public boolean NET_DVR_PTZPreset_Other(String robotSn, Integer lchannel, Integer cmd, Integer pressIndex);

    /**
     * Takes the robot serial number used at login.
     */
    void cleanUp(String robotSn);

    ResultObj NET_DVR_GetSTDConfig(String robotSn);

    public ResultObj NET_DVR_SetSTDConfig(CameraParamDto dto);

    ResultObj showString(String robotSn, String content);
}
