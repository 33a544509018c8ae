/*
 * Wraps RobotCtrlDao as the robot-control service: almost every method hands its arguments to a
 * matching DAO call and returns the DAO's result unchanged. Most methods carry Spring Retry's
 * @Retryable, so an exception thrown by the DAO re-runs the whole method after a back-off, while a
 * returned failure code is passed back without any retry. A few methods add logic of their own:
 * getCurrentPos turns a raw position map into a PointEntity, setChargeCmd clears the shared charge
 * flag in BussinessConstants, and the door methods split a point's comma-separated door numbers
 * into one DAO call per door, pausing one second after each.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.dao.RobotCtrlDao;
import com.qualano.robot.dto.ChassisStatusDto;
import com.qualano.robot.dto.GrapperInfoDto;
import com.qualano.robot.dto.LiftStatusDto;
import com.qualano.robot.dto.QRCodeDto;
import com.qualano.robot.dto.RfidDto;
import com.qualano.robot.dto.RobotAvoidingEnabledDto;
import com.qualano.robot.dto.RobotHeadAngle;
import com.qualano.robot.dto.RobotPowerInfo;
import com.qualano.robot.dto.kafka.TransRobotPosDto;
import com.qualano.robot.entity.PointEntity;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.service.RobotCtrlService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;

/**
 * Registered under the explicit bean name robotCtrlService; the retry annotations act only on
 * calls that come in through the Spring proxy of this bean.
 */
@Service("robotCtrlService")
public class RobotCtrlServiceImpl implements RobotCtrlService {

    private static final Logger log = LoggerFactory.getLogger(RobotCtrlServiceImpl.class);

    /**
     * Sole collaborator: each method below does its remote work only through this DAO.
     */
    @Autowired
    private RobotCtrlDao robotCtrlDao;

    /**
     * Up to 10 attempts spaced a fixed 1 s apart (multiplier 1 keeps the delay constant), so a DAO
     * that keeps throwing holds the caller about 9 s before the last exception escapes.
     */
    @Retryable(maxAttempts = 10, backoff = @Backoff(delay = 1000L, multiplier = 1))
    @Override
    public PointEntity getCurrentPos(String robotSn) {

        PointEntity pointEntity = new PointEntity();

        // Only a success code is parsed; any other code returns null at once, with no retry,
        // because a returned failure is not an exception.
        ResultObj resultObj = robotCtrlDao.getRobotOriginPos("3", robotSn);
        if (resultObj.getCode() == ResultCode.SUCCESS.getCode()) {
            // Data must be a map holding a nested "pos" map; a missing "pos" throws
            // NullPointerException, which counts as a failure and starts another attempt.
            Map<String, Object> ret = (Map<String, Object>) resultObj.getData();
            Map<String, Object> pos = (Map<String, Object>) ret.get("pos");
            // String.valueOf accepts numbers and numeric strings alike, e.g. 1.5 or "1.5" both
            // give 1.5f; a missing key becomes "null" and Float.parseFloat throws
            // NumberFormatException, which again leads to a retry.
            pointEntity.setX(Float.parseFloat(String.valueOf(pos.get("x"))));
            pointEntity.setY(Float.parseFloat(String.valueOf(pos.get("y"))));
            pointEntity.setZ(Float.parseFloat(String.valueOf(pos.get("z"))));
            pointEntity.setYaw(Float.parseFloat(String.valueOf(pos.get("yaw"))));
            return pointEntity;
        }
        return null;
    }


