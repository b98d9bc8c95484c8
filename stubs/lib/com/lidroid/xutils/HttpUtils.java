/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: only the members
 * this app calls. Real HTTP off the main thread, callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /**
     * Setting: an origin on this machine, such as http://127.0.0.1:8080, that every request of
     * HttpUtils and BitmapUtils goes to with the URL's own path and query. Unset, URLs go as written.
     */
    public static final String ORIGIN_PROPERTY = "xutils.origin";

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "xutils-http");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                ResponseInfo<byte[]> answer = request(method, url);
                @SuppressWarnings("unchecked")
                T body = (T) new String(answer.result, StandardCharsets.UTF_8);
                ResponseInfo<T> info = new ResponseInfo<>(body, answer.statusCode);
                main.post(() -> callBack.onSuccess(info));
            } catch (HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
    }

    /** The body and status of a 2xx answer; any other status, or no connection, throws. */
    static ResponseInfo<byte[]> request(HttpRequest.HttpMethod method, String url) throws HttpException {
        try {
            String origin = System.getProperty(ORIGIN_PROPERTY);
            URL target = new URL(url);
            if (origin != null && !origin.isEmpty()) {
                target = new URL(origin + target.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new HttpException(status + " " + connection.getResponseMessage(), null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new ResponseInfo<>(out.toByteArray(), status);
            }
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        }
    }
}
