/*
 * Binds a PTZStatus XML root element through JAXB field access. It carries one nested
 * absolute-high DTO.
 */
package com.qualano.robot.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PTZStatus")
public class PtzStatusDto implements Serializable {
    private static final long serialVersionUID = 6001659978373521158L;

    /**
     * With field access, JAXB takes the element name from this field, so the capitalized name must
     * match the XML tag AbsoluteHigh.
     */
    private AbsoluteHighDto AbsoluteHigh;


    public AbsoluteHighDto getAbsoluteHigh() {
        return AbsoluteHigh;
    }

    public void setAbsoluteHigh(AbsoluteHighDto absoluteHigh) {
        AbsoluteHigh = absoluteHigh;
    }
}
