package com.qualano.robot.constant;

/**
 * 机器人常量
 */
public class RobotConstant {

    /**
     * 机器人类型 轨道式
     */
    public static final String ROBOT_TYPE_TRACK = "1";

    /**
     * 机器人类型 轮式1
     */
    public static final String ROBOT_TYPE_WHEELED_1 = "2";

    /**
     * 机器人类型 无变电站版本 轮式2
     */
    public static final String ROBOT_TYPE_WHEELED_2 = "3";

    /**
     * 机器人类型 HXZH
     */
    public static final String ROBOT_TYPE_WHEELED_HXZH = "4";
    /**
     * 机器人类型 调度搬运机器人
     */
    public static final String ROBOT_TYPE_TRANSPORT = "5";

    /**
     * 机器人类型 仿真机器人
     */
    public static final String ROBOT_TYPE_FAKER = "6";

    /**
     * 机器人状态 禁用
     */
    public static final String ROBOT_DISABLED = "-1";

    /**
     * 机器人状态 离线
     */
    public static final String ROBOT_OFFLINE = "0";

    /**
     * 机器人状态 在线
     */
    public static final String ROBOT_ONLINE = "1";

    /**
     * 机器人任务状态 空闲
     */
    public static final String ROBOT_FREE_STATUS = "0";

    /**
     * 机器人任务状态 巡逻中
     */
    public static final String ROBOT_PATROL_STATUS = "1";

    /**
     * 机器人运动状态 充电中
     */
    public static final String ROBOT_CHARGE_STATUS = "2";

    /**
     * 机器人工作模式 free模式
     */
    public static final Integer MODE_FREE = 0;

    /**
     * 机器人工作模式 二维建图
     */
    public static final Integer MODE_2D_MAPPING = 1;
    /**
     * 机器人工作模式 点云建图
     */
    public static final Integer MODE_PB_MAPPING = 2;
    /**
     * 机器人工作模式 导航
     */
    public static final Integer MODE_NAV = 3;
    /**
     * 机器人工作模式 轨道巡检
     */
    public static final Integer MODE_TRACE = 4;
    /**
     * 机器人工作模式 二维码巡检
     */
    public static final Integer MODE_QRCODE = 5;
    /**
     * 机器人工作模式 磁导航巡检
     */
    public static final Integer MODE_MAGNET = 6;
    /**
     * 机器人工作模式 3D建图
     */
    public static final Integer MODE_3D_MAPPING = 7;
    /**
     * 机器人工作模式 Autoware
     */
    public static final Integer MODE_AUTOWARE = 8;
    /**
     * 机器人工作模式 追踪
     */
    public static final Integer MODE_TRACKING = 9;
    /**
     * 机器人工作模式 路径规划
     */
    public static final Integer MODE_PLAN = 10;
    /**
     * 机器人工作模式 摇控
     */
    public static final Integer MODE_JOYSTICK = 11;

    /**
     * 机器人工作模式 二次定位
     */
    public static final Integer MODE_2ND_LOCATION = 12;

    /**
     * 机器人运动状态 开始
     */
    public static final Integer MOTION_START = 0;
    /**
     * 机器人运动状态 停止
     */
    public static final Integer MOTION_STOP = 1;
    /**
     * 机器人运动状态 暂停
     */
    public static final Integer MOTION_PAUSE = 2;
    /**
     * 机器人运动状态 继续
     */
    public static final Integer MOTION_CONTINUE = 3;

    /**
     * 机器人消息队列名称 导航
     */
    public static final  String QUEUE_NAV = "1";
    /**
     * 机器人消息队列名称 轨道
     */
    public static final  String QUEUE_TRACE = "2";
    /**
     * 机器人消息队列名称 二维码
     */
    public static final  String QUEUE_QRCODE = "3";
    /**
     * 机器人消息队列名称 磁导航
     */
    public static final  String QUEUE_MAGNET = "4";
    /**
     * 机器人消息队列名称 追踪
     */
    public static final  String QUEUE_TRACKING = "5";
    /**
     * 机器人消息队列名称 路径规划
     */
    public static final String QUEUE_PLAN = "6";

