/*
 * Pairs each mail protocol with its port as text and an integer code: SMTP is "25" and 0, SMTPS is
 * "465" and 1. Only the constructor sets the fields, and there are no setters.
 */
package com.zaltalor.pipme.constant;

public enum  MailProtocol {
    SMTP("25", "smtp", 0),
    SMTPS("465", "smtps", 1);

    private String protocolNum;
    private String protocolName;
    private Integer protocolInt;

    public String getProtocolNum() {
        return protocolNum;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public Integer getProtocolInt() {
        return protocolInt;
    }

    MailProtocol(String protocolNum, String protocolName, Integer protocolInt){
        this.protocolNum = protocolNum;
        this.protocolName = protocolName;
        this.protocolInt = protocolInt;
    }
}
