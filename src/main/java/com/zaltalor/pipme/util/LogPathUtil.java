/*
 * Gives logback, as a property definer, the log directory path built by GenerateCsvUtil for
 * "/logs/".
 */
package com.zaltalor.pipme.util;

import ch.qos.logback.core.PropertyDefinerBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogPathUtil extends PropertyDefinerBase {
    private final static Logger log = LoggerFactory.getLogger(LogPathUtil.class);

    public String getPropertyValue() {
        return GenerateCsvUtil.generateFilePath("/logs/");
    }
}
