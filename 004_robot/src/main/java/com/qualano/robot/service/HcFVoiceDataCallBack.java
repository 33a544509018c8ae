/*
 * Receives voice-talk audio from the SDK and writes only buffers whose byAudioFlag is 1 to a fixed
 * local PCM file; other flags are ignored. Any exception while saving is logged, so nothing is
 * thrown back to the native caller.
 */
package com.qualano.robot.service;

import com.qualano.robot.util.CommonUtil;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.logging.Logger;

public class HcFVoiceDataCallBack  implements HCNetSDK.FVoiceDataCallBack{
    private static final Logger log = Logger.getLogger(HcFVoiceDataCallBack.class.getName());
    @Override
    public void invoke(NativeLong lVoiceComHandle, Pointer pRecvDataBuffer, int dwBufSize, byte byAudioFlag, Pointer pUser) {

        try {
            if (byAudioFlag == 1){
                CommonUtil.byteToFile(pRecvDataBuffer.getByteArray(0, dwBufSize), "d:\\tmp1.pcm");
                log.info("File saved 1,size:"+dwBufSize);
            }

        } catch (Exception e) {
            log.info("save file error:"+ e.getMessage());
        }
    }
}
