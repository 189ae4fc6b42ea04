/*
 * Callback EmptyClient uses to pass on received text messages and close events.
 */
package com.evvenor.xungengyuan.tools.okhttp;

public interface IOnReceiveMessage {
    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);
}
