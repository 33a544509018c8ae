/*
 * Mutable, serializable event describing the progress of one robot's patrol run: template steps
 * still waiting and those already finished, the check record id, the arrival result code and
 * message, the current robot patrol step, a list of position ids and the check result. The step
 * and position lists are LinkedList fields, which suits taking steps off the front of one list and
 * appending them to the other in order. The accessors hand out and store the list references
 * themselves, so a change made through a returned list is seen by every holder of the same event.
 */
package com.qualano.robot.model;

import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.TemplatePatrolStep;

import java.io.Serializable;
import java.util.LinkedList;

public class PatrolledEvent implements Serializable {

    /**
     * Fixed version id so serialized events stay readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = -6354014127714145812L;

    /**
     * Builds the text from every field, calling toString on each step list, the robot entity, the
     * patrol step and the check result, so long step lists give long log lines.
     */
    @Override
    public String toString() {
        return "PatrolledEvent{" +
                "waitStep=" + waitStep +
                ", finishStep=" + finishStep +
                ", robotManagement=" + robotManagement +
                ", checkRecordId=" + checkRecordId +
                ", resultCode='" + resultCode + '\'' +
                ", msg='" + msg + '\'' +
                ", robotPatrolStep=" + robotPatrolStep +
                ", posIdList=" + posIdList +
                ", checkResult=" + checkResult +
                '}';
    }

    /**
     * 逻辑上还剩多少步
     */
    private LinkedList<TemplatePatrolStep> waitStep;

    /**
     * 已完成的步骤
     */
    private LinkedList<TemplatePatrolStep> finishStep;

    /**
     * 机器人
     */
    private RobotManagement robotManagement;

    /**
     * 点检id
     */

    private Integer checkRecordId;

    /**
     * 到点结果
     */
    private String resultCode;

    /**
     * 信息
     */
    private String msg;

    /**
     * robotPatrolStep
     */
    private RobotPatrolStep robotPatrolStep;

    /**
     * 点位列表
     */
    private LinkedList<Integer> posIdList;

    /**
     * 点检结果
     */
    private PatrolledCheckResult checkResult;

    /**
     * Returns the stored list itself, not a copy; removing the next step from it changes this
     * event's pending steps.
     */
    public LinkedList<TemplatePatrolStep> getWaitStep() {
        return waitStep;
    }

    public void setWaitStep(LinkedList<TemplatePatrolStep> waitStep) {
        this.waitStep = waitStep;
    }

    /**
     * Returns the stored list itself, so appending a completed step here updates the event
     * directly.
     */
    public LinkedList<TemplatePatrolStep> getFinishStep() {
        return finishStep;
    }

    public void setFinishStep(LinkedList<TemplatePatrolStep> finishStep) {
        this.finishStep = finishStep;
    }

    public RobotManagement getRobotManagement() {
        return robotManagement;
    }

    public void setRobotManagement(RobotManagement robotManagement) {
        this.robotManagement = robotManagement;
    }

    public Integer getCheckRecordId() {
        return checkRecordId;
    }

    /**
     * Takes a boxed Integer, so an unset check record id stays null rather than zero.
     */
    public void setCheckRecordId(Integer checkRecordId) {
        this.checkRecordId = checkRecordId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RobotPatrolStep getRobotPatrolStep() {
        return robotPatrolStep;
    }

    public void setRobotPatrolStep(RobotPatrolStep robotPatrolStep) {
        this.robotPatrolStep = robotPatrolStep;
    }

    public PatrolledCheckResult getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(PatrolledCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * Returns the live list; its Integer elements may include null, as LinkedList allows.
     */
    public LinkedList<Integer> getPosIdList() {
        return posIdList;
    }

    public void setPosIdList(LinkedList<Integer> posIdList) {
        this.posIdList = posIdList;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
