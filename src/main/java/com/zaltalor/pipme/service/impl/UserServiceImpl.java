/*
 * Tracks login state in the HTTP session: the session attribute "username" marks a logged-in
 * client. userLogin sets it, with a 30-minute idle timeout, once the MD5 hex of the submitted
 * password equals the stored value. userLogout removes it by invalidating the session, and ifLogin
 * only reads it. userLogin refuses to run while the attribute is present. updatePassword ignores
 * the session and always works on the row with id 1.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.common.ResultCodeEnum;
import com.zaltalor.pipme.dao.UserMapper;
import com.zaltalor.pipme.model.User;
import com.zaltalor.pipme.service.UserService;
import com.zaltalor.pipme.util.ConvertMD5Util;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Resource
    UserMapper userMapper;

    @Override
    public Boolean ifLogin(HttpServletRequest request) {
        //获取session
        HttpSession session = request.getSession();
        // getSession() creates a session when none exists, so the session is never null and a new
        // one simply has no attribute.
        if (session.getAttribute("username") != null)
            return true;
        else
            return false;
    }

    @Override
    public CommonResult userLogin(HttpServletRequest request,String username, String password) {

        //获取session
        HttpSession session = request.getSession();

        // A second login on the same session is rejected with LOGINED and the stored username is
        // kept.
        if (session.getAttribute("username") != null) {
            // 判定是否已经登录
            log.info("您已经登录了");
            //登录过，不保存
            return CommonResult.failed(ResultCodeEnum.LOGINED);
        } else {
            //未登录，判定用户名密码
            log.info("未登录");
            QueryWrapper<User> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("username", username);
            // MyBatis-Plus selectOne throws if more than one row matches, so usernames must be
            // unique in the table.
            User user = userMapper.selectOne(queryWrapper);
            // An unknown username and a wrong password return the same USERNAME_PASSWORD_ERROR
            // code.
            if (user == null) {
                //用户名不存在
                return CommonResult.failed(ResultCodeEnum.USERNAME_PASSWORD_ERROR);
            } else if (ConvertMD5Util.convertToMD5(password).equals(user.getPassword())) {
                //登录成功，设置session，返回登录成功
                session.setAttribute("username", username);
                // 设置30分钟内都不用登录
                session.setMaxInactiveInterval(60 * 30);
                return CommonResult.success("登录成功");
            } else {
                return CommonResult.failed(ResultCodeEnum.USERNAME_PASSWORD_ERROR);
            }
        }
    }

    @Override
    public CommonResult userLogout(HttpServletRequest request) {
        // Invalidating drops every attribute, so the next ifLogin returns false; if no session
        // existed, getSession creates one and it is invalidated straight away.
        HttpSession session = request.getSession();
        // 立即秒杀此session
        session.setMaxInactiveInterval(1);
        session.invalidate();
        // The one-second pause only delays the response; an interrupt is printed and success is
        // still returned.
        try {
            // 睡一秒
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return CommonResult.success(null, "注销成功");
    }

    @Override
    public CommonResult updatePassword(String password, String newPassword) {
        User user = userMapper.selectById(1);
        // The stored password must already be the 32-digit hex form from ConvertMD5Util; if no row
        // has id 1, user is null and this throws NullPointerException.
        if (user.getPassword().equals(ConvertMD5Util.convertToMD5(password))) {
            user.setPassword(ConvertMD5Util.convertToMD5(newPassword));
            log.info(user.toString());
            userMapper.updateById(user);
            return CommonResult.success("密码修改成功");
        } else {
            return CommonResult.failed("原密码不匹配");
        }
    }
}
