package com.qualano.robot.dto;

import lombok.Data;

/**
 * One repair area in HxRepairAreasDto. No caller reads its members yet.
 */
@Data
public class HxRepairAreaDto {
}
