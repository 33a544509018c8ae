package com.qualano.robot.service.impl;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.entity.RobotManagement;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Thin pass-through to RobotManagementDao. Every method returns the dao result unchanged and adds
 * no checks of its own.
 */
@Service
public class RobotManagementService {


	@Autowired
	private RobotManagementDao dao;

    /**
     * 根据主键ID实体
     * @param id
     * @return
     */
    public RobotManagement findById(Integer id){
        return dao.findById(id);
    }

    /**
     * 通过某一实体分页获取参数为实体
     * @param current
     * @param size
     * @param param
     * @return
     */
    public PageResultEntity<RobotManagement> findByModelPage(Integer current, Integer size, RobotManagement param){
        // current and size are forwarded as given, with no defaults or null handling here.
        return dao.findByModelPage(current,size,param);
    }

    /**
     * 通过实体获取列表
     * @param param
     * @return
     */
    public List<RobotManagement> findByModel(RobotManagement param){
        return dao.findByModel(param);
    }

    /**
     * 添加
     * @param model
     * @return
     */
    public ResultObj add(RobotManagement model){
        return dao.add(model);
    }

    /**
     * 修改
     * @param model
     * @return
     */
    public ResultObj update(RobotManagement model){

        return dao.update(model);
    }

    /**
     * 根据ID删除
     * @param id
     * @return
     */
    public boolean deleteById(Integer id){
        return dao.deleteById(id);
    }

    /**
     * 根据ID批量删除
     * @param id
     * @return
     */
    public boolean deleteByIds(Integer[] id){
        // The id array is forwarded as is. Empty or null arrays are left to the dao.
        return dao.deleteByIds(id);
    }

    /**
     * 根据组织数据统计
     * @param orgCode
     * @return
     */
    public ResultObj getCountProvince(String orgCode){
    	return dao.getCountProvince(orgCode);
    }

    /**
     * 根据组织数据统计
     * @param orgCode
     * @return
     */
    public ResultObj getCountStatus(String orgCode){
    	return dao.getCountStatus(orgCode);
    }

    /**
     * 根据sn获取机器人信息
     * @param robotSn
     * @return
     */
    public RobotManagement findByRobotSn(String robotSn){
    	// Whatever the dao yields for an unknown robotSn is returned unchanged.
    	return dao.findByRobotSn(robotSn);
    }

    /**
     * 根据组织数据统计
     * @param orgCode
     * @return
     */
    public ResultObj getCountTemplate(String orgCode){
    	return dao.getCountTemplate(orgCode);
    }

    /**
     * 获取机器人详细信息
     * @param current
     * @param size
     * @param param
     * @return
     */
    public PageResultEntity<RobotManagement> getRobotDetail(Integer current, Integer size, RobotManagement param){
        return dao.getRobotDetail(current, size, param);
    }

}
