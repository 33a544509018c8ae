package com.qualano.robot.dto.hxzhWaypoint;

/**
 * A way point of a waypoint file, the same as a task's way point.
 */
public class WayPoints extends com.qualano.robot.dto.hxzhTsk.WayPoints {
}
