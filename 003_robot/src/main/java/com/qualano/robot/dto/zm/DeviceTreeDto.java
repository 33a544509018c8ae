package com.qualano.robot.dto.zm;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A device in the room tree, with its check items.
 */
@Data
public class DeviceTreeDto {

    private Integer id;

    private String name;

    private List<ItemTreeDto> items = new ArrayList<>();

    public DeviceTreeDto(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addItem(ItemTreeDto item) {
        items.add(item);
    }
}
