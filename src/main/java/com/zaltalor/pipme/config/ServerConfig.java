/*
 * Resolves the language number either from a request header or from the server's stored language
 * file via ActiveInit.
 */
package com.zaltalor.pipme.config;

import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * @title: ServerConfig
 * @description: OS配置信息
 */
@Component
public class ServerConfig {

    @Resource
    ActiveInit activeInit;

    public int getLanguage(HttpServletRequest request) {

        // A missing p-lang header means 0; a non-numeric header throws NumberFormatException.
        return Integer.parseInt(Optional.ofNullable(request.getHeader("p-lang")).orElse("0"));
    }

    public int getServerLanguage() {

        // 服务器语言
        return Optional.ofNullable(activeInit.getLanguageSettings().get("language")).orElse(0);
    }

}
