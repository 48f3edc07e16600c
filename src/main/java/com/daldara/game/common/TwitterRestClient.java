/*
 * Sends a form-encoded POST through one shared OkHttp client and reports the outcome to a
 * SdkAsyncHttpProgressBarResponseHandler. onStart is posted before the call is enqueued. Each
 * outcome then posts onFinish followed by onSuccess or onFailure, so the loading dialog closes
 * before any result code runs. Network work happens on OkHttp's threads, while every handler
 * method runs on the main looper.
 */
package com.daldara.game.common;

import android.os.Handler;
import android.os.Looper;

import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步表单 POST，结果回到主线程
 */
public class TwitterRestClient {
    /**
     * Shared by all calls, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url, Map<String, String> params, final SdkAsyncHttpProgressBarResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        FormBody.Builder body = new FormBody.Builder();
        // params must not be null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out of the form rather than sent.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        main.post(handler::onStart);
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> {
                    handler.onFinish();
                    // A transport failure reports status 0, empty headers and no body.
                    handler.onFailure(0, new HashMap<>(), null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                // Headers and body are read on the OkHttp thread, and only these copies cross to
                // the main thread. A repeated header name keeps one value.
                final byte[] bytes = response.body().bytes();
                main.post(() -> {
                    handler.onFinish();
                    // Only 2xx counts as success. Any other status, such as 404, goes to onFailure
                    // with an IOException reading "HTTP 404" and the body bytes.
                    if (code >= 200 && code < 300) {
                        handler.onSuccess(code, headers, bytes);
                    } else {
                        handler.onFailure(code, headers, bytes, new IOException("HTTP " + code));
                    }
                });
            }
        });
    }
}
