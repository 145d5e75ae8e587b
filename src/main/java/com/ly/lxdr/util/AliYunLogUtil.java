/*
 * Sends log text as an asynchronous plain-text POST to the URL in the app's LOG_URL string
 * resource, using the client it shares with OKHttpUtils.
 */
package com.ly.lxdr.util;

import com.ly.lxdr.MyApp;
import com.ly.lxdr.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends log messages to the LOG_URL endpoint.
 */
public class AliYunLogUtil {
    /**
     * Created eagerly, so every getInstance call returns this same object, which holds no state.
     */
    private static final AliYunLogUtil instance = new AliYunLogUtil();

    public static AliYunLogUtil getInstance() {
        return instance;
    }

    /**
     * POSTs message as the plain-text body, off the main thread; a failure is only logged.
     */
    public void asyncUploadLog(String message) {
        Request request = new Request.Builder()
                .url(MyApp.getApp().getString(R.string.LOG_URL))
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), message))
                .build();
        OKHttpUtils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("AliYunLogUtil", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.i("AliYunLogUtil", "asyncUploadLog:" + response.code());
                // Closing releases the connection; the body is never read, and only the status
                // code is logged.
                response.close();
            }
        });
    }
}
