/*
 * donwloadImg starts a plain thread that runs save, then posts the boolean result to the main
 * looper, where the toast is shown. save makes a blocking OkHttp call, decodes the bitmap, writes
 * it as a JPEG and registers it with MediaStore. Every failure on that path turns into false
 * rather than an exception reaching the caller.
 */
package com.quaratra.bless.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.quaratra.praise.common_util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a picture from the web: downloads it off the main thread, writes it as a JPEG into the
 * app's pictures folder and adds it to the gallery, then says how it went in a toast.
 */
public class DonwloadSaveImg {
    private static final String TAG = "DonwloadSaveImg";

    /** name names the file: img_&lt;name&gt;.jpg. */
    public static void donwloadImg(final Context context, final String url, final String name) {
        // Storage and MediaStore work use the application context, while the toast still gets the
        // caller's context.
        final Context app = context.getApplicationContext();
        // Toasts must be shown on the UI thread, whereas save blocks on network and disk. This
        // handler carries the result across.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(app, url, name);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, saved ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, String url, String name) {
        Request request = new Request.Builder().url(url).build();
        // execute() is synchronous, which is why save has to run off the main thread.
        // try-with-resources closes the response on every path.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // decodeStream yields null for data that is not a decodable image, and that counts as
            // a failure.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) {
                return false;
            }
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files directory is the fallback.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // The same name overwrites the earlier file: name "42" always gives img_42.jpg.
            File file = new File(dir, "img_" + name + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            // The decoded bitmap is also inserted into the shared image store, titled with the
            // file name.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "saving " + url + " failed", e);
            return false;
        }
    }
}
