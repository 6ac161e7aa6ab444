/*
 * Reads and manages MySQL's general query log through the data source named master2: it lists
 * Connect events, empties the log table, and switches global logging on or off.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.zaltalor.pipme.vo.ConnectLogVO;

import java.util.List;

import org.apache.ibatis.annotations.Select;

@DS("master2")
public interface ConnectLogMapper {

    @Select("select event_time,user_host,command_type, convert(argument using utf8mb4) as sql_text from general_log WHERE command_type = 'Connect';")
    List<ConnectLogVO> listGeneralLogs();

    @Select("truncate table general_log;")
    Integer truncateConnectLog();
    @Select("SET GLOBAL general_log = 'ON';")
    Integer setGeneralON();
    @Select("SET GLOBAL general_log = 'OFF';")
    Integer setGeneralOff();
}
