package com.qualano.robot.service;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

/**
 * Stand-in binding for the camera maker's play library: only the functions robot-camera calls,
 * written from its callers. The code loads it off Linux only, so no native stand-in is built.
 */
public interface PlayCtrl extends Library {

    boolean PlayM4_GetPort(IntByReference port);

    boolean PlayM4_SetStreamOpenMode(int port, int mode);

    boolean PlayM4_OpenStream(int port, ByteByReference header, int headerSize, int bufferSize);

    boolean PlayM4_Play(int port, Pointer window);

    boolean PlayM4_InputData(int port, ByteByReference buffer, int size);

    boolean PlayM4_GetPictureSize(int port, IntByReference width, IntByReference height);

    boolean PlayM4_GetJPEG(int port, Pointer buffer, int bufferSize, IntByReference size);

    int PlayM4_GetLastError(int port);
}
