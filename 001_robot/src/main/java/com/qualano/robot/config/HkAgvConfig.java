/*
 * Holds the hk.agv settings, reloadable at runtime through RefreshScope and read through Lombok
 * accessors; an unset enable key means disabled, and an unset wait time means zero.
 */
package com.qualano.robot.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@RefreshScope
@Data
public class HkAgvConfig {
    @Value("${hk.agv.url.enable:false}")
    private Boolean enable;

    @Value("${hk.agv.url:''}")
    private String url;

    @Value("${hk.agv.wait.time:0}")
    private Integer waitTimes;

    @Value("${hk.agv.code:''}")
    private String agvCode;
}
