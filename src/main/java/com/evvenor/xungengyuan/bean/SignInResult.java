/*
 * Holds only the success flag, which stays false when the response omits it.
 */
package com.evvenor.xungengyuan.bean;

public class SignInResult {
    private boolean success;

    public boolean isSuccess() { return success; }
}
