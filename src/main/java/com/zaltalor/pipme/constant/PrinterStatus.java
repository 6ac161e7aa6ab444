/*
 * Lists printer states, each with a Chinese status group, detail text and a group number as text.
 * The seven normal states share "1"; offline is "2", consumable abnormality "3" and machine
 * failure "4".
 */
package com.zaltalor.pipme.constant;

public enum  PrinterStatus {
    INIT("正常", "Normal","初始化", "1"),
    SLEEP("正常", "休眠", "1"),
    HEAT("正常", "预热", "1"),
    WAIT("正常", "待机", "1"),
    CANCEL_JOB("正常", "取消作业中", "1"),
    WORKING("正常", "打印中", "1"),
    DEAL("正常", "处理中", "1"),
    OFFLINE("离线", "Offline","离线", "2"),
    CONSUME_REPLACE("耗材异常", "Abnormality of consumables","耗材异常", "3"),
    ERROR("机器故障", "Machine failure","机器故障", "4");

    private String status;
    private String statusEn;
    private String statusDetail;
    private String num;


    /**
     * Used by SLEEP through DEAL. It leaves statusEn null, so getStatusEn returns null for those
     * six states, while INIT returns "Normal".
     */
    PrinterStatus( String status, String statusDetail, String num){
        this.status = status;
        this.statusDetail = statusDetail;
        this.num = num;
    }

    PrinterStatus( String status, String statusEn, String statusDetail, String num){
        this.status = status;
        this.statusDetail = statusDetail;
        this.statusEn = statusEn;
        this.num = num;
    }


    public String getStatusDetail(){
        return this.statusDetail;
    }

    public String getStatus(){
        return this.status;
    }

    public String getStatusEn() {
        return statusEn;
    }

    public String getNum(){
        return this.num;
    }
}
