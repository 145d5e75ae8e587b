/*
 * Runs asynchronous GET requests on one OkHttpClient, which AliYunLogUtil also uses, and passes
 * the text result to the caller on the main thread.
 */
package com.ly.lxdr.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtils {
    /**
     * Package-private and shared, so all requests reuse one connection pool.
     */
    static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBack {
        void callBack(String content);
    }

    /**
     * Hands the body of a successful reply to callBack on the main thread, or "" when the request
     * fails.
     */
    public static void requestGet(String url, final CallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("OKHttpUtils", e);
                deliver(callBack, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply gives "" just like a network failure, so callers cannot tell an
                // error from an empty body.
                String content = response.isSuccessful() ? response.body().string() : "";
                response.close();
                deliver(callBack, content);
            }
        });
    }

    private static void deliver(final CallBack callBack, final String content) {
        // OkHttp runs callbacks on its own threads; posting here lets callBack touch views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(content);
            }
        });
    }
}
