/*
 * Reads JVM system properties to classify the operating system and to build a temp-file path
 * relative to the working directory.
 */
package com.zaltalor.pipme.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OSUtil {
    private final static Logger log = LoggerFactory.getLogger(OSUtil.class);

    /**
     * Upper-cases os.name and maps "LINUX" to 0, "WINDOWS" to 1 and anything else, such as "Mac OS
     * X", to 2.
     */
    public static Integer getOS() {
        String osName = System.getProperty("os.name");
        osName = osName.toUpperCase();
        if (osName.contains("LINUX")) {
            return 0;
        } else if (osName.contains("WINDOWS")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 获取临时文件路径
     */
    public static String getTempPath() {
        String currentPath = System.getProperty("user.dir");
        log.info("currentPath: {}", currentPath);
        // Two levels above the working directory: "/opt/app/bin" gives
        // "/opt/app/bin/../../temp.txt", which resolves to "/opt/temp.txt".
        return currentPath + "/../../temp.txt";
    }
}
