/*
 * JNA binds each method to the native function of the same name and lays out each Structure in its
 * FieldOrder, so any field change must be matched in the native header, or the library reads the
 * wrong bytes.
 */
package com.qualano.robot.service;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import java.nio.ByteBuffer;

/**
 * Stand-in binding for the network camera SDK: only the functions, structures, callbacks and
 * constants that robot-camera calls, written from its callers. The layouts match
 * stubs/hcsdk/native/hcsdk.h, whose library (libhcnetsdk.so) acts as the camera.
 */
public interface HCNetSDK extends Library {

    enum NET_SDK_CALLBACK_TYPE {
        NET_SDK_CALLBACK_TYPE_DATA(2);

        private final int value;

        NET_SDK_CALLBACK_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The SDK's own login structure has more fields, among them a login-result callback, so this
     * shorter layout works only with the library built from the matching header.
     */
    @Structure.FieldOrder({"sDeviceAddress", "sUserName", "sPassword", "wPort", "bUseAsynLogin"})
    class NET_DVR_USER_LOGIN_INFO extends Structure {
        public byte[] sDeviceAddress = new byte[129];
        public byte[] sUserName = new byte[64];
        public byte[] sPassword = new byte[64];
        public short wPort;
        public boolean bUseAsynLogin;
    }

    @Structure.FieldOrder({"byChanNum"})
    class DEVICE_V30 extends Structure {
        public byte byChanNum;
    }

    @Structure.FieldOrder({"struDeviceV30"})
    class NET_DVR_DEVICEINFO_V40 extends Structure {
        public DEVICE_V30 struDeviceV30 = new DEVICE_V30();
    }

    @Structure.FieldOrder({"wPicSize", "wPicQuality"})
    class NET_DVR_JPEGPARA extends Structure {
        public short wPicSize;
        public short wPicQuality;
    }

    @Structure.FieldOrder({"lChannel", "dwStreamType", "dwLinkMode", "bBlocked", "bPassbackRecord", "byPreviewMode",
            "byProtoType", "byVideoCodingType", "byNPQMode"})
    class NET_DVR_PREVIEWINFO extends Structure {
        public NativeLong lChannel;
        public int dwStreamType;
        public int dwLinkMode;
        public boolean bBlocked;
        public boolean bPassbackRecord;
        public byte byPreviewMode;
        public byte byProtoType;
        public byte byVideoCodingType;
        public byte byNPQMode;
    }

    @Structure.FieldOrder({"dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize", "dwRecvTimeOut"})
    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        public int dwSize;
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;
        public int dwRecvTimeOut;
    }

