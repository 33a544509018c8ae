/*
 * Thin Spring service over RobotMapConvertDao for map-convert records. Each method passes its
 * arguments unchanged to the DAO method of the same name and returns that result. Paging, matching
 * and the contents of each ResultObj are therefore all decided in the DAO.
 */
package com.qualano.robot.service;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.RobotMapConvertDao;
import com.qualano.robot.entity.RobotMapConvert;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 标准机器人从 xx.txt 文件 生成的 xml 配置文件
 */

@Service
public class RobotMapConvertService {
    /**
     * The only collaborator. It is injected by Spring, so the class works only as a managed bean,
     * not when built with new.
     */
    @Autowired
    private RobotMapConvertDao robotMapConvertDao;

    public RobotMapConvert findById(Integer id) {
        return robotMapConvertDao.findById(id);
    }

    public PageResultEntity<RobotMapConvert> findByModelPage(Integer current, Integer size, RobotMapConvert RobotMapConvert) {
        return robotMapConvertDao.findByModelPage(current,size,RobotMapConvert);
    }

    public List<RobotMapConvert> findByModel(RobotMapConvert RobotMapConvert) {
        return robotMapConvertDao.findByModel(RobotMapConvert);
    }

    public ResultObj add(RobotMapConvert robotMapConvert) {
        return robotMapConvertDao.add(robotMapConvert);
    }

    public ResultObj update(RobotMapConvert robotMapConvert) {
        return robotMapConvertDao.update(robotMapConvert);
    }

    public boolean deleteById(Integer id) {
        return robotMapConvertDao.deleteById(id);
    }

    /**
     * Hands the whole id array to the DAO in one call and returns the DAO's boolean unchanged.
     */
    public boolean deleteByIds(Integer[] id) {
        return robotMapConvertDao.deleteByIds(id);
    }
}
