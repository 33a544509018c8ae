/*
 * Maps one row of the map-coordinate Excel import template to a RobotMapPos entity. EasyExcel
 * binds columns by index rather than field order, so name is column 1, code column 2, navType
 * column 4 and preCode column 5. toEntity copies the text fields, turns the Chinese point-type and
 * navigation labels into code strings, and fills organisation and audit fields from the current
 * user plus fixed defaults.
 */
package com.qualano.robot.dto;

import com.alibaba.excel.annotation.ExcelProperty;
import com.qualano.robot.annotation.ExcelSelected;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.CurrentUser;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 地图导入
 */
@Data
public class RobotMapPosExcelDto implements Serializable {

    private static final long serialVersionUID = -4480799843195129243L;
    @ExcelProperty(value = {"地图坐标管理导入模板", "地图编码"}, index = 0)
    private String mapCode;

    @ExcelProperty(value = {"地图坐标管理导入模板", "坐标点编码"}, index = 2)
    private String code;

    @ExcelProperty(value = {"地图坐标管理导入模板", "坐标点名称"}, index = 1)
    private String name;

    /**
     * Dropdown choices offered in the template; getTypeInteger matches them by substring.
     */
    @ExcelSelected(source = {"途径点", "充电点", "切换点", "避让点", "终点"})
    @ExcelProperty(value = {"地图坐标管理导入模板", "点位类型"}, index = 3)
    private String type;

    @ExcelProperty(value = {"地图坐标管理导入模板", "前置点编码"}, index = 5)
    private String preCode;

    @ExcelSelected(source = {"巡线模式", "二维码模式", "磁导航模式"})
    @ExcelProperty(value = {"地图坐标管理导入模板", "导航模式"}, index = 4)
    private String navType;

    /**
     * Reads from the dto argument, not this instance, so callers may invoke it on any instance;
     * user must be non-null because its organisation and id are read. The two timestamps come from
     * separate new Date() calls and may differ by a few milliseconds.
     */
    public RobotMapPos toEntity(RobotMapPosExcelDto dto, CurrentUser user) {
        RobotMapPos entity = new RobotMapPos();
        entity.setOrgName(user.getOrgName());
        entity.setMapCode(dto.getMapCode());
        entity.setCode(dto.getCode());
        entity.setName(dto.getName());
        entity.setType(getTypeInteger(dto.getType()));
        entity.setOrgCode(user.getOrgCode());
        entity.setPreCode(dto.getPreCode());
        // New points start with every flag string at "0", version 0, weight 1.0, reversePath 1 and
        // nextFloor 0.
        entity.setCloseSonar("0");
        entity.setDeviceCheck("0");
        entity.setRetsetPos("0");
        entity.setSplitFlag("0");
        entity.setVersion(0);
        entity.setCreateTime(new Date());
        entity.setCreator(user.getUserId());
        entity.setLastModifier(user.getUserId());
        entity.setLastModifyTime(new Date());
        entity.setNavType(getNavTypeInteger(dto.getNavType()));
        entity.setWeight(1.0);
        entity.setReversePath(1);
        entity.setNextFloor(0);
        return entity;
    }

    /**
     * Null or unmatched text falls back to "1". Codes are
     * strings, so "01" is distinct from "1".
     */
    private String getTypeInteger(String type) {
        if (type == null) return "1";
        if (type.contains("途径点")) return "1";
        if (type.contains("充电点")) return "2";
        if (type.contains("切换点")) return "4";
        if (type.contains("避让点")) return "11";
        // Checked last, so a label that also contains an earlier keyword takes that code instead:
        // "充电点终点" yields "2".
        if (type.contains("终点")) return "01";
        return "1";
    }

    /**
     * Matched by substring, so the dropdown text "二维码模式" yields "5"; null or unrecognised text
     * falls back to "4", the same code as line-following.
     */
    private String getNavTypeInteger(String navType) {
        if (navType == null) return "4";
        if (navType.contains("巡线")) return "4";
        if (navType.contains("二维码")) return "5";
        if (navType.contains("磁导航")) return "6";
        return "4";
    }
}
