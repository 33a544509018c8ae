/*
 * Stand-in for the camera SDK headers: the structures that robot-camera's JNA binding
 * (stubs/hcsdk/src/main/java/com/qualano/robot/service/HCNetSDK.java and HCUsbSDK.java)
 * declares, field for field in the same order, so both sides share one layout.
 * Java boolean is a C int, NativeLong a C long, String and Pointer a C pointer.
 */
#ifndef HCSDK_STUB_H
#define HCSDK_STUB_H

typedef int BOOL;

typedef struct {
    char sDeviceAddress[129];
    char sUserName[64];
    char sPassword[64];
    short wPort;
    BOOL bUseAsynLogin;
} NET_DVR_USER_LOGIN_INFO;

typedef struct {
    unsigned char byChanNum;
} NET_DVR_DEVICEINFO_V40;

typedef struct {
    short wPicSize;
    short wPicQuality;
} NET_DVR_JPEGPARA;

typedef struct {
    long lChannel;
    int dwStreamType;
    int dwLinkMode;
    BOOL bBlocked;
    BOOL bPassbackRecord;
    char byPreviewMode, byProtoType, byVideoCodingType, byNPQMode;
} NET_DVR_PREVIEWINFO;

typedef struct {
    int dwSize;
    char *lpRequestUrl;
    int dwRequestUrlLen;
    char *lpInBuffer;
    int dwInBufferSize;
    int dwRecvTimeOut;
} NET_DVR_XML_CONFIG_INPUT;

typedef struct {
    int dwSize;
    char *lpOutBuffer;
    int dwOutBufferSize;
    char *lpStatusBuffer;
    int dwStatusSize;
} NET_DVR_XML_CONFIG_OUTPUT;

typedef struct {
    void *lpCondBuffer;
    int dwCondSize;
    void *lpInBuffer;
    int dwInSize;
    void *lpOutBuffer;
    int dwOutSize;
    int dwStatusSize;
    char *lpXmlBuffer;
    int dwXmlSize;
    unsigned char byDataType;
} NET_DVR_STD_CONFIG;

typedef struct {
    int dwSize;
    int dwChan;
    unsigned char byRuleID;
    unsigned char byMode;
    short wInterval;
} NET_DVR_REALTIME_THERMOMETRY_COND;

typedef struct {
    unsigned char byRuleID;
    char szRuleName[32];
    float fMaxTemperature, fMinTemperature, fAverageTemperature;
} NET_DVR_THERMOMETRY_UPLOAD;

typedef void (*FRemoteConfigCallback)(int type, void *buffer, int size, void *user);
typedef void (*FVoiceDataCallBack)(long handle, void *buffer, int size, unsigned char flag, void *user);

typedef struct {
    int dwIndex, dwVID, dwPID;
    char szManufacturer[32];
    char szDeviceName[32];
    char szSerialNumber[48];
} USB_DEVICE_INFO;

typedef struct {
    int dwSize, dwTimeout, dwVID, dwPID;
    char szSerialNumber[48];
} USB_USER_LOGIN_INFO;

typedef struct {
    void *lpCondBuffer;
    int dwCondBufferSize;
    int dwInBufferSize;
} USB_CONFIG_INPUT_INFO;

typedef struct {
    void *lpOutBuffer;
    int dwOutBufferSize;
} USB_CONFIG_OUTPUT_INFO;

typedef struct {
    int dwJpegPicWidth, dwJpegPicHeight, dwJpegPicLen;
    unsigned char *pJpegPic;
    int dwP2pDataLen;
    short *pP2pData;
} USB_JPEGPIC_WITH_APPENDDATA;

/* The picture every capture returns: a 16 x 16 grey JPEG (jpeg.c). */
#define STUB_JPEG_SIDE 16
extern const unsigned char STUB_JPEG[];
extern const int STUB_JPEG_LEN;

#endif
