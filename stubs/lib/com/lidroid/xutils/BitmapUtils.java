/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), which no registry serves: loads an image
 * over HTTP off the main thread, decodes it and sets it on the ImageView on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView container, final String uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUtils.EXECUTOR.execute(() -> {
            try {
                byte[] bytes = HttpUtils.request(HttpRequest.HttpMethod.GET, uri).result;
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    main.post(() -> container.setImageBitmap(bitmap));
                }
            } catch (HttpException e) {
                Log.e("BitmapUtils", uri + ": " + e.getMessage());
            }
        });
    }
}
