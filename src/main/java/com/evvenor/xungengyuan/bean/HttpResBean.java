/*
 * Generic reply carrying a success flag, a status string and a message.
 */
package com.evvenor.xungengyuan.bean;

public class HttpResBean {
    private boolean success;
    private String status;
    private String msg;

    public boolean isSuccess() { return success; }
    public String getStatus() { return status; }
    public String getMsg() { return msg; }
}
