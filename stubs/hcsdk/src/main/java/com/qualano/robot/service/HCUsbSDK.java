/*
 * JNA maps these methods to native functions by name and each Structure to memory in its
 * FieldOrder, so a layout change needs the same change in the native header.
 */
package com.qualano.robot.service;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Stand-in binding for the USB thermal camera SDK: only the functions and structures that
 * robot-camera calls, written from its callers. The layouts match stubs/hcsdk/native/hcsdk.h,
 * whose library (libHCUSBSDK.so) acts as the camera.
 */
public interface HCUsbSDK extends Library {

    @Structure.FieldOrder({"dwIndex", "dwVID", "dwPID", "szManufacturer", "szDeviceName", "szSerialNumber"})
    class USB_DEVICE_INFO extends Structure {
        public int dwIndex;
        public int dwVID;
        public int dwPID;
        public byte[] szManufacturer = new byte[32];
        public byte[] szDeviceName = new byte[32];
        public byte[] szSerialNumber = new byte[48];
    }

    /** Output of the device enumeration: one entry per device, sized by init. */
    @Structure.FieldOrder({"struDeviceArr"})
    class OUT_USB_DEVICE_INFO extends Structure {
        public USB_DEVICE_INFO[] struDeviceArr = new USB_DEVICE_INFO[1];

        public void init(int count) {
            struDeviceArr = (USB_DEVICE_INFO[]) new USB_DEVICE_INFO().toArray(count);
            allocateMemory();
        }
    }

    @Structure.FieldOrder({"dwSize", "dwTimeout", "dwVID", "dwPID", "szSerialNumber"})
    class USB_USER_LOGIN_INFO extends Structure {
        public int dwSize;
        public int dwTimeout;
        public int dwVID;
        public int dwPID;
        public byte[] szSerialNumber = new byte[48];
    }

    @Structure.FieldOrder({"dwSize"})
    class USB_DEVICE_REG_RES extends Structure {
        public int dwSize;
    }

    @Structure.FieldOrder({"byChannelID"})
    class USB_COMMON_COND extends Structure {
        public byte byChannelID;
    }

    @Structure.FieldOrder({"lpCondBuffer", "dwCondBufferSize", "dwInBufferSize"})
    class USB_CONFIG_INPUT_INFO extends Structure {
        public Pointer lpCondBuffer;
        public int dwCondBufferSize;
        public int dwInBufferSize;
    }

    @Structure.FieldOrder({"lpOutBuffer", "dwOutBufferSize"})
    class USB_CONFIG_OUTPUT_INFO extends Structure {
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
    }

    @Structure.FieldOrder({"dwJpegPicWidth", "dwJpegPicHeight", "dwJpegPicLen", "pJpegPic", "dwP2pDataLen", "pP2pData"})
    class USB_JPEGPIC_WITH_APPENDDATA extends Structure {
        public int dwJpegPicWidth;
        public int dwJpegPicHeight;
        public int dwJpegPicLen;
        public Pointer pJpegPic;
        public int dwP2pDataLen;
        public Pointer pP2pData;
    }

    boolean USB_Init();

    boolean USB_Cleanup();

    boolean USB_SetLogToFile(int level, String dir, boolean autoDelete);

    int USB_GetLastError();

    int USB_GetDeviceCount();

    boolean USB_EnumDevices(int count, Pointer devices);

    int USB_Login(USB_USER_LOGIN_INFO login, USB_DEVICE_REG_RES result);

    boolean USB_Logout(int userId);

    boolean USB_GetDeviceConfig(int userId, int command, USB_CONFIG_INPUT_INFO input, USB_CONFIG_OUTPUT_INFO output);
}
