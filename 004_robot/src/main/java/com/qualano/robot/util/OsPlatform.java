/*
 * Maps the JVM's os.name value to the native network SDK library file to load, falling back to the
 * Windows entry for any name that is not an exact key. The lookup map is built once, when the
 * class initialises, from each constant's name.
 */
package com.qualano.robot.util;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 操作系统平台及对应的SDK库文件
 */
public enum OsPlatform {
    Any("any", "HCNetSDK"),
    Linux("Linux","libhcnetsdk.so"),
    Mac_OS("Mac OS","libhcnetsdk.so"),
    Mac_OS_X("Mac OS X","libhcnetsdk.so"),
    Windows("Windows","HCNetSDK");

    public static Map<String, OsPlatform> CMD_LOOKUP = new HashMap<>();
    private String name;
    private String loadDllFile;
    static {
        // Maps.uniqueIndex builds an immutable map keyed by name and would throw on duplicate
        // names; a name changed later through setName is not reflected here.
        CMD_LOOKUP = Maps.uniqueIndex(Arrays.asList(values()), OsPlatform::getName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    OsPlatform(String name, String dllFile) {
        this.name = name;
        this.loadDllFile = dllFile;
    }

    public String getLoadDllFile() {
        return loadDllFile;
    }

    public void setLoadDllFile(String loadDllFile) {
        this.loadDllFile = loadDllFile;
    }

    public static String getOsLoadFile(){
        String name = System.getProperty("os.name");
        // The lookup needs an exact match: "Linux" gives "libhcnetsdk.so", while "Windows 10" is
        // not a key, so it falls back to Windows and gives "HCNetSDK".
        OsPlatform osPlatform = Optional.ofNullable(CMD_LOOKUP.get(name)).orElse(Windows);
        return osPlatform.getLoadDllFile();
    }

    /**
     * Prints the file that would be chosen on the running system.
     */
    public static void main(String[] arg){
        System.out.println(getOsLoadFile());
    }
}
