/*
 * Feign client for the robot-equipment service under the jaka path, which moves the arm and
 * reports its state. Most paths end in .do and use POST, while the two error status calls use GET
 * with robotSn. Motion calls post a DTO body, and query calls return ResultObj typed with the
 * pose, status or joint value DTO.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.jaka.CartesianPoseDto;
import com.qualano.robot.dto.jaka.JointMoveDto;
import com.qualano.robot.dto.jaka.JointValueDto;
import com.qualano.robot.dto.jaka.KineInverseDto;
import com.qualano.robot.dto.jaka.LinearMoveDto;
import com.qualano.robot.dto.jaka.RobotStatusDto;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 机械臂操作
 **/
@FeignClient("robot-equipment/jaka")
public interface JakaDao {
    /**
     * 机械臂直线移动到某处并且控制相机拍照
     */
    @PostMapping("linearMove.do")
    ResultObj linearMove(@RequestBody LinearMoveDto linearMoveDto);

    /**
     * 关节角移动到该位置 并且控制相机拍照
     */
    @PostMapping("jointMove.do")
    ResultObj jointMove(@RequestBody JointMoveDto jointMoveDto);

    /**
     *  位置分量对调(x,y,z,rx,ry,rz)
     */
    @PostMapping("getTcpPosition.do")
    ResultObj<CartesianPoseDto> getTcpPosition();

    /**
     * 实时获取机械臂状态
     */
    @PostMapping("getRobotStatus.do")
    ResultObj<RobotStatusDto> getRobotStatus();

    /**
     * 根据直角坐标获取关节角信息
     */
    @PostMapping("kineInverse.do")
    ResultObj<JointValueDto> kineInverse(@RequestBody KineInverseDto kineInverseDto);

    /**
     * Takes no arguments and returns an untyped ResultObj, so callers must read its payload
     * themselves.
     */
    @PostMapping("isInPos.do")
    ResultObj isInPos();

    /**
     * Returns a plain boolean for the robot named by robotSn; a failed call shows up as an
     * exception, not as false.
     */
    @GetMapping("jakaErrorStatus")
    boolean jakaErrorStatus(@RequestParam(value = "robotSn") String robotSn);

    /**
     * Returns nothing, so a caller sees a failed reset only as an exception; pairs with
     * jakaErrorStatus above.
     */
    @GetMapping("resetErrorStatus")
    void resetErrorStatus(@RequestParam(value = "robotSn") String robotSn);

}
