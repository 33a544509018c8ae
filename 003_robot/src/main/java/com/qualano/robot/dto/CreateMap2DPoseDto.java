package com.qualano.robot.dto;

/**
 * A point of a 2D map, held by CreateMapPosInfoDto. No caller reads its members yet.
 */
public class CreateMap2DPoseDto {
}
