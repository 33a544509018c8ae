package com.qualano.robot.dto;

import lombok.Builder;
import lombok.Data;

/**
 * Documentation settings a service hands to BaseSwaggerConfig.
 */
@Data
@Builder
public class SwaggerProperties {

    /**
     * Package whose controllers are documented.
     */
    private String apiBasePackage;

    /**
     * Adds an Authorization header to every documented request when true.
     */
    private boolean enableSecurity;

    private String title;

    private String description;

    private String version;

    private String contactName;
}
