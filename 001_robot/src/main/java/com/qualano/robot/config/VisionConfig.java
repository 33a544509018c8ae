/*
 * Holds refreshable vision.jaka endpoint addresses plus patrol and door wait settings, exposed
 * through Lombok-generated getters and setters.
 */
package com.qualano.robot.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@RefreshScope
@Data
public class VisionConfig {
    @Value("${vision.jaka.url.adjust_parallel:''}")
    private String urlAdjustParallel;

    @Value("${vision.jaka.url.get_target_location:''}")
    private String urlGetTargetLocation;

    @Value("${vision.jaka.url.take_photo:''}")
    private String urlTakePhoto;

    @Value("${vision.jaka.url.get_status:''}")
    private String urlGetStatus;

    /**
     * Read from patrol.take.time rather than a vision key; defaults to 10 when unset.
     */
    @Value("${patrol.take.time:10}")
    private Integer waitTime;

    /**
     * The door-open and door-close waits each default to 5 when their keys are unset.
     */
    @Value("${wait.door.open: 5}")
    private Integer waitDoorOpenTime;

    @Value("${wait.door.close: 5}")
    private Integer waitDoorCloseTime;
}
