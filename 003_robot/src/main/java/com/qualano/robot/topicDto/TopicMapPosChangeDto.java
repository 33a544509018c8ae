/*
 * Serializable message body that carries only a map code.
 */
package com.qualano.robot.topicDto;

import java.io.Serializable;

public class TopicMapPosChangeDto implements Serializable {

    private static final long serialVersionUID = -3052251793307495558L;
    private String mapCode;

    /**
     * Leaves mapCode null until setMapCode fills it; the other constructor sets it at creation.
     */
    public TopicMapPosChangeDto () {

    }
    public TopicMapPosChangeDto (String mapCode) {
        this.mapCode = mapCode;
    }


    public String getMapCode() {
        return mapCode;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }
}
