/*
 * Mutable bean for video state: channel number, handle and user id as ints, and a nested Effect
 * reference that stays null until set.
 */
package com.qualano.robot.dto.hxzhTsk;

public class Video {
    private int channelNum;
    private Effect effect;
    /**
     * handle and userId default to 0, which cannot be told apart from a real 0.
     */
    private int handle;
    private int userId;
    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
    public int getChannelNum() {
        return channelNum;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }
    public Effect getEffect() {
        return effect;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }
    public int getHandle() {
        return handle;
    }


    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

}
