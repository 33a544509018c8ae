package com.qualano.robot.util;

/**
 * Turns Windows file paths into the Unix (macOS/Linux) form the image tools open.
 */
public class MacUtil {

    /**
     * Backslashes become slashes and a leading drive letter is dropped:
     * "D:\\check\\a.jpeg" gives "/check/a.jpeg". A Unix path comes back unchanged.
     */
    public static String win2Mac(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('\\', '/').replaceFirst("^[A-Za-z]:(?=/)", "");
    }
}
