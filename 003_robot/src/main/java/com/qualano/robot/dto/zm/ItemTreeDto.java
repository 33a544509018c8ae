package com.qualano.robot.dto.zm;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A check item under a device in the room tree.
 */
@Data
@AllArgsConstructor
public class ItemTreeDto {

    private Integer id;

    private String name;
}
