/*
 * Stand-in for the USB thermal camera SDK library (libHCUSBSDK.so) that robot-camera loads
 * through JNA (hit.hc.lib.usbPath). No device is contacted: this library acts as one USB
 * thermal camera. It lists that camera, logs in when the VID, PID and serial number match,
 * and answers the picture command with a small JPEG plus one 16-bit temperature value per pixel.
 * Error codes are this stand-in's own.
 */
#include <string.h>
#include "hcsdk.h"

#define MAX_USERS 8
#define CMD_JPEG_WITH_APPENDDATA 2046
#define VID 0x1209
#define PID 0x0001
#define SERIAL "STANDIN0001"

enum { ERR_NOT_INIT = 1, ERR_USER = 2, ERR_ARG = 3, ERR_BUFFER = 4, ERR_NO_DEVICE = 5 };

static int initialised, logged_in[MAX_USERS];
static __thread int last_error;

static int fail(int code) { last_error = code; return 0; }

BOOL USB_Init(void) { initialised = 1; return 1; }

BOOL USB_Cleanup(void) {
    initialised = 0;
    memset(logged_in, 0, sizeof logged_in);
    return 1;
}

BOOL USB_SetLogToFile(int level, const char *dir, BOOL autoDelete) { return 1; }

int USB_GetLastError(void) { return last_error; }

int USB_GetDeviceCount(void) { return initialised ? 1 : fail(ERR_NOT_INIT) - 1; }

BOOL USB_EnumDevices(int count, USB_DEVICE_INFO *devices) {
    if (!initialised) return fail(ERR_NOT_INIT);
    if (count < 1 || !devices) return fail(ERR_ARG);
    memset(devices, 0, sizeof *devices);
    devices->dwVID = VID;
    devices->dwPID = PID;
    strcpy(devices->szManufacturer, "stand-in");
    strcpy(devices->szDeviceName, "USB thermal camera");
    strcpy(devices->szSerialNumber, SERIAL);
    return 1;
}

int USB_Login(USB_USER_LOGIN_INFO *login, void *result) {
    if (!initialised) return fail(ERR_NOT_INIT) - 1;
    if (login->dwVID != VID || login->dwPID != PID || strcmp(login->szSerialNumber, SERIAL))
        return fail(ERR_NO_DEVICE) - 1;
    for (int i = 0; i < MAX_USERS; i++)
        if (!logged_in[i]) {
            logged_in[i] = 1;
            return i;
        }
    return fail(ERR_USER) - 1;
}

BOOL USB_Logout(int user) {
    if (user < 0 || user >= MAX_USERS || !logged_in[user]) return fail(ERR_USER);
    logged_in[user] = 0;
    return 1;
}

/* The JPEG goes to pJpegPic and the per-pixel temperatures (tenths of a degree) to pP2pData. */
BOOL USB_GetDeviceConfig(int user, int command, USB_CONFIG_INPUT_INFO *in, USB_CONFIG_OUTPUT_INFO *out) {
    if (!initialised) return fail(ERR_NOT_INIT);
    if (user < 0 || user >= MAX_USERS || !logged_in[user]) return fail(ERR_USER);
    if (command != CMD_JPEG_WITH_APPENDDATA || !out || !out->lpOutBuffer) return fail(ERR_ARG);
    USB_JPEGPIC_WITH_APPENDDATA *pic = out->lpOutBuffer;
    int pixels = STUB_JPEG_SIDE * STUB_JPEG_SIDE;
    if (!pic->pJpegPic || pic->dwJpegPicLen < STUB_JPEG_LEN || !pic->pP2pData
        || pic->dwP2pDataLen < pixels * (int) sizeof(short))
        return fail(ERR_BUFFER);
    memcpy(pic->pJpegPic, STUB_JPEG, STUB_JPEG_LEN);
    pic->dwJpegPicLen = STUB_JPEG_LEN;
    pic->dwJpegPicWidth = pic->dwJpegPicHeight = STUB_JPEG_SIDE;
    for (int i = 0; i < pixels; i++)
        pic->pP2pData[i] = (short) (250 + i % STUB_JPEG_SIDE + i / STUB_JPEG_SIDE);
    pic->dwP2pDataLen = pixels * sizeof(short);
    return 1;
}
