package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.User;

/**
 * 用户相关
 *
 */
public interface UserMapper extends BaseMapper<User> {

}
