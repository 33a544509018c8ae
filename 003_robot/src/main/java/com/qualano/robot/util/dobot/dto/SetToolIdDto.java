/*
 * Carries a tool-switch request for one piece of equipment: an equipment id, a toolSetting flag
 * and an index, each with a getter and setter.
 */
package com.qualano.robot.util.dobot.dto;

import java.io.Serializable;

/**
 * 
 * 根据工具夹爪id切换工具
 */
public class SetToolIdDto implements Serializable {

	private Integer equipmentId;
	/**
	 * Primitive, so it reads false until set, while equipmentId and index read null.
	 */
	private boolean toolSetting;
	
	private Integer index;
	public Integer getEquipmentId() {
		return equipmentId;
	}
	public void setEquipmentId(Integer equipmentId) {
		this.equipmentId = equipmentId;
	}
	public boolean isToolSetting() {
		return toolSetting;
	}
	public void setToolSetting(boolean toolSetting) {
		this.toolSetting = toolSetting;
	}
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	
}
