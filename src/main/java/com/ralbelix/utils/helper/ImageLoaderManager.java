/*
 * Downloads an image on a new thread for each call and hands the decoded bitmap to the view on the
 * main thread.
 */
package com.ralbelix.utils.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoaderManager {
    private static final String TAG = "ImageLoaderManager";

    //后台加载图片后在UI线程显示
    public static void loadImage(String url, ImageView imageView) {
        // A null or empty url leaves the view untouched.
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream stream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // A null bitmap from an undecodable stream is still posted, and two calls on one
                // view can finish in either order.
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e(TAG, "loadImage: " + url, e);
            }
        }).start();
    }
}