    /*
     *获取二维码标签
     *type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<QRCodeDto> getQRCode(String type, String robotSn) {
        // Five attempts with doubling back-off: waits of 2, 4, 8 and 16 s, so up to 30 s pass
        // before the fifth exception is thrown; the other five-attempt methods with multiplier 2
        // follow the same schedule.
        return robotCtrlDao.getQRCode(type, robotSn);
    }

    /*
     *下发充电指令
     * cmd=0表示终止，cmd=1表示充电  type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setChargeCmd(String type, String robotSn, int cmd) {
        // Starts as the failed result, so a DAO exception still yields a failed ResultObj, which
        // then carries the exception message.
        ResultObj resultObj = ResultObj.failed();
        try {
            resultObj = robotCtrlDao.setChargeCmd(type, robotSn, cmd);
            // 下发停止充电后清除充电标记
            if (cmd == 0) {
                // The flag is dropped as soon as the stop command returns, whatever code the DAO
                // reports; if the DAO throws, control jumps to the catch and the flag stays in the
                // map.
                BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(robotSn);
            }
        } catch (Exception e) {
            // The exception is kept only as the message and not rethrown, so a DAO error comes
            // back as a failed result instead of re-running the method.
            resultObj.setMsg(e.getMessage());
        }
        return resultObj;
    }

    /*
     *下发夹爪角度 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setGrapperAngle(String type, String robotSn, Integer angle) {
        ResultObj resultObj = ResultObj.failed();
        try {
            resultObj = robotCtrlDao.setGrapperAngle(type, robotSn, angle);
        } catch (Exception e) {
            // Same pattern as setChargeCmd: a DAO exception becomes the message of a failed result
            // rather than propagating.
            resultObj.setMsg(e.getMessage());
        }
        return resultObj;
    }

    /*
     *获取夹爪信息 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<GrapperInfoDto> getGrapperInfo(String type, String robotSn) {
        return robotCtrlDao.getGrapperInfo(type, robotSn);
    }

    /*
     *下发地图变化指令 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj switchMap(String type, String robotSn, RobotMap map) {
        return robotCtrlDao.switchMap(type, robotSn, map);
    }


    /*
     *获取导航模式 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<Integer> getNavMode(String type, String robotSn) {
        return robotCtrlDao.getNavMode(type, robotSn);
    }

    /*
     *设置导航模式 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setNavMode(String type, String robotSn, Integer mode) {
        return robotCtrlDao.setNavMode(type, robotSn, mode);
    }

    /*
     *下发点位list 指令  type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setPoseList(String type, String robotSn, Integer navType, List<RobotMapPos> posList) {
        return robotCtrlDao.setPoseList(type, robotSn, navType, posList);
    }

    /*
     *控制指令 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj cmdMotion(String type, String robotSn, Integer navType, int cmd) {
        // 等待1s
        try {
            // Each call, including each retried attempt, waits 1 s before sending the motion
            // command; an interruption only cuts the wait short and the command is still sent.
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        return robotCtrlDao.cmdMotion(type, robotSn, navType, cmd);
    }

    /*
     *设置PTZ指令 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setPtzControl(String type, String robotSn, int cmd, int data1, int data2) {
        return robotCtrlDao.setPtzControl(type, robotSn, cmd, data1, data2);
    }

    /*
     *设置顶升mm指令 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setJackingMechanism(String type, String robotSn, Integer cmd, Integer dist) {
        return robotCtrlDao.setJackingMechanism(type, robotSn, cmd, dist);
    }

    /*
     * 获取充电状态 0待机，1正在充电，2充电完成，3充电失败 type：底盘、机械手、顶升"0", "1", "2"
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<Integer> getChargeStatus(String type, String robotSn) {
        return robotCtrlDao.getChargeStatus(type, robotSn);
    }

    /*
     * 设置速度,linear_velocity  angular_velocity 均为字符串类型
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setSpeed(String type, String robotSn, String linerSpeed, String angularSpeed) {
        // Both speeds pass through as strings, with no parsing or range check in this layer.
        return robotCtrlDao.setSpeed(type, robotSn, linerSpeed, angularSpeed);
    }

    /*
     * 获取电梯状态
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<LiftStatusDto> getLiftStatus(String hostIp) {
        return robotCtrlDao.getLiftStatus(hostIp);
    }

    /*
     * 呼叫电梯
     * upOrDown:1上行，0下行
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj callLift(String hostIp, Integer currFloor, Byte upOrDown) {
        return robotCtrlDao.callLift(hostIp, currFloor, upOrDown);
    }

    /*
     * 发送目标楼层
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj sendFloor(String hostIp, Integer floorNum) {
        return robotCtrlDao.sendFloor(hostIp, floorNum);
    }

    /*
     * 给机器人设置位姿,x，y，angle
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setInitPos(String type, String robotSn, float posX, float posY, float yaw) {
        return robotCtrlDao.setInitPos(type, robotSn, posX, posY, yaw);
    }

    /*
     * 获取雷达状态
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj getNavLidar(String robotSn) {
        return robotCtrlDao.getNavLidar(robotSn);
    }

    /*
     * 设置雷达状态
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj cmdNavLidar(String robotSn, Integer cmd) {
        return robotCtrlDao.cmdNavLidar(robotSn, cmd);
    }

    /*
     * 设置超声屏蔽
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setUltrasonicEnabled(RobotAvoidingEnabledDto dto, String type) {
        return robotCtrlDao.setUltrasonicEnabled(dto, type);
    }

    /*
     * 设置定位灯状态 type：底盘、机械手、顶升"0", "1", "2"
     *
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public Integer cmdLocalizationLight(String robotSn, Integer cmd) {
        // Returns the DAO's Integer directly rather than a ResultObj, so callers get no result
        // code.
        return robotCtrlDao.cmdLocalizationLight(robotSn, cmd);
    }

    /*
     * 运控接口下发速度
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public void transPortSetSpeed(String robotSn, Integer speed) {
        // The Integer speed is widened to a double; a null speed throws NullPointerException
        // before the DAO is reached, and that exception is retried like any other.
        robotCtrlDao.transPortSetRobotSpeed(robotSn, speed.doubleValue(), 0);
    }

    /*
     * 调度设置电梯信号
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setElevatorSignal(String robotSn, Integer cmd) {
        return robotCtrlDao.setElevatorSignal(robotSn, cmd);
    }

    /**
     * 电量信息
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<RobotPowerInfo> getPowerInfo(String type, String robotSn) {
        return robotCtrlDao.getPowerInfo(type, robotSn);
    }

    /*
     *设置电子门释放 1:开门；0：关门
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj setDoorSwitch(String robotSn, Integer cmd) {
        return robotCtrlDao.setDoorSwitch(robotSn, cmd);
    }

    @Override
    public ResultObj setDoorSwitchByPos(String robotSn, RobotMapPos pos, Integer cmd) {
        try {
            // A point with door numbers, e.g. "2,5", switches each listed door in order; a blank
            // value falls back to the single-door command. A null pos throws here and ends in the
            // failed result from the catch.
            if(StrUtil.isNotBlank(pos.getDoorSn())){
                String[] doorSn = pos.getDoorSn().split(",");
                for (String s : doorSn) {
                    // Integer.valueOf rejects padded entries such as " 5", which ends in the
                    // failed result from the catch; doors already switched stay switched.
                    ResultObj resultObj = robotCtrlDao.setMultiDoorSwitch(robotSn,Integer.valueOf(s),cmd);
                    // The pause runs after every door, the last one included, and before the
                    // result check, so two doors take at least 2 s.
                    Thread.sleep(1000);
                    // The first door whose result is not a success code stops the loop, and its
                    // result is returned unchanged.
                    if(resultObj.getCode()!= ResultObj.success().getCode()){
                        return resultObj;
                    }
                }
                return ResultObj.success();
            }else{
                return robotCtrlDao.setDoorSwitch(robotSn, cmd);
            }
        } catch (Exception e) {
            log.error("设置门禁开关异常", e);
            return ResultObj.failed();
        }
    }

    /**
     * 电子门开关状态 "door_close": 0(全关闭)，1(全开启)，2(半开)
     *
     * @param robotSn
     * @return
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<Integer> getDoorSwitchStatus(String robotSn) {
        try {
            // Any DAO exception is reported as a success code with data -1, so callers must check
            // the data, not only the code, to spot an unknown status.
            return robotCtrlDao.getDoorSwitchStatus(robotSn);
        } catch (Exception e) {
            return ResultObj.success(-1);
        }
    }

    @Override
    public ResultObj<Integer> getDoorSwitchStatusByPos(String robotSn, RobotMapPos pos) {
        try {
            // Example for doors "1,2,3" reporting 1, 1, 0: status goes -1, then 1, 1, then 2, and
            // once it is 2 it stays 2 whatever later doors report.
            if(StrUtil.isNotBlank(pos.getDoorSn())){
                String[] doorSn = pos.getDoorSn().split(",");
                // Statuses are combined: doors that all report the same status give that status,
                // mixed statuses give 2 (half open). A null status or a bad door number ends in
                // the -1 result below.
                int status = -1;
                for (String s : doorSn) {
                    ResultObj<Integer> resultObj = robotCtrlDao.getMultiDoorSwitch(robotSn,Integer.valueOf(s));
                    // A non-success result from any door is returned as is, and the statuses
                    // already read are dropped.
                    if(resultObj.getCode()!= ResultObj.success().getCode()){
                        return resultObj;
                    }
                    int data = resultObj.getData();
                    status = (status == -1 || status == data) ? data : 2;
                    // One-second pause after each door, so n doors take at least n seconds.
                    Thread.sleep(1000);
                }
                return ResultObj.success(status);
            }else{
                return robotCtrlDao.getDoorSwitchStatus(robotSn);
            }
        } catch (Exception e) {
            return ResultObj.success(-1);
        }
    }


    /*
     *获取task_status状态
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 1))
    @Override
    public ResultObj<Integer> getTaskStatus(String robotSn) {
        // Multiplier 1 here gives a fixed 2 s between the five attempts, 8 s of waiting in all,
        // unlike the doubling waits used elsewhere.
        return robotCtrlDao.getTaskStatus(robotSn);
    }

    /*
     * 设置停止位置
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public void setStopStatus(String robotSn) {
        robotCtrlDao.setStopStatus(robotSn);
    }

    /*
     * 设置暂停态位置
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public void transPortSetPauseStatus(String robotSn) {
        robotCtrlDao.setPauseStatus(robotSn);
    }

    /*
     * 外调获取机器人当前位姿
     * */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public TransRobotPosDto transPortGetPose(String robotSn) {
        // Returns the DAO's TransRobotPosDto directly, not wrapped in a ResultObj.
        return robotCtrlDao.getRobotPos(robotSn);
    }

