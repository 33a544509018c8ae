/*
 * Describes a payload by its mass and centre of mass, as a Lombok @Data bean.
 */
package com.qualano.robot.dto.jaka;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "负载")
@Data
public class PayLoadDto {

    @ApiModelProperty(value = "负载质量，单位：kg", required = true)
    private double mass;

    @ApiModelProperty(value = "负载质心, 单位：mm", required = true)
    private CartesianTranDto centroid = new CartesianTranDto();

}
