/*
 * Success-only result model; an absent success key reads as false.
 */
package com.evvenor.xungengyuan.bean;

public class SuccessInfo {
    private boolean success;

    public boolean isSuccess() { return success; }
}