    /**
     * 获取2D激光当前定位状态，1：代表激光当前可用；值为1时，可以发布目标点位，定位状态为非1时，不可以发布目标点
     *
     * @param robotSn
     * @return 0：未合并地图；1：已开始定位；2：已完成定位；3：定位失败
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj<Integer> getLocation2NDResult(String robotSn) {
        return robotCtrlDao.getLocation2NDResult(robotSn);
    }

    /**
     * 激光云平台控制合图定位
     *
     * @param robotSn
     * @return
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj cmdLocation2ND(String robotSn) {
        return robotCtrlDao.cmdLocation2ND(robotSn);
    }

    /**
     * 运控2D激光定位功能，当前移动的距离 单位m
     *
     * @param robotSn
     * @param distance
     * @return
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj location2NDMoveDistance(String robotSn, Double distance) {
        return robotCtrlDao.location2NDMoveDistance(robotSn, distance);
    }

    /**
     * 运控2D激光定位功能，当前移动的方向|移动模式 1: 停止 2: 前 3: 后 4: 左 5: 右 6: 左前 7: 左后 8: 右前 9: 右后 10: 顺时针转向 11: 逆时针转向
     *
     * @param robotSn
     * @param layout
     * @return
     */
    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj location2NDLayout(String robotSn, int layout) {
        return robotCtrlDao.location2NDLayout(robotSn, layout);
    }

