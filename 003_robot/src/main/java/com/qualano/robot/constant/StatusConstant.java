/*
 * String codes for connection-parameter needs, yes/no flags and file types, plus a helper that
 * creates nested folders under a root directory.
 */
package com.qualano.robot.constant;

import java.io.File;
import java.util.List;

public class StatusConstant {

    /**
     * 连接参数 不需要连接
     */
    public static String CONNECT_PARAM_NONE = "0";

    /**
     * 连接参数 只需要IP
     */
    public static String CONNECT_PARAM_IP = "1";

    /**
     * 连接参数 需要IP和端口
     */
    public static String CONNECT_PARAM_PORT = "2";

    /**
     * 连接参数 需要账号
     */
    public static String CONNECT_PARAM_ACCOUNT = "3";

    /**
     * 连接参数 需要密码
     */
    public static String CONNECT_PARAM_PWD = "4";

    /**
     * 状态 否
     */
    public static String STATUS_NO = "0";

    /**
     * 状态 是
     */
    public static String STATUS_YES = "1";

    /**
     * 文件类型 可见光图片
     */
    public static String FILE_TYPE_VISIBLE_IMAGE = "1";

    /**
     * 文件类型 红外图片
     */
    public static String FILE_TYPE_INFRARED_IMAGE = "2";

    /**
     * 文件类型 视频
     */
    public static String FILE_TYPE_VIDEO = "3";

    /**
     * 文件类型 其他
     */
    public static String FILE_TYPE_OTHER = "4";


    /**
     * 在根目录下逐级创建文件夹，返回拼接后的相对路径；列表为空时返回空字符串
     */
    public static String getFileSaveFolder(List<String> folderName , String rootFolder){
        // A null or empty list creates nothing and returns "", so joining the result to the root
        // leaves the root itself.
        if(folderName==null||folderName.size()<=0){
            return "";
        }
        String dataFolder="";
        for(String folder:folderName){
            // Each name is trimmed and prefixed with "//"; for ["a", " b "] under "/data" this
            // creates "/data//a" and then "/data//a//b", and returns "//a//b".
            dataFolder+="//"+folder.trim();
            File robotFolderFile = new File(rootFolder+dataFolder);
            if (!robotFolderFile.exists()) {
                // mkdir makes one level only, so each level depends on the loop having made its
                // parent first.
                robotFolderFile.mkdir();
            }
        }
        return dataFolder;
    }
}
