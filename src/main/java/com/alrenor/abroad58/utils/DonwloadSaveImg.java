/*
 * Saves a remote picture to shared storage without blocking the caller. donwloadImg starts a
 * worker thread that calls save, which fetches the URL with OkHttp and streams the body into a new
 * file whose suffix comes from extensionOf. On success the thread broadcasts a media-scanner
 * request for that file. The outcome is shown as a toast posted through a main-looper Handler, so
 * it appears on the main thread rather than the worker. save throws on any HTTP or file error, and
 * donwloadImg turns every Exception into the failure message.
 */
package com.alrenor.abroad58.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DonwloadSaveImg {

    /**
     * Downloads the picture at url (absolute) on its own thread into the phone's Pictures folder,
     * named after the current time, and has the media scanner add it to the gallery. Then it
     * toasts "图片已保存到相册", or "保存失败" when anything went wrong, on the main thread.
     */
    public static void donwloadImg(Context context, final String url) {
        // Using the application context keeps the thread and the posted toast from holding on to
        // the caller's Activity. When getApplicationContext() is null, the given context is used
        // instead.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // The Handler is bound to the main looper rather than the caller's thread, so posting
        // works whichever thread calls donwloadImg.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // Every Exception lands in the catch below, including the
                    // IllegalArgumentException that Request.Builder.url throws for a string that
                    // is not an http or https URL.
                    File file = save(url);
                    Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scan.setData(Uri.fromFile(file));
                    appContext.sendBroadcast(scan);
                    message = "图片已保存到相册";
                } catch (Exception e) {
                    message = "保存失败";
                }
                // The anonymous Runnable can only capture an effectively final variable, and
                // message is assigned on two paths.
                final String toast = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(appContext, toast);
                    }
                });
            }
        }, "DonwloadSaveImg").start();
    }

    private static File save(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the Response on every path, including the HTTP-error throw,
        // which releases the connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply such as 404 becomes IOException("HTTP 404"), which donwloadImg
            // reports as the failure toast.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The folder is created only when it is missing. A folder that exists is used as it
            // is.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + extensionOf(url));
            // complete turns true only after the whole body has been copied. If a read or write
            // throws, the finally block deletes the half-written file and the exception still
            // propagates.
            boolean complete = false;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                complete = true;
            } finally {
                if (!complete) {
                    file.delete();
                }
            }
            return file;
        }
    }

    /**
     * The picture extension of the URL's path (".jpeg", ".png", ...), ".jpg" when it has none.
     */
    private static String extensionOf(String url) {
        // getPath leaves out the query and fragment, so a path like "pic.png?w=100" still yields
        // ".png".
        String path = Uri.parse(url).getPath();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // The dot must come after the last slash, so a dot in a folder name is ignored. For
            // example, "/img/a.b/pic" has its dot at index 6 and its last slash at 10, so the
            // method returns ".jpg".
            if (dot >= 0 && dot > path.lastIndexOf('/')) {
                // Lower-casing with Locale.ROOT lets ".JPG" match and keeps locale-specific case
                // rules from changing the letters.
                String ext = path.substring(dot).toLowerCase(Locale.ROOT);
                if (ext.equals(".jpg") || ext.equals(".jpeg") || ext.equals(".png")
                        || ext.equals(".gif") || ext.equals(".webp")) {
                    return ext;
                }
            }
        }
        // Any other suffix, for example ".php", also falls back to ".jpg".
        return ".jpg";
    }
}
