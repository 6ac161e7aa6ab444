/*
 * Hashes text with MD5 and returns 32 lowercase hex digits; getBytes() uses the platform default
 * charset, so non-ASCII text can hash differently on different platforms.
 */
package com.zaltalor.pipme.util;

import com.zaltalor.pipme.common.BizException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConvertMD5Util {
    public static String convertToMD5(String originalText) {
        byte[] secretCodeBytes = null;
        try {
            secretCodeBytes = MessageDigest.getInstance("md5").digest(originalText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new BizException("error");
        }
        // BigInteger drops leading zero digits, so the loop pads them back; for example, a digest
        // starting with byte 0x0a gives 31 digits and gets one leading '0'.
        String saveMd5Code = new BigInteger(1,secretCodeBytes).toString(16);
        while (saveMd5Code.length() < 32) {
            saveMd5Code = "0" + saveMd5Code;
        }
        return saveMd5Code;
    }

}
