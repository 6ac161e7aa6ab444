/*
 * Checks a file path on disk and returns it URL-decoded as UTF-8. One method returns "" for a
 * missing file, the other creates the missing file first.
 */
package com.zaltalor.pipme.util;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ProPathUtil {
    private static final Logger log = LoggerFactory.getLogger(ProPathUtil.class);

    public String getProPath(String path) throws UnsupportedEncodingException {
        File file = new File(path);
        log.info(file.getAbsolutePath());
        // Existence is checked on the raw path, before decoding, so "a%20b.txt" is looked up
        // literally.
        if (file.exists()) {
            log.info(path + " 文件存在...");
        } else {
            log.error("文件未找到...");
            return "";
        }
        // URLDecoder also turns "+" into a space, so "a+b" comes back as "a b".
        return URLDecoder.decode(path, "utf-8");
    }

    public String getProPathOrTouch(String path) throws UnsupportedEncodingException {
        File file = new File(path);
        log.info(file.getAbsolutePath());
        if (file.exists()) {
            log.info(path + " 文件存在...");
        } else {
            // Hutool's touch creates the empty file, so the decoded path is returned whether or
            // not the file existed.
            FileUtil.touch(file);
            log.error("文件未找到...");
        }
        return URLDecoder.decode(path, "utf-8");
    }
}
