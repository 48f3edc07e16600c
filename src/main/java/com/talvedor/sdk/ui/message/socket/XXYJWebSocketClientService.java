/*
 * Bound service that opens a WebSocket connection on bind and relays it to the app through
 * package-scoped broadcasts. onBind reads the url extra and builds an anonymous client whose
 * onMessage and onClose each send a broadcast. It then waits for the handshake and returns a
 * binder whose getService exposes this instance and its public client field. onDestroy closes the
 * client and clears the field.
 */
package com.talvedor.sdk.ui.message.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * 聊天长连接服务：按 "url" 建立连接，收到消息或连接关闭时发送广播
 * "com.xinyou.servicecallback.content"（"message" / "isClose"）
 */
public class XXYJWebSocketClientService extends Service {

    /**
     * Public so a caller holding the service from the binder can use the connection; null before
     * the first bind and after onDestroy.
     */
    public XXYJWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public XXYJWebSocketClientService getService() {
            return XXYJWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Connecting happens before the binder is returned, so the caller's onServiceConnected
        // only runs after the connect attempt has ended.
        initSocketClient(intent.getStringExtra("url"));
        return mBinder;
    }

    /**
     * 建立连接，等到连上（最多 3 秒）再返回，绑定的页面拿到的是已打开的连接
     */
    private void initSocketClient(String url) {
        client = new XXYJWebSocketClient(URI.create(url)) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.xinyou.servicecallback.content");
                // setPackage limits delivery to receivers inside this app's own package.
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Intent intent = new Intent("com.xinyou.servicecallback.content");
                intent.setPackage(getPackageName());
                intent.putExtra("isClose", true);
                sendBroadcast(intent);
            }
        };
        try {
            // Waits at most 3 seconds for the handshake; onBind runs on the main thread, so the
            // bind stalls up to that long, and after a timeout client exists but is not open.
            client.connectBlocking(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a service destroyed without a bind; clearing the field stops later
        // use of the closed client.
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
