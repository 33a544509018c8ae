/*
 * Reads the configured project name once, when Spring calls the property setter while creating
 * this component, and turns it into static flags and a static name that other code reads. A
 * missing property arrives as null and is stored as an empty string. Each known abbreviation turns
 * on its own flag, and two of them also turn on camera-parameter checking. The enum supplies the
 * abbreviations compared against and a map from abbreviation to display name, which is used only
 * for the startup log line.
 */
package com.qualano.robot.constants;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 项目常量
 */
@Component
public class ProjectConstants {

    private final static Logger log = LoggerFactory.getLogger(ProjectConstants.class);

    @AllArgsConstructor
    public enum ProjectNameEnum {

        JXGYLD("JXGYLD", "甲矿高压履带"),
        HN("HN", "乙方风电场"),
        JXJCF("JXJCF", "甲矿井上绞车房"),
        NDSDJXB("NDSDJXB", "丙方机械臂"),
        ZMLS("ZMLS", "丁方轮式"),
        ZMLD("ZMLD", "丁方履带");

        /**
         * Filled once in the static block, keyed by abbreviation with the display name as value;
         * any abbreviation not listed returns null.
         */
        public static Map<String,String> NAME_MAP;
        static {
            NAME_MAP = new HashMap<>();
            for(ProjectNameEnum anEnum : ProjectNameEnum.values()) {
                NAME_MAP.put(anEnum.abbr,anEnum.name);
            }
        }

        public String getCode() {
            return abbr;
        }
        public String abbr;
        private String name;

    }


    @Value("${hit.project.name:#{null}}")
    public void setProjectName(String projectName){
        // A null property becomes an empty string, so PROJECT_NAME is never null after this runs.
        // An empty name matches no abbreviation, so every flag keeps its false default.
        projectName = Optional.ofNullable(projectName).orElse("");
        PROJECT_NAME = projectName;

        /* 高压履带项目 */
        if (Objects.equals(ProjectNameEnum.JXGYLD.abbr,projectName)){
            isJXGYLD = true;
            // Camera-parameter checking is switched on by two projects, this one and ZMLS. This
            // method only ever sets flags to true and never resets them.
            needCheckCameraParam = true;
        }
        /* 风电场项目 */
        if (Objects.equals(ProjectNameEnum.HN.abbr,projectName)){
            isHN = true;
        }
        /* 机械臂项目 */
        if (Objects.equals(ProjectNameEnum.NDSDJXB.abbr,projectName)){
            isNDSDJXB = true;
        }

        /* 井上绞车房项目 */
        if (Objects.equals(ProjectNameEnum.JXJCF.abbr,projectName)){
            //此项目很简单，就要云台有就先打正前方，扫描二维码
            isPtzNeedTurnFront = true;
        }
        /* 轮式项目 */
        if (Objects.equals(ProjectNameEnum.ZMLS.abbr,projectName)){
            isZMLS = true;
            needCheckCameraParam = true;
        }
        /* 履带项目 */
        if (Objects.equals(ProjectNameEnum.ZMLD.abbr,projectName)){
            isZMLD = true;
        }

        // "HN", for example, logs its display name from NAME_MAP; an empty or unknown name logs
        // null.
        log.info("项目名称：{}",ProjectNameEnum.NAME_MAP.get(PROJECT_NAME));
    }

    public static String PROJECT_NAME;

    /**
     * 是否为高压履带
     */
    public static boolean isJXGYLD = false;
    /**
     * 是否为风电场项目
     */
    public static boolean isHN = false;

    /**
     * 是否为机械臂项目
     */
    public static boolean isNDSDJXB = false;

    /**
     * 是否为轮式/履带项目
     */
    public static boolean isZMLS = false;
    public static boolean isZMLD = false;

    /**
     * 云台是否需要先转到正前方
     */
    public static boolean isPtzNeedTurnFront = false;

    /**
     * 是否需要校验相机参数
     */
    public static boolean needCheckCameraParam = false;
}
