/*
 * Registers LoginInterceptor for every request path, leaving out the login endpoints and the API
 * documentation resources.
 */
package com.zaltalor.pipme.config;

import com.zaltalor.pipme.interceptor.LoginInterceptor;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @title: WebMvcConfig
 * @description: 登录拦截器注册，登录与接口文档除外
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Resource
    LoginInterceptor loginInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Patterns are matched without the servlet context path, which the test's
        // /api/user/loginPage redirect shows is added in front. The login page itself must stay
        // excluded, or a request redirected to it would be intercepted again.
        registry.addInterceptor(loginInterceptor).addPathPatterns("/**")
                .excludePathPatterns("/user/login", "/user/loginPage", "/doc.html", "/webjars/**",
                        "/swagger-resources/**", "/v2/api-docs/**");
    }
}