    @Retryable(maxAttempts = 5, backoff = @Backoff(delay = 2000L, multiplier = 2))
    @Override
    public ResultObj location2NDCode(String robotSn, int code) {
        return robotCtrlDao.location2NDCode(robotSn, code);
    }

    /**
     * 播放MP3文件
     *
     * @param robotSn
     * @param fileSn
     * @return
     */
    @Override
    public ResultObj setMp3Play(String robotSn, int fileSn) {
        // This method and every one below it carry no @Retryable: one attempt per call, and DAO
        // exceptions reach the caller directly.
        return robotCtrlDao.setMp3Play(robotSn, fileSn);
    }

    @Override
    public ResultObj setRobotXCHeadAngle(RobotHeadAngle robotHeadAngle) {
        return robotCtrlDao.setRobotXCHeadAngle(robotHeadAngle);
    }

    @Override
    public ResultObj ctrlPointsRaw(String robotSn, Integer cmd) {
        return robotCtrlDao.ctrlPointsRaw(robotSn, cmd);
    }

    @Override
    public ResultObj setTraceLimitSpeed(String robotSn, double linearX, double linearY, double linearZ, double angularX, double angularY, double angularZ) {
        return robotCtrlDao.setTraceLimitSpeed(robotSn, linearX, linearY, linearZ, angularX, angularY, angularZ);
    }

    @Override
    public ResultObj getMultiDoorSwitch(String robotSn, Integer doorSn) {
        // The same single-door query that getDoorSwitchStatusByPos loops over, offered here
        // without the pause or the combining of statuses.
        return robotCtrlDao.getMultiDoorSwitch(robotSn,doorSn);
    }

    @Override
    public ResultObj setMultiDoorSwitch(String robotSn, Integer doorSn, Integer cmd) {
        return robotCtrlDao.setMultiDoorSwitch(robotSn,doorSn,cmd);
    }

    @Override
    public ResultObj getWebPos(String type, String robotSn, RobotMap map) {
        return robotCtrlDao.getWebPos(type,robotSn,map);
    }

    @Override
    public ResultObj<RfidDto> getRfid(String robotSn) {
        return robotCtrlDao.getRfid(robotSn);
    }

    @Override
    public ResultObj<ChassisStatusDto> getChassis(String type, String robotSn) {
        return robotCtrlDao.getChassis(type, robotSn);
    }

}
