package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.model.User;

import javax.servlet.http.HttpServletRequest;

/**
 * 后台用户业务服务类
 **/
public interface UserService extends IService<User> {

    /**
     * 检查前端session中是否已经验证账号密码
     *
     * @param request 请求
     */
    Boolean ifLogin(HttpServletRequest request);


    /**
     * 验证用户登录输入的账号密码，及生成、验证验证码
     *
     * @param request  请求
     * @param userName 用户名
     * @param password 密码
     * @return 是否登录成功的结果类
     */
    CommonResult userLogin(HttpServletRequest request, String userName, String password);


    /**
     * 删除session中password
     *
     * @param request 请求
     * @return 是否登录成功的结果类
     */
    CommonResult userLogout(HttpServletRequest request);


    /**
     * 更新密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 传递过来的密码
     * @return 是否更新成功的结果类
     */
    CommonResult updatePassword(String oldPassword, String newPassword);


}
