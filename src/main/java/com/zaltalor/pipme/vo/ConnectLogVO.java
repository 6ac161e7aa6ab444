/*
 * Holds one connection log row: event time, user host and SQL text, all as Strings.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ConnectLogVO {
    private String event_time;

    private String user_host;

    private String sql_text;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "event_time=" + '\'' + event_time + '\''
                + ", user_host=" + '\'' + user_host + '\''
                + ", sql_text=" + '\'' + sql_text + '\'';
    }
}
