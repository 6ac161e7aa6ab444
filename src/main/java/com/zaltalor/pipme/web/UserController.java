/*
 * Handles the /user endpoints for session checks, login, logout and password change by passing the
 * servlet request or body fields to UserService. login, logout and updatePassword return the
 * service's CommonResult unchanged, so the service chooses success or failure. ifLogin instead
 * wraps its value in success.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.common.ResultCodeEnum;
import com.zaltalor.pipme.model.User;
import com.zaltalor.pipme.service.UserService;
import com.zaltalor.pipme.vo.UpdatePasswordVO;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户表 前端控制器
 * </p>
 *
 */
@RequestMapping("/user")
@RestController
@Api(tags = "用户模块")
public class UserController {
    /**
     * Every handler except loginPage delegates to this service.
     */
    @Resource
    UserService userService;

    @PostMapping("/ifLogin")
    public CommonResult ifLogin(HttpServletRequest request) {
        return CommonResult.success(userService.ifLogin(request));
    }

    /**
     * The User body is validated before the call, then only username and password are forwarded,
     * along with the request.
     */
    @PostMapping("/login")
    public CommonResult login(HttpServletRequest request, @Valid @RequestBody User user) {
        return userService.userLogin(request, user.getUsername(), user.getPassword());
    }

    @CrossOrigin
    @GetMapping("/loginPage")
    public CommonResult loginPage() {
        return CommonResult.failed(ResultCodeEnum.UNAUTHORIZED);
    }

    @PostMapping("/logout")
    public CommonResult logout(HttpServletRequest request) {
        return userService.userLogout(request);
    }

    /**
     * Unlike login and logout, no request is passed; only the current and new password from the
     * validated body reach the service.
     */
    @PostMapping("/updatePassword")
    public CommonResult updatePassword(@Valid @RequestBody UpdatePasswordVO updatePasswordVO) {
        return userService.updatePassword(updatePasswordVO.getPassword(), updatePasswordVO.getNewPassword());
    }
}
