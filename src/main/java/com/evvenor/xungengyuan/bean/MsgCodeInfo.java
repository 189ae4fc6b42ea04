/*
 * Reply with only a status and a message, both strings.
 */
package com.evvenor.xungengyuan.bean;

public class MsgCodeInfo {
    private String status;
    private String msg;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
}
