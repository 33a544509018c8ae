/*
 * Creates, updates and queries robot records through the MyBatis-Plus mapper. When a robot is
 * created, it also seeds the robot's peripheral rows from its template. saveModel inserts the
 * robot and loads the template by templateId. It then parses the template's two JSON device lists,
 * looks up each deviceId among equipment types, and batch-inserts one RobotEquipment per device
 * found, all in one transaction. updateEntityById checks the version before writing. The counting
 * methods return mapper rows as maps, and getCountTemplate nests a per-template status count into
 * each row.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.entity.ExtEquipmentType;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.Template;
import com.qualano.robot.mapper.RobotManagementDao;
import com.qualano.robot.service.ExtEquipmentTypeService;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.RobotEquipmentService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.TemplateService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RobotManagementServiceImpl extends ServiceImpl<RobotManagementDao, RobotManagement> implements RobotManagementService {


    private static final Logger log = LoggerFactory.getLogger(RobotManagementServiceImpl.class);
    @Autowired
    private TemplateService templateService;
    @Autowired
    private RobotEquipmentService robotEquipmentService;
    @Autowired
    private ExtEquipmentTypeService extEquipmentService;

    @Autowired
    private KafkaProducerService kafkaProducerService;
    @Override
    public List<RobotManagement> findByModelPage(Page page, RobotManagement model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public List<RobotManagement> getRobotDetail(Page page, RobotManagement model) {
        return this.baseMapper.getRobotDetail(page, model);
    }

    /**
     * Runs in one transaction that is rolled back on any exception, checked ones included, so a
     * failed peripheral step leaves no robot row behind. A failure result is returned only when
     * the insert affects no rows. A missing template still returns success, with no peripherals
     * created.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultObj saveModel(RobotManagement entity) throws Exception {
        // The robot is inserted first so that entity.getId() holds its new key, which every
        // peripheral row built below copies into robotId.
        if (this.baseMapper.insert(entity) > 0) {

            Template template = templateService.getById(entity.getTemplateId());
            if (template != null) {

                List<RobotEquipment> listData = new ArrayList<>();
                // Any parse or lookup failure in here is logged and rethrown, which rolls back the
                // robot insert.
                try {

                    //新增中控参数
                    if (StrUtil.isNotEmpty(template.getControlEquipment())) {
                        // Each array element is turned back into a string and parsed again, so
                        // every element must be a JSON object carrying a deviceId.
                        JSONArray jsonArray = JSONArray.parseArray(template.getControlEquipment());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = JSONObject.parseObject(String.valueOf(jsonArray.get(i)));
                            // deviceId is read as text and parsed as an Integer. A missing key
                            // becomes the text "null", Integer.valueOf throws on it, and the whole
                            // save aborts. Ids with no matching equipment type are skipped without
                            // error.
                            ExtEquipmentType device = extEquipmentService.getById(Integer.valueOf(String.valueOf(jsonObject.get("deviceId"))));
                            if (device != null) {
                                RobotEquipment robotEquipment = new RobotEquipment();
                                robotEquipment.setEquipmentTypeId(device.getId());
                                robotEquipment.setName(device.getDeviceName());
                                robotEquipment.setRobotId(entity.getId());
                                // Connection fields start as "0" or 0. Each one is switched to "1"
                                // or 1 below only if the device's connectParam contains the
                                // matching constant. For example, a connectParam holding only the
                                // IP and port constants gives ip "1", port 1, account "0" and
                                // password "0".
                                robotEquipment.setIp("0");
                                robotEquipment.setPort(0);
                                robotEquipment.setAccount("0");
                                robotEquipment.setPassword("0");
                                // New peripheral rows start at version 1, the value that later
                                // versioned updates compare against.
                                robotEquipment.setVersion(1);
                                robotEquipment.setOrgCode(entity.getOrgCode());
                                robotEquipment.setCreator(entity.getCreator());
                                robotEquipment.setLastModifier(entity.getLastModifier());
                                robotEquipment.setCreateTime(new Date());
                                robotEquipment.setLastModifyTime(new Date());
                                robotEquipment.setDeviceType(device.getDeviceType());
                                if (StrUtil.isNotEmpty(device.getConnectParam())) {
                                    if(device.getConnectParam().contains(StatusConstant.CONNECT_PARAM_IP)){
                                        robotEquipment.setIp("1");
                                    }
                                    if(device.getConnectParam().contains(StatusConstant.CONNECT_PARAM_PORT)){
                                        robotEquipment.setPort(1);
                                    }
                                    if(device.getConnectParam().contains(StatusConstant.CONNECT_PARAM_ACCOUNT)){
                                        robotEquipment.setAccount("1");
                                    }
                                    if(device.getConnectParam().contains(StatusConstant.CONNECT_PARAM_PWD)){
                                        robotEquipment.setPassword("1");
                                    }

                                }
                                listData.add(robotEquipment);
                            }
                        }
                    }

                    //读取参数
                    if (StrUtil.isNotEmpty(template.getReadEquipment())) {
                        // Devices from the read list are built the same way, but all their
                        // connection fields stay "0" or 0 because connectParam is never checked
                        // here. A device listed in both arrays gets two rows.
                        JSONArray jsonArray = JSONArray.parseArray(template.getReadEquipment());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = JSONObject.parseObject(String.valueOf(jsonArray.get(i)));
                            ExtEquipmentType device = extEquipmentService.getById(Integer.valueOf(String.valueOf(jsonObject.get("deviceId"))));
                            if (device != null) {
                                RobotEquipment robotEquipment = new RobotEquipment();
                                robotEquipment.setEquipmentTypeId(device.getId());
                                robotEquipment.setName(device.getDeviceName());
                                robotEquipment.setRobotId(entity.getId());
                                robotEquipment.setIp("0");
                                robotEquipment.setPort(0);
                                robotEquipment.setAccount("0");
                                robotEquipment.setPassword("0");
                                robotEquipment.setVersion(1);
                                robotEquipment.setOrgCode(entity.getOrgCode());
                                robotEquipment.setCreator(entity.getCreator());
                                robotEquipment.setLastModifier(entity.getLastModifier());
                                robotEquipment.setCreateTime(new Date());
                                robotEquipment.setLastModifyTime(new Date());
                                robotEquipment.setDeviceType(device.getDeviceType());

                                listData.add(robotEquipment);
                            }
                        }
                    }


                } catch (Exception e) {
                    log.error("获取机器人外设信息异常：" + e.getMessage());
                    throw e;
                }
                // The batch insert runs only when at least one device was found. A zero or
                // negative count throws, which rolls back both the robot and its peripherals.
                if (listData.size() > 0) {
                    if (robotEquipmentService.batchInsert(listData) <= 0) {
                        throw new Exception("批量保存机器人外设异常");
                    }
                }
            }
            // The success result carries the entity, which now includes the id generated by the
            // insert.
            return ResultObj.success(entity);
        } else {
            return ResultObj.failed("保存失败");
        }
    }

    @Override
    public ResultObj updateEntityById(RobotManagement entity) {
        // A null version is rejected before any database access.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        RobotManagement dbModel = this.baseMapper.selectById(entity.getId());

        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        // Example: if the caller sends version 3 and the stored row is at 3, the entity is written
        // as version 4 with WHERE id = ? AND version = 3. If another update moves the row to 4
        // first, a caller still sending 3 is rejected here as stale.
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        } else {
            entity.setVersion(dbModel.getVersion() + 1);
        }
        // The old version is repeated in the filter, so a change landing between the select and
        // this write matches no row and returns the update-failed result.
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<RobotManagement>()
                .eq(RobotManagement::getId, entity.getId())
                .eq(RobotManagement::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    @Override
    public List<Map<String, Object>> getCountStatus(String orgCode, String templateName) {
        return this.baseMapper.getCountStatus(orgCode, templateName);
    }

    @Override
    public List<Map<String, Object>> getCountProvince(String orgCode) {
        return this.baseMapper.getCountProvince(orgCode);
    }

    @Override
    public RobotManagement findByRobotSn(String robotSn) {
        return this.baseMapper.findByRobotSn(robotSn);
    }

    @Override
    public List<Map<String, Object>> getCountTemplate(String orgCode) {
        // Issues one extra getCountStatus query per template row, filtered by the same orgCode and
        // by that row's "template" value; a null value is passed as the text "null". The mapper's
        // list is changed in place, with a statusCount entry added to each map.
        List<Map<String, Object>> retList = this.baseMapper.getCountTemplate(orgCode);
        for (Map<String, Object> tempMap : retList) {
            String templateName = String.valueOf(tempMap.get("template"));
            List<Map<String, Object>> templateStauts = this.baseMapper.getCountStatus(orgCode, templateName);
            tempMap.put("statusCount", templateStauts);
        }
        return retList;
    }

    @Override
    public List<RobotManagement> findByTemplateCommunication(String communication) {
        return this.baseMapper.findByTemplateCommunication(communication);
    }
}
