/*
 * Lets a request proceed only when an existing session holds a username attribute. Otherwise it
 * redirects to the login page and returns false, which stops the handler from running.
 */
package com.zaltalor.pipme.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 登录拦截器
 */
@Component
public class LoginInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(LoginInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        log.info("请求URI: " + request.getRequestURI() + "  请求方法: " + request.getMethod() + "  请求Query: " + request.getQueryString());
        //没有session时，request.getSession(true) 会新建一个
        HttpSession session = request.getSession(true);
        // A session created by this very call cannot yet hold a username, so it redirects without
        // checking.
        if (session.isNew()) {
            //新建的session，跳转登陆页面
            response.sendRedirect("/api/user/loginPage");
            return false;
        } else {
            // This header is set for every existing session, including the ones redirected below.
            response.setHeader("zijgmdpwotjwkew", "1");
            //如果有session
            if (session.getAttribute("username") != null) {
                //用户已登陆
                return true;
            }
            //如果用户未登录,跳转登陆页面
            response.sendRedirect("/api/user/loginPage");
            return false;
        }
    }
}
