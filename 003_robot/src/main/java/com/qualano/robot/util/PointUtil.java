package com.qualano.robot.util;

public class PointUtil {

    /**
     * 角度计算
     * @param x
     * @param y
     * @param targetX
     * @param targetY
     * @return
     */
    public static float getAngle(Double x,Double y,Double targetX,Double targetY){
        // dx goes first into atan2, so 0° points along +y and 90° along +x, and the result lies in
        // -180..180. A null argument throws NullPointerException on unboxing.
        return (float) Math.toDegrees(Math.atan2(targetX-x,targetY-y));
    }

    /**
     * 两点的欧几里德距离
     * @param x
     * @param y
     * @param targetX
     * @param targetY
     * @return
     */
    public static double getDistance(Double x,Double y,Double targetX,Double targetY){

        double dis=Math.sqrt(
                Math.abs((x-targetX) * (x-targetX) +
                        (y-targetY) *(y-targetY)));
        return dis;
    }

    public static void main(String[] arg){

        double x=381;
        double y=219;


        double targetX=274;
        double targetY=219;


        // Here dx is -107 and dy is 0, so this prints -90.0.
        System.out.println(Math.toDegrees(Math.atan2(targetX-x,targetY-y)));

    }

}
