/*
 * Thin subclass of the Java-WebSocket client whose four callbacks only write to the error log
 * under the class's simple name. Real handling comes from overriding onMessage and onClose, as the
 * service in this package does with an anonymous subclass.
 */
package com.talvedor.sdk.ui.message.socket;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 聊天长连接客户端，收到的消息与关闭由 XXYJWebSocketClientService 转发
 */
public class XXYJWebSocketClient extends WebSocketClient {

    private static final String TAG = XXYJWebSocketClient.class.getSimpleName();

    public XXYJWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError()", ex);
    }
}
