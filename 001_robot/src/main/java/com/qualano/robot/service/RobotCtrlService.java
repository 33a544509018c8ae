package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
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

import java.util.List;

/**
 *  机器人 常用 控制 服务
 */
public interface RobotCtrlService {
    /**
     * 获取机器人当前位置
     *
     * @param robotSn 机器ID
     * @return 机器人位置
     */
    PointEntity getCurrentPos(String robotSn);

    /**
     * 获取底盘前的二维码信息
     *
     * @param type        驱动类型: 底盘、机械手、顶升 "0", "1", "2"
     * @param robotSn     机器人序列号
     * @return
     */
    ResultObj<QRCodeDto> getQRCode(String type, String robotSn);

    /**
     * 控制 充电 电机
     *
     * @param type        驱动类型: 底盘、机械手、顶升 "0", "1", "2"
     * @param robotSn     机器人序列号
     * @param cmd      1 打开 0 关闭
     * @return
     */
    ResultObj setChargeCmd(String type, String robotSn, int cmd);

    /**
     * 设置 抓手 角度
     *
     * @param type         驱动类型: 底盘、机械手、顶升 "0", "1", "2"
     * @param robotSn      机器人序列号
     * @param angle        角度
     * @return
     */
    ResultObj setGrapperAngle(String type, String robotSn, Integer angle);

    /**
     * 获取 抓手 信息
     *
     * @param type
     * @param robotSn
     * @return
     */
    ResultObj<GrapperInfoDto> getGrapperInfo(String type, String robotSn);

    /**
     * 请求 切换地图
     *
     * @return
     */
    ResultObj switchMap(String type, String robotSn, RobotMap map);

    /**
     * 获取 导航 模式
     *
     * @param type
     * @param robotSn
     * @return
     */
    ResultObj<Integer> getNavMode(String type, String robotSn);

    /**
     * 请求 设置 导航 模式
     *
     * @param type
     * @param robotSn
     * @param mode
     * @return
     */
    ResultObj setNavMode(String type, String robotSn, Integer mode);

    /**
     * 设置 位置 列表
     *
     * @param type
     * @param robotSn
     * @param navType
     * @param posList
     * @return
     */
    ResultObj setPoseList(String type, String robotSn, Integer navType, List<RobotMapPos> posList);

    /**
     * 控制 顶升 电机
     *
     * @param type
     * @param robotSn
     * @param navType
     * @param cmd       7 上升 8 下降
     * @return
     */
    ResultObj cmdMotion(String type, String robotSn, Integer navType, int cmd);

    /**
     * 相机 云台 控制
     *
     * @param type
     * @param robotSn
     * @param cmd       PTZ 指令码 (如 75 水平, 77 垂直)
     * @param data1     数据 高位 (角度 / 1000)
     * @param data2     数据 低位 (角度 % 1000)
     * @return
     */
    ResultObj setPtzControl(String type, String robotSn, int cmd, int data1, int data2);

    /**
     * 升降机构 控制
     *
     * @param type
     * @param robotSn
     * @param cmd       6 上升 7 下降
     * @param dist      顶升 距离 mm (可为空)
     * @return
     */
    ResultObj setJackingMechanism(String type, String robotSn, Integer cmd, Integer dist);

    /**
     * 获取 充电 状态
     *
     * @param type
     * @param robotSn
     * @return
     */
    ResultObj<Integer> getChargeStatus(String type, String robotSn);

    /**
     * 控制 机器人 移动
     *
     * @param linerSpeed   m/s
     * @param angularSpeed m/s
     * @return
     */
    ResultObj setSpeed(String type, String robotSn, String linerSpeed, String angularSpeed);

    /**
     * 获取 电梯 状态
     *
     * @param hostIp 电梯 主机 IP
     * @return
     */
    ResultObj<LiftStatusDto> getLiftStatus(String hostIp);

    /**
     * 呼叫 电梯 到 指定 楼层
     *
     * @param hostIp       电梯 主机 IP
     * @param currFloor    当前楼层
     * @param upOrDown     1 上行, 0 下行
     * @return
     */
    ResultObj callLift(String hostIp, Integer currFloor, Byte upOrDown);

    /**
     * 发送 楼层 信息
     *
     * @param hostIp   电梯 主机 IP
     * @param floorNum 目标楼层
     * @return
     */
    ResultObj sendFloor(String hostIp, Integer floorNum);

    /**
     * 设置 初始 位置
     *
     * @param type
     * @param robotSn
     * @param posX
     * @param posY
     * @param yaw
     * @return
     */
    ResultObj setInitPos(String type, String robotSn, float posX, float posY, float yaw);

    /**
     * 获取 导航 雷达 数据
     *
     * @return
     */
    ResultObj getNavLidar(String robotSn);

    /**
     * 控制 导航 雷达
     *
     * @param robotSn
     * @param cmd     0 加入, 1 关闭, 2 关闭电源
     * @return
     */
    ResultObj cmdNavLidar(String robotSn, Integer cmd);

    /**
     * 超声是否需要避障
     *
     * @param dto  避障 使能 内容
     * @param type 驱动类型
     */
    ResultObj setUltrasonicEnabled(RobotAvoidingEnabledDto dto, String type);

