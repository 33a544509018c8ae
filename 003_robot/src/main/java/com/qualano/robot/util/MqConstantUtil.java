/*
 * Central list of message-queue topic names as string constants, covering robot power and chassis
 * data, status and online changes, task templates, targets and step results, RFID labels, warnings
 * and voice playback. A publisher and its subscribers must use the same constant, since a topic is
 * matched by its exact string, case included, so the value of TOPIC_ROBOT_FINISH_2D_QUEUE must be
 * kept with its upper-case suffix.
 */
package com.qualano.robot.util;

/**
 * Every member is a public static final String literal, so the compiler copies the value into each
 * class that reads it; after changing a value, recompile all users or they keep sending to the old
 * topic. No constructor is declared, so the implicit public one still exists.
 */
public class MqConstantUtil {

    /**
     *  机器人电源量
     */
    public final static String TOPIC_ROBOT_POWER = "robot-power";
    /**
     * 机器人底盘数据
     */
    public final static String TOPIC_ROBOT_CHASSIS = "robot-chassis";

    /**
     * 订阅机器人参数/信息
     */
    public final static String TOPIC_ROBOT_CHANGE_INFORMATION = "robot-change-information";
    /**
     * 任务时订阅任务模版信息，根据机器人编号分类
     */
    public final static String TOPIC_TEMPLATE_CHANGE_INFORMATION = "template-change-information";
    /**
     * 机器人的在线状态
     */
    public final static String TOPIC_ROBOT_CHANGE_ONLINE = "robot-change-online";

    /**
     * 机器人侧位置变化通知  下行
     */
    public final  static String TOPIC_ROBOT_POS_CHANGE = "robot-map-change-pos";
    /**
     * hxzh 发送的机器人目标点
     */
    public final static String TOPIC_ROBOT_HXZH_TARGET = "robot-hxzh-target";

    /**
     * 上报到hxzh的机器人状态
     */
    public final static String TOPIC_ROBOT_HXZH_TASK_STATUS = "robot-hxzh-task-status";


    /**
     * 发送机器人二维码与位置坐标对应关系信息
     */
    public final static String TOPIC_ROBOT_ANALYSIS_MAP = "hxzh-robot-analysis-map";
    /**
     * 机器人任务状态变更
     */
    public final static String TOPIC_ROBOT_CHANGE_TASK_STATUS = "robot-change-task-status";
    /**
     * robot完成每个步骤时，发送mq信息，主要接收人：接收机器人本体执行状态和结果。更新数据。
     */
    public final static String TOPIC_ROBOT_FINISH_STEP = "robot-finish-step";
    /**
     *  rebot将执行结果传递给Nuc，接受方：将机器人上传过来的数据保存到本地,直接存库。
     */
    public final static String TOPIC_DO_TASK_RESULT_TRANS = "robot-do-task-result-trans";

    /**
     * robot  openapi返回的rabbitmq信息。接受者：数据中转机
     */
    public final static String TOPIC_ROBOT_DO_TASK_ACTION_TRANS = "robot-do-task-action-trans";
    /**
     * 收到2d队列，记录执行结果
     */
    public final static String TOPIC_ROBOT_FINISH_2D_QUEUE = "robot-finish-2d-QUEUE";
    /**
     * rfid标签向外发送
     */
    public final static String TOPIC_ROBOT_RFID_LABEL = "robot-rfid-label";
    /**
     * 通知2d任务到了哪个模块哪个步骤
     */
    public final static String TOPIC_ROBOT_SUBSCRIBE_TOPIC = "robot-subscribe-topic";
    /**
     * 定时机器人状态变化数据
     */
    public final static String TOPIC_QUARTZ_CHANGE_INFO = "robot-quart-change-info";
    /**
     * 机器人底盘与状态数据 定时
     */
    public final static String TOPIC_ROBOT_POWER_AND_STATUS = "robot-power-and-status";
    /**
     * mqros镜像报警信息
     */
    public final static String TOPIC_ROBOT_WARNING_MESSAGE = "robot-warning-message";
    /**
     * 机器人操作语音  在轮对库有放轮对，取轮对，登录，登出，清洁
     */
    public final static String TOPIC_ROBOT_PLAY_VOICE = "robot-play-voice";
}
