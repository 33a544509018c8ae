/*
 * Handles thermometry callbacks by recording each measured area's rule ID, rule name and maximum
 * temperature in ConstantsFace.ROBOT_TEMPLATE_MAP, keyed by robot serial number and then by rule
 * ID. invoke decodes data packets synchronously on the callback thread. The inner TemplateThread
 * runs the same decoding from a Pointer when executed as a Runnable. Min and average temperatures
 * are only logged. Here the TemperatureEntity passed in supplies only the robot serial number.
 */
package com.qualano.robot.service;

import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.Pointer;
import lombok.SneakyThrows;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemperatureCallBack implements HCNetSDK.FRemoteConfigCallback {
    private static final Logger log = LoggerFactory.getLogger(TemperatureCallBack.class);
    private TemperatureEntity temperatureEntity;

    public TemperatureCallBack(TemperatureEntity temperatureEntity) {
        this.temperatureEntity = temperatureEntity;
    }

    @Override
    public void invoke(int dwType, Pointer lpBuffer, int dwBufLen, Pointer pUserData) {
        // Every callback type is logged before the data-type check.
        log.info("接收到数据:" + dwType);
        if (dwType == HCNetSDK.NET_SDK_CALLBACK_TYPE.NET_SDK_CALLBACK_TYPE_DATA.getValue()) {

            HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD lpThermometry = new HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD();
            lpThermometry.write();
            Pointer ptemp = lpThermometry.getPointer();
            // The SDK buffer is read directly during the callback, copying exactly one upload
            // struct's size of bytes.
            ptemp.write(0, lpBuffer.getByteArray(0, lpThermometry.size()), 0, lpThermometry.size());
            lpThermometry.read();
            int ruleID = lpThermometry.byRuleID;
            String name = null;
            try {
                // The name array is decoded up to the first NUL byte. If
                // decoding fails, the name stays null.
                name = new String(lpThermometry.szRuleName, "UTF-8").split("\0", 2)[0];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            log.info("name:" + name + "---" + temperatureEntity.robotSn + "--【温度监控回调接口】区域" + ruleID + "上传温度" + lpThermometry.struLinePolygonThermCfg.fMaxTemperature + "," + lpThermometry.struLinePolygonThermCfg.fMinTemperature + "," + lpThermometry.struLinePolygonThermCfg.fAverageTemperature);
            String robotSn = temperatureEntity.robotSn;

            Map<Integer, AreaTemplateDto> dto = ConstantsFace.ROBOT_TEMPLATE_MAP.get(robotSn);
            // A robot with no entry yet gets a fresh map, which the put below registers.
            if (dto == null) {
                dto = new HashMap<>();
            }
            AreaTemplateDto areaTemplateDto = new AreaTemplateDto();
            areaTemplateDto.setRegionId(ruleID);
            areaTemplateDto.setRegionName(name);
            areaTemplateDto.setfMaxTemplate(lpThermometry.struLinePolygonThermCfg.fMaxTemperature);
            // A repeated rule ID replaces the earlier area: two packets for rule 3 leave only the
            // second one's name and max temperature.
            dto.put(ruleID, areaTemplateDto);
            ConstantsFace.ROBOT_TEMPLATE_MAP.put(robotSn, dto);

            // clear() zeroes the struct's native memory after use.
            lpThermometry.clear();
        }
    }

    /**
     * Performs the same decoding as invoke, from a pointer given at construction. That pointer
     * must stay readable for at least one upload struct's size until run executes.
     */
    class TemplateThread implements Runnable {
        private TemperatureEntity temperatureEntity;
        private Pointer lpBuffer;


        public TemplateThread(TemperatureEntity temperatureEntity, Pointer lpBuffer) {
            this.temperatureEntity = temperatureEntity;
            this.lpBuffer = lpBuffer;
        }

        /**
         * SneakyThrows lets the checked UnsupportedEncodingException from the String constructor
         * escape run without a throws clause.
         */
        @SneakyThrows
        @Override
        public void run() {
            HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD lpThermometry = new HCNetSDK.NET_DVR_THERMOMETRY_UPLOAD();
            lpThermometry.write();
            Pointer ptemp = lpThermometry.getPointer();
            ptemp.write(0, lpBuffer.getByteArray(0, lpThermometry.size()), 0, lpThermometry.size());
            lpThermometry.read();
            int ruleID = lpThermometry.byRuleID;
            // Here the whole name array is decoded, so any bytes after the first NUL stay in the
            // name, unlike in invoke.
            String name = new String(lpThermometry.szRuleName, "UTF-8");
            log.info("name:" + name + "---" + temperatureEntity.robotSn + "--【温度监控回调接口】区域" + ruleID + "上传温度" + lpThermometry.struLinePolygonThermCfg.fMaxTemperature + "," + lpThermometry.struLinePolygonThermCfg.fMinTemperature + "," + lpThermometry.struLinePolygonThermCfg.fAverageTemperature);
            String robotSn = temperatureEntity.robotSn;

            Map<Integer, AreaTemplateDto> dto = ConstantsFace.ROBOT_TEMPLATE_MAP.get(robotSn);
            if (dto == null) {
                dto = new HashMap<>();
            }
            AreaTemplateDto areaTemplateDto = new AreaTemplateDto();
            areaTemplateDto.setRegionId(ruleID);
            areaTemplateDto.setRegionName(name);
            areaTemplateDto.setfMaxTemplate(lpThermometry.struLinePolygonThermCfg.fMaxTemperature);
            dto.put(ruleID, areaTemplateDto);
            ConstantsFace.ROBOT_TEMPLATE_MAP.put(robotSn, dto);

            lpThermometry.clear();
        }
    }
}
