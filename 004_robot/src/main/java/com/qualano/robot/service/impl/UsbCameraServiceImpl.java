/*
 * Drives a USB thermal camera through a native library loaded with JNA. The three calls must run
 * in order: init loads and starts the library and stores the handle in the shared static
 * ConstantsFace.usbSdk, login signs in to the first device the library enumerates and stores its
 * user id, and takePic uses that id to fetch a JPEG together with per-pixel appended data. A
 * successful capture saves the image, logs the largest raw appended value, then logs out, cleans
 * up and clears the shared handle. After that, init and login are needed again before the next
 * capture.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.service.HCUsbSDK;
import com.qualano.robot.service.UsbCameraService;
import com.qualano.robot.util.ConstantsFace;
import com.qualano.robot.util.OsPlatform;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UsbCameraServiceImpl implements UsbCameraService {

    private static final Logger log = LoggerFactory.getLogger(UsbCameraServiceImpl.class);

    /**
     * Session handle from USB_Login; it is -1 until a login succeeds and is reused by takePic for
     * the capture and the logout.
     */
    int userId = -1;

    @Override
    public boolean init() {
        // The library is loaded and initialised once; while usbSdk is set, later calls skip loading.
        if (ConstantsFace.usbSdk == null) {
            String os = System.getProperty("os.name");          //获取操作系统名称
            if (os.contains("Linux")) {
                // The loading and start-up run while holding the lock on HCUsbSDK.class.
                synchronized (HCUsbSDK.class) {
                    try {
                        // Derives the USB library name from the network SDK name; on Linux
                        // "libhcnetsdk.so" becomes "libHCUSBSDK.so", which is then prefixed with
                        // the configured USB library directory.
                        String dllPath = OsPlatform.getOsLoadFile().replace("libhcnetsdk", "libHCUSBSDK");
                        log.info(dllPath);
                        ConstantsFace.usbSdk = (HCUsbSDK) Native.loadLibrary(ConstantsFace.HC_USB_LIB_PATH + dllPath, HCUsbSDK.class);
                        ConstantsFace.usbSdk.USB_Init();
                        ConstantsFace.usbSdk.USB_SetLogToFile(3, ConstantsFace.HC_USB_LIB_PATH + "/javalog/", true);
                        log.info("usb库载入");
                    } catch (Exception e) {
                        log.error("usb库载入失败", e);
                        // Clearing the handle after a failure makes init return false and lets a
                        // later call try the load again.
                        ConstantsFace.usbSdk = null;
                    }
                }
            } else {
                // On any system whose name lacks "Linux", nothing is loaded and init reports
                // failure.
                return false;
            }
        }
        // Returns true only when the library is loaded.
        return ConstantsFace.usbSdk != null;
    }

    @Override
    public boolean login() {
        // Requires a successful init, because the handle is read here with no null check.
        HCUsbSDK sdk = ConstantsFace.usbSdk;
        int dwCount = sdk.USB_GetDeviceCount();
        if (dwCount <= 0) {
            log.info("未找到设备");
            return false;
        }
        //枚举设备
        HCUsbSDK.USB_DEVICE_INFO[] struDevList = new HCUsbSDK.USB_DEVICE_INFO[dwCount];
        int[] m_lUserID = new int[dwCount];
        HCUsbSDK.OUT_USB_DEVICE_INFO struOutDevice = new HCUsbSDK.OUT_USB_DEVICE_INFO();
        // The device count is passed to init before the pointer is taken so that the native buffer
        // covers every device.
        struOutDevice.init(dwCount);
        Pointer pStruDeviceInfo = struOutDevice.getPointer();
        // write copies the Java fields into native memory before the SDK fills them; the read
        // after enumeration copies the results back into the Java fields.
        struOutDevice.write();
        boolean bRet = sdk.USB_EnumDevices(dwCount, pStruDeviceInfo);
        if (!bRet) {
            log.info("枚举设备失败");
            return false;
        }
        struOutDevice.read();
        //显示设备信息
        while (--dwCount >= 0) {
            String str = "";
            String strIndex = String.valueOf(struOutDevice.struDeviceArr[dwCount].dwIndex);
            String strVID = String.valueOf(struOutDevice.struDeviceArr[dwCount].dwVID);
            String strPID = String.valueOf(struOutDevice.struDeviceArr[dwCount].dwPID);
            String strManufacturer = new String(struOutDevice.struDeviceArr[dwCount].szManufacturer);
            String strDeviceName = new String(struOutDevice.struDeviceArr[dwCount].szDeviceName);
            String strSerialNumber = new String(struOutDevice.struDeviceArr[dwCount].szSerialNumber);
            str = "设备序号：" + strIndex + " 设备VID：" + strVID + " 设备PID：" + strPID + " 设备厂商：" + strManufacturer + " 设备名称：" + strDeviceName + " 设备序列号：" + strSerialNumber;
            log.info(str);
        }

        //登录
        HCUsbSDK.USB_USER_LOGIN_INFO StruCurUsbLoginInfo = new HCUsbSDK.USB_USER_LOGIN_INFO();
        // The SDK structs carry their own byte size in dwSize.
        StruCurUsbLoginInfo.dwSize = StruCurUsbLoginInfo.size();
        StruCurUsbLoginInfo.dwTimeout = 5000;
        // Login always targets the device at index 0, matched by its VID, PID and serial number.
        StruCurUsbLoginInfo.dwVID = struOutDevice.struDeviceArr[0].dwVID;
        StruCurUsbLoginInfo.dwPID = struOutDevice.struDeviceArr[0].dwPID;
        StruCurUsbLoginInfo.szSerialNumber = struOutDevice.struDeviceArr[0].szSerialNumber;
        HCUsbSDK.USB_DEVICE_REG_RES StruDeviceRegRes = new HCUsbSDK.USB_DEVICE_REG_RES();
        StruDeviceRegRes.dwSize = StruDeviceRegRes.size();
        userId = sdk.USB_Login(StruCurUsbLoginInfo, StruDeviceRegRes);
        if (userId < 0) {
            log.info("登录失败，错误码：" + sdk.USB_GetLastError());
            return false;
        } else {
            // 设备登录成功
            log.info("登录成功，用户ID：" + userId);
        }
        return true;
    }

    @Override
    public String takePic() {
        // path stays empty unless the image is saved to ./AppendData.jpg.
        String path = "";
        HCUsbSDK sdk = ConstantsFace.usbSdk;
        HCUsbSDK.USB_COMMON_COND struCond = new HCUsbSDK.USB_COMMON_COND();
        HCUsbSDK.USB_CONFIG_INPUT_INFO struConfigInputInfo = new HCUsbSDK.USB_CONFIG_INPUT_INFO();
        struCond.byChannelID = 1;
        Pointer ptrCondInfo = struCond.getPointer();
        // The condition struct is written to native memory before its pointer is placed in the
        // input info.
        struCond.write();
        struConfigInputInfo.lpCondBuffer = ptrCondInfo;
        struConfigInputInfo.dwCondBufferSize = struCond.size();
        struConfigInputInfo.dwInBufferSize = struConfigInputInfo.size();
        //获取设备配置2046
        HCUsbSDK.USB_JPEGPIC_WITH_APPENDDATA struJpegpicWithAppendData = new HCUsbSDK.USB_JPEGPIC_WITH_APPENDDATA();
        // Each buffer holds 1024 * 1024 = 1,048,576 bytes, and the length fields tell the SDK that
        // capacity; after read they hold what the SDK reports.
        struJpegpicWithAppendData.pP2pData = new Memory(1024 * 1024); // 预分配
        struJpegpicWithAppendData.dwP2pDataLen = 1024 * 1024; // 数据缓冲区的实际大小
        struJpegpicWithAppendData.pJpegPic = new Memory(1024 * 1024); // 预分配
        struJpegpicWithAppendData.dwJpegPicLen = 1024 * 1024; // 数据缓冲区的实际大小
        HCUsbSDK.USB_CONFIG_OUTPUT_INFO struConfigOutputInfo = new HCUsbSDK.USB_CONFIG_OUTPUT_INFO();
        Pointer ptrOutputInfo = struJpegpicWithAppendData.getPointer();
        struJpegpicWithAppendData.write();
        struConfigOutputInfo.lpOutBuffer = ptrOutputInfo;
        struConfigOutputInfo.dwOutBufferSize = struJpegpicWithAppendData.size();
        boolean bRet = sdk.USB_GetDeviceConfig(userId, 2046, struConfigInputInfo, struConfigOutputInfo);
        // A failed call is logged and returns an empty path; otherwise the struct is read, and any
        // nonzero length is used.
        if (!bRet) {
            log.info("获取设备参数失败，错误码：" + sdk.USB_GetLastError());
            return path;
        }
        // Copies the returned lengths, image size and buffer pointers back from native memory.
        struJpegpicWithAppendData.read();
        if (struJpegpicWithAppendData.pJpegPic != null && struJpegpicWithAppendData.dwJpegPicLen != 0) {
            OutputStream OutImg = null;

            try {
                File PicFile = new File("./AppendData.jpg");
                if (!PicFile.exists()) {
                    PicFile.createNewFile();
                }

                OutImg = new FileOutputStream("./AppendData.jpg");        //建立一个可以写入的文件对象

                if (OutImg == null) {
                    log.info("创建文件失败");
                    return path;
                }
                // Copies exactly dwJpegPicLen bytes out of native memory into the file, which the
                // stream creates or truncates.
                OutImg.write(struJpegpicWithAppendData.pJpegPic.getByteArray(0, struJpegpicWithAppendData.dwJpegPicLen), 0, struJpegpicWithAppendData.dwJpegPicLen);
                OutImg.flush();
                OutImg.close();
                // The path is set only after the bytes are written and the stream is closed; the
                // second close in finally has no further effect on an already closed stream.
                path = PicFile.getAbsolutePath();


            } catch (IOException e) {
                log.info("IO Exception!");
            } finally {
                if (OutImg != null) {
                    try {
                        OutImg.close();
                    } catch (IOException ex) {
                        log.info("IO Exception!");
                    }
                }
            }
            // Runs whether or not the file was saved, and only logs its result.
            getMaxTemperature(struJpegpicWithAppendData);
        } else {
            return path;
        }

        // Reached only when a JPEG came back; the early returns above skip logout and cleanup.
        sdk.USB_Logout(userId);
        sdk.USB_Cleanup();
        // Clearing the shared handle forces the next caller through init, which loads the library
        // again.
        ConstantsFace.usbSdk = null;

        return path;
    }

    /**
     * Reads the appended data as row-major 16-bit values, one per pixel, and returns the largest
     * raw value unconverted. With no data, or all values at or below zero, it returns 0.0. A
     * 640x480 image needs 307,200 values; with fewer, the pixels left over stay at 0.
     */
    public double getMaxTemperature(HCUsbSDK.USB_JPEGPIC_WITH_APPENDDATA data) {
        if (data.pP2pData == null || data.dwP2pDataLen == 0) {
            return 0.0;
        }
        int row = data.dwJpegPicHeight;
        int col = data.dwJpegPicWidth;
        // Two bytes make one value, so 614,400 bytes give 307,200 values, exactly enough for
        // 640x480.
        int dataSize = data.dwP2pDataLen / 2;
        // JNA reads the shorts in native byte order, and Java shorts are signed, so any raw value
        // above 32767 comes back negative and can never become the maximum.
        short[] tempData = data.pP2pData.getShortArray(0, dataSize);
        double[][] temperatureData = new double[row][col];
        int index = 0;
        for (int i = 0; i < row; i++) {
            // The index < dataSize test stops reading at the end of the buffer when there are
            // fewer values than pixels.
            for (int j = 0; j < col && index < dataSize; j++) {
                temperatureData[i][j] = tempData[index]; // 直接赋值，不进行转换
                index++;
            }
        }
        double maxTemperature = 0.0;
        for (int i = 0; i < row; i++) {
            // With a zero height or width, the grid is empty and the result stays 0.0.
            for (int j = 0; j < col; j++) {
                if (temperatureData[i][j] > maxTemperature) {
                    maxTemperature = temperatureData[i][j];
                }
            }
        }
        log.info("最高温度：" + maxTemperature);
        return maxTemperature;
    }


}
