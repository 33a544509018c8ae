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
     * @param robotSn     机器人序列号
     * @param requestId   请求消息ID
     * @return
     */
    ResultObj<QRCodeDto> getQRCode(String robotSn, String requestId);

    /**
     * 控制 充电 电机
     *
     * @param robotSn     机器人序列号
     * @param requestId   请求消息ID
     * @param cmd      1 打开 0 关闭
     * @return
     */
    ResultObj setChargeCmd(String robotSn, String requestId, int cmd);

    /**
     * 设置 抓手 角度
     *
     * @param robotSn      机器人序列号
     * @param requestId    请求消息ID
     * @param grapperAngle 角度
     * @return
     */
    ResultObj setGrapperAngle(String robotSn, String requestId, Integer grapperAngle);

    /**
     * 获取 抓手 信息
     *
     * @param robotSn
     * @return
     */
    ResultObj<GrapperInfoDto> getGrapperInfo(String robotSn, String requestId);

    /**
     * 请求 切换地图
     *
     * @return
     */
    ResultObj switchMap(String requestId, String robotSn, RobotMap robotMap);

    /**
     * 获取 导航 模式
     *
     * @param robotSn
     * @param requestId
     * @return
     */
    ResultObj<Integer> getNavMode(String robotSn, String requestId);

    /**
     * 请求 设置 导航 模式
     *
     * @param robotSn
     * @param requestId
     * @param navMode
     * @return
     */
    ResultObj setNavMode(String robotSn, String requestId, Integer navMode);

    /**
     * 设置 位置 列表
     *
     * @param robotSn
     * @param listId
     * @return
     */
    ResultObj setPoseList(String robotSn, String requestId, Integer listId, List<RobotMapPos> poses);

    /**
     * 控制 顶升 电机
     *
     * @param robotSn
     * @param requestId
     * @param motionId
     * @param motion    7 上升 8 下降
     * @return
     */
    ResultObj cmdMotion(String robotSn, String requestId, Integer motionId, int motion);

    /**
     * 相机 云台 控制
     *
     * @param robotSn
     * @param requestId
     * @param angle     角度
     * @param direct    拍照 方向
     * @param deviceSn  设备id
     * @return
     */
    ResultObj setPtzControl(String robotSn, String requestId, int angle, int direct, int deviceSn);

    /**
     * 升降机构 控制
     *
     * @param robotSn
     * @param requestId
     * @param cmd       6 上升 7 下降
     * @return
     */
    ResultObj setJackingMechanism(String robotSn, String requestId, Integer cmd, Integer type);

    /**
     * 获取 充电 状态
     *
     * @param robotSn
     * @return
     */
    ResultObj<Integer> getChargeStatus(String robotSn, String requestId);

    /**
     * 控制 机器人 移动
     *
     * @param linearSpeed  m/s
     * @param angularSpeed m/s
     * @return
     */
    ResultObj setSpeed(String robotSn, String requestId, String linearSpeed, String angularSpeed);

    /**
     * 获取 电梯 状态
     *
     * @param robotSn
     * @return
     */
    ResultObj<LiftStatusDto> getLiftStatus(String robotSn);

    /**
     * 呼叫 电梯 到 指定 楼层
     *
     * @param startFloor   目标楼层
     * @param currentMap   机器人当前地图
     * @return
     */
    ResultObj callLift(String robotSn, Integer startFloor, Byte currentMap);

    /**
     * 发送 楼层 信息
     *
     * @param sceneId
     * @return
     */
    ResultObj sendFloor(String robotSn, Integer sceneId);

    /**
     * 设置 初始 位置
     *
     * @param robotSn
     * @param x
     * @param y
     * @param theta
     * @return
     */
    ResultObj setInitPos(String robotSn, String requestId, float x, float y, float theta);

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
     * @param avoidingEnabledDto 避障 使能 内容
     */
    ResultObj setUltrasonicEnabled(RobotAvoidingEnabledDto avoidingEnabledDto, String robotSn);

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
    type 0 停止
         6 状态确认
     */
    ResultObj setElevatorSignal(String robotSn, Integer type);

    /**
     * 获取 机器人 电池 信息
     *
     * @param robotSn
     * @param requestId
     * @return
     */
    ResultObj<RobotPowerInfo> getPowerInfo(String robotSn, String requestId);

    /**
     * 前区 门禁 开关 (自动门)
     * OPEN_DOOR(0),
     * CLOSE_DOOR(1)
     * @param robotSn
     * @param ctrl 控制开关
     * @return
     */
    ResultObj setDoorSwitch(String robotSn, Integer ctrl);

    /**
     * 前区 门禁 开关
     *
     * @param robotSn
     * @return
     */
    ResultObj setDoorSwitchByPos(String robotSn, RobotMapPos robotMapPos, Integer ctrl);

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
    ResultObj<Integer> getDoorSwitchStatusByPos(String robotSn, RobotMapPos robotMapPos);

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
     * @param mp3Id
     * @return
     */
    ResultObj setMp3Play(String robotSn, int mp3Id);

    /**
     * 切换机器人云台角度
     */
    ResultObj setRobotXCHeadAngle(RobotHeadAngle headAngle);
    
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
     * @param limit_x_min x轴正方向
     * @param limit_x_max x轴负方向
     * @param limit_y_min y轴正方向
     * @param limit_y_max y轴负方向
     * @param limit_theta_min 旋转最小
     * @param limit_theta_max 旋转最大
     * @return ResultObj
     */
    ResultObj setTraceLimitSpeed(String robotSn, double limit_x_min, double limit_x_max, double limit_y_min, double limit_y_max, double limit_theta_min, double limit_theta_max);

   /**
     * 多门控探距离 获取状态
     * @param robotSn
     * @param doorId 门ID
     * @return
     */
    ResultObj getMultiDoorSwitch(String robotSn, Integer doorId);

    /**
     * 多门控探距离 发送控制
     * @param robotSn
     * @param cmd
     * @param doorId 门ID
     * @return
     */
    ResultObj setMultiDoorSwitch(String robotSn, Integer cmd, Integer doorId);


    /**
     * WEB 实时获取非导航点位
     * @param robotSn
     * @param requestId
     * @param robotMap
     * @return ResultObj
     */
    ResultObj getWebPos(String robotSn, String requestId, RobotMap robotMap);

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
     * @param robotSn
     * @param requestId
     * @return ChassisStatusDto
     */
    ResultObj<ChassisStatusDto> getChassis(String robotSn, String requestId);
}
