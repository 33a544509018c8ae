/*
 * Carries one kinematic request: a joint-value DTO, a Cartesian-pose DTO, an equipment id and a
 * Boolean flag, with plain getters and setters over them.
 */
package com.qualano.robot.util.dobot.dto;

public class KineInverseDto {
	private JointValueDto jointValueDto;
	private CartesianPoseDto cartesianPoseDto;
	private Integer equipmentId;
	private Boolean isKineInverse;
	
	/**
	 * Both nested DTOs are created here, so their getters return non-null objects until a setter
	 * is given null; equipmentId and the flag start as null.
	 */
	public KineInverseDto() {
		jointValueDto=new JointValueDto();
		cartesianPoseDto=new CartesianPoseDto();
	}
	
	public JointValueDto getJointValueDto() {
		return jointValueDto;
	}
	public void setJointValueDto(JointValueDto jointValueDto) {
		this.jointValueDto = jointValueDto;
	}
	public CartesianPoseDto getCartesianPoseDto() {
		return cartesianPoseDto;
	}
	public void setCartesianPoseDto(CartesianPoseDto cartesianPoseDto) {
		this.cartesianPoseDto = cartesianPoseDto;
	}

	public Integer getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(Integer equipmentId) {
		this.equipmentId = equipmentId;
	}


	/**
	 * Returns a Boolean that is null until set, so unboxing it into a boolean then throws
	 * NullPointerException.
	 */
	public Boolean getKineInverse() {
		return isKineInverse;
	}

	public void setKineInverse(Boolean kineInverse) {
		isKineInverse = kineInverse;
	}
}