    /**
     * 定位光 开关指令
     *
     * @param cmd 1是开，0是关
     * @param robotSn 机器人ID
     */
    Integer cmdLocalizationLight(String robotSn, Integer cmd);

    /**
     * 设置机器人移动速度
     */
    void transPortSetSpeed(String robotSn, Integer speed);

    /*
    前区 电梯 控制 指令
    cmd  0 停止
         6 状态确认
     */
    ResultObj setElevatorSignal(String robotSn, Integer cmd);

    /**
     * 获取 机器人 电池 信息
     *
     * @param type
     * @param robotSn
     * @return
     */
    ResultObj<RobotPowerInfo> getPowerInfo(String type, String robotSn);

    /**
     * 前区 门禁 开关 (自动门)
     * OPEN_DOOR(0),
     * CLOSE_DOOR(1)
     * @param robotSn
     * @param cmd 控制开关
     * @return
     */
    ResultObj setDoorSwitch(String robotSn, Integer cmd);

    /**
     * 前区 门禁 开关
     *
     * @param robotSn
     * @return
     */
    ResultObj setDoorSwitchByPos(String robotSn, RobotMapPos pos, Integer cmd);

    /**
     * 获取 前区 门禁 状态 (mcModbus)
     *
     * @param robotSn
     * @return
     */
    ResultObj<Integer> getDoorSwitchStatus(String robotSn);

    /**
     * 获取 前区 门禁 状态 (mcModbus)
     *
     * @param robotSn
     * @return 0 门关/1 门开
     */
    ResultObj<Integer> getDoorSwitchStatusByPos(String robotSn, RobotMapPos pos);

    /**
     * 获取 机器人 任务 状态
     *
     * @param robotSn
     * @return
     */
    ResultObj<Integer> getTaskStatus(String robotSn);

    /**
     * 停止 导航 移动
     *
     * @param robotSn
     */
    void setStopStatus(String robotSn);

    /**
     * 暂停 移动
     *
     * @param robotSn
     */
    void transPortSetPauseStatus(String robotSn);

    /**
     * 获取机器人实时位姿
     * @param robotSn
     * @return TransRobotPosDto
     */
    TransRobotPosDto transPortGetPose(String robotSn);

    /**
     * 获取机器人 二维码 定位装置的 定位结构 状态  定位开始 定位成功 定位失败
     * @param robotSn
     * @return ResultObj<Integer>
     */
    ResultObj<Integer> getLocation2NDResult(String robotSn);

    /** 发送开始定位 */
    ResultObj cmdLocation2ND(String robotSn);

    /**
     * 控制底盘直移前进
     * @param robotSn
     * @param distance
     * @return
     */
    ResultObj location2NDMoveDistance(String robotSn, Double distance);

    /**
     * 发送二维码绑定的服务器返回的楼层信息
     * @param robotSn
     * @param layout
     * @return
     */
    ResultObj location2NDLayout(String robotSn, int layout);

    /**
     * 扫码绑定的条码 或 二维码 值
     * @param robotSn
     * @param code
     * @return
     */
    ResultObj location2NDCode(String robotSn, int code);

    /**
     * 机器人播放mp3
     * @param robotSn
     * @param fileSn
     * @return
     */
    ResultObj setMp3Play(String robotSn, int fileSn);

    /**
     * 切换机器人云台角度
     */
    ResultObj setRobotXCHeadAngle(RobotHeadAngle robotHeadAngle);
    
    /**
     * 控制点云模式
     * @param robotSn
     * @param cmd
     * @return
     */
    ResultObj ctrlPointsRaw(String robotSn, Integer cmd);

    /**
     *设置低速区域
     * @param robotSn 机器人序列号
     * @param linearX  线速度 x 分量
     * @param linearY  线速度 y 分量
     * @param linearZ  线速度 z 分量
     * @param angularX 角速度 x 分量
     * @param angularY 角速度 y 分量
     * @param angularZ 角速度 z 分量
     * @return ResultObj
     */
    ResultObj setTraceLimitSpeed(String robotSn, double linearX, double linearY, double linearZ, double angularX, double angularY, double angularZ);

   /**
     * 多门控探距离 获取状态
     * @param robotSn
     * @param doorSn 门ID
     * @return
     */
    ResultObj getMultiDoorSwitch(String robotSn, Integer doorSn);

    /**
     * 多门控探距离 发送控制
     * @param robotSn
     * @param doorSn 门ID
     * @param cmd
     * @return
     */
    ResultObj setMultiDoorSwitch(String robotSn, Integer doorSn, Integer cmd);


    /**
     * WEB 实时获取非导航点位
     * @param type
     * @param robotSn
     * @param map
     * @return ResultObj
     */
    ResultObj getWebPos(String type, String robotSn, RobotMap map);

    /**
     * 获取 机器人当前的 RFID
     *
     * @param robotSn
     * @return RfidDto
     */
    ResultObj<RfidDto> getRfid(String robotSn);

    /**
     * 机器人获取当前底盘产品的类型
     *
     * @param type
     * @param robotSn
     * @return ChassisStatusDto
     */
    ResultObj<ChassisStatusDto> getChassis(String type, String robotSn);
}
