/*
 * Connects to a WebSocket and passes text frames and close events to an optional IOnReceiveMessage
 * listener. Open, binary and error events are ignored. Only the constructor that takes a listener
 * sets one.
 */
package com.evvenor.xungengyuan.tools.okhttp;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class EmptyClient extends WebSocketClient {
    private IOnReceiveMessage mIOnReceiveMessage;

    /**
     * Leaves the listener null, so a client built this way receives text and close events but
     * passes none on.
     */
    public EmptyClient(URI serverUri, Draft type) {
        super(serverUri, type);
    }

    public EmptyClient(URI serverURI, IOnReceiveMessage onReceiveMessage) {
        super(serverURI);
        this.mIOnReceiveMessage = onReceiveMessage;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {
        if (mIOnReceiveMessage != null) {
            mIOnReceiveMessage.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (mIOnReceiveMessage != null) {
            mIOnReceiveMessage.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {

    }
}