    @Structure.FieldOrder({"dwSize", "lpOutBuffer", "dwOutBufferSize", "lpStatusBuffer", "dwStatusSize"})
    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;
    }

    /** Request block of the standard config calls; the set form has the same layout. */
    @Structure.FieldOrder({"lpCondBuffer", "dwCondSize", "lpInBuffer", "dwInSize", "lpOutBuffer", "dwOutSize",
            "dwStatusSize", "lpXmlBuffer", "dwXmlSize", "byDataType"})
    class LPNET_DVR_STD_CONFIG_GET extends Structure {
        public Pointer lpCondBuffer;
        public int dwCondSize;
        public Pointer lpInBuffer;
        public int dwInSize;
        public Pointer lpOutBuffer;
        public int dwOutSize;
        public int dwStatusSize;
        public String lpXmlBuffer;
        public int dwXmlSize;
        public byte byDataType;
    }

    class LPNET_DVR_STD_CONFIG_SET extends LPNET_DVR_STD_CONFIG_GET {
    }

    @Structure.FieldOrder({"fPan", "fTilt", "fZoom", "dwFocus"})
    class NET_PTZ_INFO extends Structure {
        public float fPan;
        public float fTilt;
        public float fZoom;
        public int dwFocus;
    }

    @Structure.FieldOrder({"struPTZCtrl", "dwFocalLen", "fHorizontalSpeed", "fVerticalSpeed", "byZoomType"})
    class NET_DVR_PTZABSOLUTEEX_CFG extends Structure {
        public NET_PTZ_INFO struPTZCtrl = new NET_PTZ_INFO();
        public int dwFocalLen;
        public float fHorizontalSpeed;
        public float fVerticalSpeed;
        public byte byZoomType;
    }

    @Structure.FieldOrder({"byFocusMode", "byFocusSpeedLevel", "byZoomSpeedLevel", "byFocusSensitivity"})
    class NET_DVR_FOCUSMODE_CFG extends Structure {
        public byte byFocusMode;
        public byte byFocusSpeedLevel;
        public byte byZoomSpeedLevel;
        public byte byFocusSensitivity;
    }

    @Structure.FieldOrder({"iIrisSet", "iGainSet", "iGainLimit", "byExposureModeSet", "byShutterSet", "byMaxShutterSet",
            "byMinShutterSet"})
    class NET_DVR_AEMODECFG extends Structure {
        public int iIrisSet;
        public int iGainSet;
        public int iGainLimit;
        public byte byExposureModeSet;
        public byte byShutterSet;
        public byte byMaxShutterSet;
        public byte byMinShutterSet;
    }

    @Structure.FieldOrder({"byBrightnessLevel", "byContrastLevel", "bySharpnessLevel", "bySaturationLevel"})
    class VIDEO_EFFECT extends Structure {
        public byte byBrightnessLevel;
        public byte byContrastLevel;
        public byte bySharpnessLevel;
        public byte bySaturationLevel;
    }

    @Structure.FieldOrder({"dwVideoExposureSet", "byExposureMode"})
    class EXPOSURE extends Structure {
        public int dwVideoExposureSet;
        public byte byExposureMode;
    }

    @Structure.FieldOrder({"byGainLevel"})
    class GAIN extends Structure {
        public byte byGainLevel;
    }

    @Structure.FieldOrder({"struVideoEffect", "struExposure", "struGain", "bySceneMode"})
    class NET_DVR_CAMERAPARAMCFG_EX extends Structure {
        public VIDEO_EFFECT struVideoEffect = new VIDEO_EFFECT();
        public EXPOSURE struExposure = new EXPOSURE();
        public GAIN struGain = new GAIN();
        public byte bySceneMode;
    }

    @Structure.FieldOrder({"struVideoEffect"})
    class NET_DVR_CAMERAPARAMCFG extends Structure {
        public VIDEO_EFFECT struVideoEffect = new VIDEO_EFFECT();
    }

    @Structure.FieldOrder({"wShowString", "wStringSize", "wShowStringTopLeftX", "wShowStringTopLeftY", "sString"})
    class SHOW_STRING_INFO extends Structure {
        public short wShowString;
        public short wStringSize;
        public short wShowStringTopLeftX;
        public short wShowStringTopLeftY;
        public byte[] sString = new byte[52];
    }

    @Structure.FieldOrder({"struStringInfo"})
    class NET_DVR_SHOWSTRING extends Structure {
        public SHOW_STRING_INFO[] struStringInfo = new SHOW_STRING_INFO[8];
    }

    @Structure.FieldOrder({"dwSize", "byMode", "byThermometryROIEnabled"})
    class NET_DVR_THERMOMETRY_MODE extends Structure {
        public int dwSize;
        public byte byMode;
        public byte byThermometryROIEnabled;
    }

    @Structure.FieldOrder({"dwSize", "dwChannel", "wPresetNo"})
    class NET_DVR_THERMOMETRY_COND extends Structure {
        public int dwSize;
        public int dwChannel;
        public short wPresetNo;
    }

    @Structure.FieldOrder({"dwSize", "dwChan", "byRuleID", "byMode", "wInterval"})
    class NET_DVR_REALTIME_THERMOMETRY_COND extends Structure {
        public int dwSize;
        public int dwChan;
        public byte byRuleID;
        public byte byMode;
        public short wInterval;
    }

    @Structure.FieldOrder({"fMaxTemperature", "fMinTemperature", "fAverageTemperature"})
    class THERM_VALUES extends Structure {
        public float fMaxTemperature;
        public float fMinTemperature;
        public float fAverageTemperature;
    }

    @Structure.FieldOrder({"byRuleID", "szRuleName", "struLinePolygonThermCfg"})
    class NET_DVR_THERMOMETRY_UPLOAD extends Structure {
        public byte byRuleID;
        public byte[] szRuleName = new byte[32];
        public THERM_VALUES struLinePolygonThermCfg = new THERM_VALUES();
    }

    @Structure.FieldOrder({"byValue"})
    class BYTE_ARRAY extends Structure {
        public byte[] byValue;

        public BYTE_ARRAY(int size) {
            byValue = new byte[size];
            allocateMemory();
        }
    }

    interface FRealDataCallBack_V30 extends Callback {
        void invoke(NativeLong playHandle, int dataType, ByteByReference buffer, int size, Pointer user);
    }

    interface FRemoteConfigCallback extends Callback {
        void invoke(int type, Pointer buffer, int size, Pointer user);
    }

    interface FVoiceDataCallBack extends Callback {
        void invoke(NativeLong voiceHandle, Pointer buffer, int size, byte audioFlag, Pointer user);
    }

    boolean NET_DVR_Init();

    boolean NET_DVR_Cleanup();

    boolean NET_DVR_SetConnectTime(int waitMillis, int tries);

    boolean NET_DVR_SetReconnect(int intervalMillis, boolean enable);

    boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete);

    int NET_DVR_GetLastError();

    int NET_DVR_Login_V40(NET_DVR_USER_LOGIN_INFO login, NET_DVR_DEVICEINFO_V40 deviceInfo);

    boolean NET_DVR_CaptureJPEGPicture_NEW(NativeLong userId, NativeLong channel, NET_DVR_JPEGPARA para,
                                           ByteBuffer buffer, int bufferSize, IntByReference size);

    NativeLong NET_DVR_RealPlay_V40(NativeLong userId, NET_DVR_PREVIEWINFO info, FRealDataCallBack_V30 callback, Pointer user);

    boolean NET_DVR_StopRealPlay(NativeLong playHandle);

    boolean NET_DVR_SaveRealData_V30(NativeLong playHandle, int type, String fileName);

    boolean NET_DVR_StopSaveRealData(NativeLong playHandle);

    boolean NET_DVR_PTZControl(NativeLong playHandle, int command, int stop);

    boolean NET_DVR_PTZControl_Other(NativeLong userId, NativeLong channel, int command, int stop);

    boolean NET_DVR_PTZPreset_Other(NativeLong userId, NativeLong channel, NativeLong command, NativeLong index);

    boolean NET_DVR_STDXMLConfig(NativeLong userId, Pointer input, Pointer output);

    boolean NET_DVR_GetDVRConfig(NativeLong userId, int command, NativeLong channel, Pointer buffer, int size, IntByReference returned);

    boolean NET_DVR_GetDVRConfig(NativeLong userId, int command, long channel, Pointer buffer, int size, IntByReference returned);

    boolean NET_DVR_SetDVRConfig(NativeLong userId, int command, long channel, Pointer buffer, int size);

    boolean NET_DVR_GetSTDConfig(NativeLong userId, int command, LPNET_DVR_STD_CONFIG_GET config);

    boolean NET_DVR_SetSTDConfig(NativeLong userId, int command, LPNET_DVR_STD_CONFIG_GET config);

    NativeLong NET_DVR_StartRemoteConfig(NativeLong userId, int command, Pointer cond, int condSize,
                                         FRemoteConfigCallback callback, Pointer user);

    boolean NET_DVR_StopRemoteConfig(NativeLong handle);

    NativeLong NET_DVR_StartVoiceCom_V30(NativeLong userId, int channel, boolean callbackRaw, FVoiceDataCallBack callback, Pointer user);

    boolean NET_DVR_StopVoiceCom(NativeLong voiceHandle);
}
