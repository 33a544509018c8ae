/*
 * Serializable result of one patrol check: normal, infrared and vision image references, normal
 * and vision video references, a reading with its unit, and area templates; only @Data is used, so
 * there is just a no-arg constructor.
 */
package com.qualano.robot.model;

import com.qualano.robot.dto.AreaTemplateDto;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PatrolledCheckResult implements Serializable {

    private static final long serialVersionUID = -1370897948691393193L;

    private String normalImage;

    private String infraredImage;

    private String visionImage;

    private String value;

    private List<AreaTemplateDto> template;

    private String normalVideo;

    private String visionVideo;

    private String unit;

}
