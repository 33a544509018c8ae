/*
 * Receives live-stream data from the HCNetSDK real-play callback and feeds it into the playback
 * library through the port held in ConstantsFace. A system-header packet (type 1) claims a free
 * port, opens a real-time stream with that header and a 1 MB buffer, and starts playback; stream
 * packets (type 2) are then pushed into that port. A failed step ends handling of that packet.
 */
package com.qualano.robot.callback;

import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;

public class FRealDataCallBack implements HCNetSDK.FRealDataCallBack_V30 {

    @Override
    public void invoke(NativeLong lRealHandle, int dwDataType, ByteByReference pBuffer, int dwBufSize, Pointer pUser) {
        // 码流回调
        switch (dwDataType) {
            //系统头数据
            case 1:
                // If no port can be obtained, the header is dropped and no stream is opened.
                if (!ConstantsFace.playControl.PlayM4_GetPort(ConstantsFace.m_lPort)) {             //获取播放库未使用的通道号
                    break;
                }
                if (dwBufSize > 0) {
                    if (!ConstantsFace.playControl.PlayM4_SetStreamOpenMode(ConstantsFace.m_lPort.getValue(), 0)) {        //设置实时流播放模式
                        break;
                    }
                    //打开流接口
                    if (!ConstantsFace.playControl.PlayM4_OpenStream(ConstantsFace.m_lPort.getValue(), pBuffer, dwBufSize, 1024 * 1024)) {
                        break;
                    }
                    //播放开始
                    if (!ConstantsFace.playControl.PlayM4_Play(ConstantsFace.m_lPort.getValue(), null)) {
                        break;
                    }
                }
                // 播放开始后继续送入本次数据
            case 2:   //码流数据
                // The header case falls through to here, so its own buffer is also fed in; data is
                // only fed while the port value is not -1.
                if (dwBufSize > 0 && ConstantsFace.m_lPort.getValue() != -1) {
                    if (!ConstantsFace.playControl.PlayM4_InputData(ConstantsFace.m_lPort.getValue(), pBuffer, dwBufSize)) {
                        break;
                    }
                }
                break;
            default: //其他数据
                break;
        }
    }
}
