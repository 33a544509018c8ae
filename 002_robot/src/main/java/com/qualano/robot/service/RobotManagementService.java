package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotManagement;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 机器人管理表 服务类
 * </p>
 */
public interface RobotManagementService extends IService<RobotManagement> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<RobotManagement> findByModelPage(Page p, RobotManagement obj);

    /**
     *查询机器人详情接口
     * @param page
     * @param robotManagement
     * @return
     */
    List<RobotManagement> getRobotDetail(Page page, RobotManagement robotManagement );

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(RobotManagement oRequest);

    /**
     * 保存机器人信息,同步更新
     *
     * @param oRequest
     * @return ResultObj
     */
    ResultObj saveModel(RobotManagement oRequest) throws Exception;

    /**
     * 根据省份、状态进行数量统计
     *
     * @param province
     * @param status
     * @return
     */
    List<Map<String, Object>> getCountStatus(String province, String status);

    /**
     * 按省份统计机器人数量
     *
     * @param isGrid
     * @return
     */
    List<Map<String, Object>> getCountProvince(String isGrid);

    /**
     * 根据机器人编号获取机器人信息
     *
     * @param robotSn
     * @return
     */
    RobotManagement findByRobotSn(String robotSn);

    /**
     * 根据模板统计各状态数量
     *
     * @param isGrid
     * @return
     */
    List<Map<String, Object>> getCountTemplate(String isGrid);

    /**
     * 根据连接模式查询各个机器人实列
     *
     * @param templateCommunication
     * @return
     */
    List<RobotManagement> findByTemplateCommunication(String templateCommunication);
}