    /**
     * Operation codes for HX tasks. They are a separate set from the HX_TASK_STATUS_ values, even
     * where the numbers match. They are boxed Integers, so compare them with equals, since ==
     * compares references.
     */
    public static final Integer HX_TASK_EXECUTE = 1;//执行
    public static final Integer HX_TASK_PAUSE = 2;//暂停
    public static final Integer HX_TASK_RESUME = 3;//恢复
    public static final Integer HX_TASK_CANCEL = 4;//取消
    public static final Integer HX_TASK_DELETE = 5;//删除
    public static final Integer HX_TASK_DISABLE = 6;//禁用
    public static final Integer HX_TASK_ENABLE = 7;//启用

    // 任务状态 type  0：待执行，1：执行中，2：删除,i禁用， 3：完成， 4：中断（取消）, 5:运送中， 6：待取货， 7 : 取货完成，8：任务完成

    public static final Integer HX_TASK_STATUS_TODO = 0;//待执行
    /**
     * Status codes stored for HX tasks, as distinct from the operation codes above that request a
     * change; 1 here means running, not execute.
     */
    public static final Integer HX_TASK_STATUS_RUNNING = 1;//执行中
    public static final Integer HX_TASK_STATUS_PAUSE = 2;//删除
    public static final Integer HX_TASK_STATUS_FINISH = 3;//完成
    public static final Integer HX_TASK_STATUS_CANCEL = 4;//中断（取消）

    public static final Integer HX_TASK_STATUS_DELETE = 2;//删除

    /**
     * 地图类型 二维地图
     */
    public static final String MAP_TYPE_2D = "1";

    /**
     * 地图类型 三维地图
     */
    public static final String MAP_TYPE_3D = "2";

    /**
     * 地图类型 高清映像
     */
    public static final String MAP_TYPE_GDMX = "3";

    /**
     * 地图类型 二维码
     */
    public static final String MAP_TYPE_QRCODE = "4";

    /**
     * 地图类型 其他
     */
    public static final String MAP_TYPE_OTHER = "5";

    /**
     * 地图类型 点云图
     */
    public static final String MAP_TYPE_PB = "6";

    /**
     * 点位类型 途径点
     */
    public static final String POS_TYPE_PASS = "1";
    /**
     * 点位类型 充电点
     */
    public static final String POS_TYPE_CHARGE = "2";
    /**
     * 点位类型 等待点
     */
    public static final String POS_TYPE_WAITING = "3";
    /**
     * 点位类型 转到点
     */
    public static final String POS_TYPE_SWITCH = "4";
    /**
     * 点位类型 电梯外等候点
     */
    public static final String POS_TYPE_LIFT_OUTSIDE = "5";

    /**
     * 点位类型 电梯内等候点
     */
    public static final String POS_TYPE_LIFT_INSIDE = "6";

    /**
     * 点位类型 出门开门点
     */
    public static final String POS_TYPE_DOOR_OUTSIDE = "7";

    /**
     * 点位类型 入门开门点
     */
    public static final String POS_TYPE_DOOR_INSIDE = "8";

    /**
     * 点位类型 门内等待点
     */
    public static final String POS_TYPE_DOOR_OPEN = "9";

    /**
     * 点位类型 关门点
     */
    public static final String POS_TYPE_DOOR_CLOSE = "12";

    /**
     * 点位类型 完成点
     */
    public static final String POS_TYPE_FINISH = "10";
    /**
     * 点位类型 避让点
     */
    public static final String POS_TYPE_AVOID = "11";

    /**
     * 点位类型 申请点
     */
    public static final String POS_TYPE_APPLY = "12";

    /**
     * 点位类型 离开点
     */
    public static final String POS_TYPE_LEAVE = "13";

    /**
     * 门控状态 未控制
     */
    public static final String DOOR_CTR_NO= "0";
    /**
     * 门控状态 开门
     */
    public static final String DOOR_CTR_OPEN= "1";

    /**
     * 门控状态 关门
     */
    public static final String DOOR_CTR_CLOSE= "2";

}
