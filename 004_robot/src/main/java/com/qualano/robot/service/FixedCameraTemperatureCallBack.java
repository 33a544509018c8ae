/*
 * Receives thermometry callbacks from the native camera SDK and moves their parsing onto the
 * shared executor from ConstantsFace. Only data packets are handled. invoke copies one upload
 * struct's worth of bytes into Java-owned memory. A worker then decodes those bytes, writes the
 * max, min and average temperatures into the TemperatureEntity given at construction, and stores
 * that entity in ROBOT_HOT_TEMPERATURE_MAP under its robot serial number. Every worker created by
 * one callback instance mutates the same entity object.
 */
package com.qualano.robot.service;

import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.logging.Logger;

public class FixedCameraTemperatureCallBack implements HCNetSDK.FRemoteConfigCallback {
    private static final Logger log = Logger.getLogger(FixedCameraTemperatureCallBack.class.getName());
    private TemperatureEntity temperatureEntity;

    public FixedCameraTemperatureCallBack(TemperatureEntity temperatureEntity) {
        this.temperatureEntity = temperatureEntity;
    }

    @Override
    public void invoke(int dwType, Pointer lpBuffer, int dwBufLen, Pointer pUserData) {

        // Callback types other than data are ignored.
        if (dwType == HCNetSDK.NET_SDK_CALLBACK_TYPE.NET_SDK_CALLBACK_TYPE_DATA.getValue()) {
            // Parsing runs on the shared executor, so it no longer runs on the thread that invoked
            // the callback.
            // The SDK buffer is only valid during the callback, so its bytes are copied first.
            int len = new HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD().size();
            // The copy is sized to the upload struct, so the worker's read of exactly that many
            // bytes stays within it.
            Memory copy = new Memory(len);
            copy.write(0, lpBuffer.getByteArray(0, len), 0, len);
            ConstantsFace.getExecutorInstance().execute(new FixedCameraTemplateThread(temperatureEntity, copy));
        }
    }

    class FixedCameraTemplateThread implements Runnable {
        private TemperatureEntity temperatureEntity;
        private Pointer lpBuffer;


        public FixedCameraTemplateThread(TemperatureEntity temperatureEntity, Pointer lpBuffer) {
            this.temperatureEntity = temperatureEntity;
            this.lpBuffer = lpBuffer;
        }

        @Override
        public void run() {
            HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD lpThermometry = new HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD();
            // write followed by getPointer gives the struct's native backing memory. The raw bytes
            // then overwrite that memory, and read() loads them into the Java fields.
            lpThermometry.write();
            Pointer ptemp = lpThermometry.getPointer();
            ptemp.write(0, lpBuffer.getByteArray(0, lpThermometry.size()), 0, lpThermometry.size());
            lpThermometry.read();
            int ruleID = lpThermometry.byRuleID;
            log.info("sn：" + temperatureEntity.robotSn + "---【固定相机-温度监控回调接口】区域" + ruleID + "上传温度" + lpThermometry.struLinePolygonThermCfg.fMaxTemperature + "," + lpThermometry.struLinePolygonThermCfg.fMinTemperature + "," + lpThermometry.struLinePolygonThermCfg.fAverageTemperature);
            temperatureEntity.fMaxTemperature = lpThermometry.struLinePolygonThermCfg.fMaxTemperature;
            temperatureEntity.fMinTemperature = lpThermometry.struLinePolygonThermCfg.fMinTemperature;
            temperatureEntity.fAverageTemperature = lpThermometry.struLinePolygonThermCfg.fAverageTemperature;
            // The map value is the shared entity itself, so each put re-stores the same object
            // that later packets keep changing.
            ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.put(temperatureEntity.robotSn, temperatureEntity);
            lpThermometry.clear();
        }
    }
}
