/*
 * A tree node that nests its own type through children, which starts empty so nodes can be
 * appended without a null check.
 */
package com.qualano.robot.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A node of the organisation and menu trees.
 */
@Data
public class SysOrgTreeDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer pId;

    private String key;

    private String label;

    private String type;

    private boolean display;

    private boolean checked;

    private List<SysOrgTreeDto> children = new ArrayList<>();

    /**
     * Lombok skips its own getPId because a method with the same name, ignoring case, already
     * exists.
     */
    public Integer getpId() {
        return pId;
    }

    public void setpId(Integer pId) {
        this.pId = pId;
    }
}
