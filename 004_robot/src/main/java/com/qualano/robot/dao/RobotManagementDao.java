package com.qualano.robot.dao;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotManagement;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 机器人管理(robotManagement)表Dao接口
 */
@FeignClient(value = "robot-datasource/robotManagement")
public interface RobotManagementDao {

    /**
     * mybatis 条件分页查询
     *
     * @param current         当前页
     * @param size            页大小
     * @param robotManagement 查询条件
     * @return 分页查询结果
     */
    @PostMapping("findByModelPage")
    PageResultEntity<RobotManagement> findByModelPage(@RequestParam("current") Integer current, @RequestParam("size") Integer size, @RequestBody RobotManagement robotManagement);

    /**
     * 根据参数查询机器信息
     *
     * @param current         当前页
     * @param size            页大小
     * @param robotManagement 机器参数
     * @return 分页查询结果
     */
    @PostMapping("getRobotDetail")
    PageResultEntity<RobotManagement> getRobotDetail(@RequestParam("current") Integer current, @RequestParam("size") Integer size, @RequestBody RobotManagement robotManagement);

    /**
     * mybatis 条件查询
     *
     * @param robotManagement 查询条件
     * @return 查询结果
     */
    @PostMapping("findByModel")
    List<RobotManagement> findByModel(@RequestBody RobotManagement robotManagement);

    /**
     * 根据id查询
     *
     * @param id 主键
     * @return 机器人信息
     */
    @PostMapping("findById")
    RobotManagement findById(@RequestParam("id") Integer id);

    /**
     * 新增数据
     *
     * @param robotManagement 机器人信息
     * @return 执行结果
     */
    @PostMapping("add")
    ResultObj add(@RequestBody RobotManagement robotManagement);

    /**
     * 修改数据
     *
     * @param robotManagement 机器人信息
     * @return 执行结果
     */
    @PostMapping("update")
    ResultObj update(@RequestBody RobotManagement robotManagement);

    /**
     * 物理删除根据id删除，删除成功或失败标志，true成功，false失败
     *
     * @param id 主键
     */
    @DeleteMapping("deleteById")
    boolean deleteById(@RequestParam("id") Integer id);


    /**
     * 根据id数组删除数据删除成功或失败标志，true成功，false失败
     *
     * @param ids 主键数组
     */
    @DeleteMapping("deleteByIds")
    boolean deleteByIds(@RequestParam("id") Integer[] ids);

    /**
     * 获取机器人的状态数量
     *
     * @param orgCode 部门编码
     */
    @PostMapping("getCountStatus")
    ResultObj getCountStatus(@RequestParam("orgCode") String orgCode);

    /**
     * 获取机器人的省份数量
     *
     * @param orgCode 部门编码
     */
    @PostMapping("getCountProvince")
    ResultObj getCountProvince(@RequestParam("orgCode") String orgCode);

    /**
     * 根据机器人topic查找机器人信息
     *
     * @param robotSn 机器人topic
     */
    @PostMapping("findByRobotSn")
    RobotManagement findByRobotSn(@RequestParam("robotSn") String robotSn);

    /**
     * 获取部门下机器人的型号数量
     *
     * @param orgCode 部门编码
     */
    @PostMapping("getCountTemplate")
    ResultObj getCountTemplate(@RequestParam("orgCode") String orgCode);
}
