/*
 * Contract pairing a string result code with its message text.
 */
package com.zaltalor.pipme.common;

public interface ErrorCode {

    String getResultCode();

    String getResultMessage();
}
