/*
 * Holds one inspection-area template row for MyBatis-Plus: the inspection item and meter group it
 * belongs to, four corner poses of the area, four matching command poses, and the names of a
 * visible-light and an infrared image. Every field is a plain string or integer behind
 * hand-written accessors. Pose strings are stored and returned exactly as given, with no parsing
 * or checks.
 */
package com.qualano.robot.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

/**
 * (AreaTemplateMeasurement)实体类
 *
 */
public class AreaTemplateMeasurement implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 区域模板ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 巡检项ID
     */
    private Integer checkItemId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 左下位姿
     */
    private String bottomLeftPos;
    /**
     * 右下位姿
     */
    private String bottomRightPos;
    /**
     * 左上位姿
     */
    private String upperLeftPos;
    /**
     * 右上位姿
     */
    private String upperRightPos;
    /**
     * 左下命令位姿
     */
    private String shotBottomLeftPos;
    /**
     * 右下命令位姿
     */
    private String shotBottomRightPos;
    /**
     * 左上命令位姿
     */
    private String shotUpperLeftPos;
    /**
     * 右上命令位姿
     */
    private String shotUpperRightPos;
    /**
     * 仪表组表号
     */
    private Integer meterGroupId;
    /**
     * 可见光图片名称
     */
    private String normalImage;
    /**
     * 红外图片名称
     */
    private String infraredImage;

    /**
     * Returns null for an object not yet inserted, because IdType.AUTO on the field leaves the key
     * to the database's auto-increment.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCheckItemId() {
        return checkItemId;
    }

    /**
     * Links the template to an inspection item by its integer ID; nothing here checks that the
     * item exists.
     */
    public void setCheckItemId(Integer checkItemId) {
        this.checkItemId = checkItemId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * The four plain corner poses outline the area; each comes back as the raw stored string, so
     * callers must parse it themselves.
     */
    public String getBottomLeftPos() {
        return bottomLeftPos;
    }

    public void setBottomLeftPos(String bottomLeftPos) {
        this.bottomLeftPos = bottomLeftPos;
    }

    public String getBottomRightPos() {
        return bottomRightPos;
    }

    public void setBottomRightPos(String bottomRightPos) {
        this.bottomRightPos = bottomRightPos;
    }

    public String getUpperLeftPos() {
        return upperLeftPos;
    }

    public void setUpperLeftPos(String upperLeftPos) {
        this.upperLeftPos = upperLeftPos;
    }

    public String getUpperRightPos() {
        return upperRightPos;
    }

    public void setUpperRightPos(String upperRightPos) {
        this.upperRightPos = upperRightPos;
    }

    /**
     * The shot-prefixed poses are the command counterparts of the four corners, held in their own
     * fields, so a corner's command pose may differ from its plain pose.
     */
    public String getShotBottomLeftPos() {
        return shotBottomLeftPos;
    }

    public void setShotBottomLeftPos(String shotBottomLeftPos) {
        this.shotBottomLeftPos = shotBottomLeftPos;
    }

    public String getShotBottomRightPos() {
        return shotBottomRightPos;
    }

    public void setShotBottomRightPos(String shotBottomRightPos) {
        this.shotBottomRightPos = shotBottomRightPos;
    }

    public String getShotUpperLeftPos() {
        return shotUpperLeftPos;
    }

    public void setShotUpperLeftPos(String shotUpperLeftPos) {
        this.shotUpperLeftPos = shotUpperLeftPos;
    }

    public String getShotUpperRightPos() {
        return shotUpperRightPos;
    }

    public void setShotUpperRightPos(String shotUpperRightPos) {
        this.shotUpperRightPos = shotUpperRightPos;
    }

    public Integer getMeterGroupId() {
        return meterGroupId;
    }

    /**
     * Accepts null, which leaves the template with no meter group number.
     */
    public void setMeterGroupId(Integer meterGroupId) {
        this.meterGroupId = meterGroupId;
    }

    public String getNormalImage() {
        return normalImage;
    }

    /**
     * Stores only a file name, not image data; the visible-light and infrared names are set
     * independently, and either may stay null.
     */
    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public String getInfraredImage() {
        return infraredImage;
    }

    public void setInfraredImage(String infraredImage) {
        this.infraredImage = infraredImage;
    }

    @Override
    public String toString() {
        // Joins fields by string concatenation, so a null field appears as the text null instead
        // of throwing.
        return "AreaTemplateMeasurement{" +
                "id=" + id +
                ", areaName=" + areaName +
                ", bottomLeftPos=" + bottomLeftPos +
                ", bottomRightPos=" + bottomRightPos +
                ", upperLeftPos=" + upperLeftPos +
                ", upperRightPos=" + upperRightPos +
                ", shotBottomLeftPos=" + shotBottomLeftPos +
                ", shotBottomRightPos=" + shotBottomRightPos +
                ", shotUpperLeftPos=" + shotUpperLeftPos +
                ", shotUpperRightPos=" + shotUpperRightPos +
                '}';
    }
}
