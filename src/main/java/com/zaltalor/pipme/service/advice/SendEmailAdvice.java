/*
 * Lets a wrapped call run only when the EmailSetting row with EmailType 0 exists and has both a
 * sender and a recipient address; otherwise it fails before the call starts.
 */
package com.zaltalor.pipme.service.advice;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zaltalor.pipme.dao.EmailSettingMapper;
import com.zaltalor.pipme.model.EmailSetting;

import javax.annotation.Resource;
import javax.mail.SendFailedException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class SendEmailAdvice {
    @Resource
    private EmailSettingMapper emailSettingMapper;

    /**
     * Returns whatever the wrapped call returns, and lets any exception thrown by proceed pass
     * through unchanged.
     */
    public Object getEmailSettings(ProceedingJoinPoint joinPoint) throws Throwable {
        QueryWrapper<EmailSetting> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("EmailType", 0);
        // When no row matches, selectOne returns null, and the check below treats that case as a
        // failure.
        EmailSetting mailSetting = emailSettingMapper.selectOne(queryWrapper);
        // A missing setting row, sender or recipient address stops the call here with
        // SendFailedException, before any mail is attempted.
        if (mailSetting == null || mailSetting.getFromAddress() == null || mailSetting.getToAdr() == null) {
            throw new SendFailedException("未找到对应邮件地址！");
        } else {
            // Proceeds with the original arguments, so the intercepted method sees no change to
            // its inputs.
            return joinPoint.proceed();
        }
    }
}
