/*
 * Top-level holder for a list of WayPoints, kept and returned as the same reference and null until
 * set.
 */
package com.qualano.robot.dto.hxzhWaypoint;

import java.util.List;

public class WaypointJsonRootBean{
    private List<WayPoints> wayPoints;
    public void setWayPoints(List<WayPoints> wayPoints) {
         this.wayPoints = wayPoints;
     }
     public List<WayPoints> getWayPoints() {
         return wayPoints;
     }

}
