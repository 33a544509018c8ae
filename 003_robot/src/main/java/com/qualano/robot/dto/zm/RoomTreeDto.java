/*
 * A room node whose children and devices lists start empty; the adders append without any
 * duplicate check.
 */
package com.qualano.robot.dto.zm;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A room in the room tree, with its sub-rooms and devices.
 */
@Data
public class RoomTreeDto {

    private Integer id;

    private String name;

    private List<RoomTreeDto> children = new ArrayList<>();

    private List<DeviceTreeDto> devices = new ArrayList<>();

    /**
     * Declaring this constructor leaves the class without a no-argument one.
     */
    public RoomTreeDto(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addChildren(RoomTreeDto child) {
        children.add(child);
    }

    public void addDevice(DeviceTreeDto device) {
        devices.add(device);
    }
}
