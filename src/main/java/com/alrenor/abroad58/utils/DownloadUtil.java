/*
 * Fetches a file through a Retrofit DownloadService on a worker thread and reports each stage to a
 * DownloadListener through one main-looper Handler. download posts onStart and builds the call.
 * The thread then executes the call and hands a successful body to writeToFile, which streams it
 * into savePath plus ".part", posts progress, and renames the part file onto savePath. HTTP errors
 * and any exception from the call or from writeToFile go through postFail. onFinish is posted only
 * after writeToFile returns normally.
 */
package com.alrenor.abroad58.utils;

import android.os.Handler;
import android.os.Looper;

import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.DownloadListener;
import com.alrenor.abroad58.api.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {

    /**
     * Downloads url (relative to ConstantUrl.baseUrl, e.g. "city/download/china") to savePath,
     * creating its folders. The transfer runs on its own thread; listener hears onStart,
     * onProgress (percent, when the size is known), then onFinish(savePath) or onFail(message), all
     * on the main thread. The file appears at savePath only once complete, so a failed download
     * leaves no partial file behind.
     */
    public static void download(final String url, final String savePath, final DownloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // onStart is posted rather than called, so it runs on the main thread. Messages posted
        // later to the same Handler queue behind it, which keeps the order onStart, progress, then
        // finish or fail.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });

        // ConstantUrl.baseUrl is read afresh on every download, so changing it affects later
        // calls. Retrofit requires the base URL to end in "/" and otherwise throws here, on the
        // caller's thread, after onStart has already been queued.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .build();
        DownloadService downloadService = retrofit.create(DownloadService.class);
        // Creating the Call does not send anything. The blocking execute() happens only on the
        // worker thread.
        final Call<ResponseBody> call = downloadService.download(url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network failure makes execute() throw IOException, which the catch below
                    // turns into an onFail message.
                    Response<ResponseBody> response = call.execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        if (body != null) {
                            body.close();
                        }
                        // For example, a 404 reply reaches the listener as "下载失败: HTTP 404".
                        postFail(mainHandler, listener, "下载失败: HTTP " + response.code());
                        return;
                    }
                    // writeToFile closes the body in its own finally block, so this path needs no
                    // close.
                    writeToFile(body, savePath, mainHandler, listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(savePath);
                        }
                    });
                } catch (Exception e) {
                    // The message carries e.toString(), for example "下载失败: java.io.IOException:
                    // cannot create …".
                    postFail(mainHandler, listener, "下载失败: " + e);
                }
            }
        }, "DownloadUtil").start();
    }

    private static void writeToFile(ResponseBody body, String savePath, Handler mainHandler,
                                    final DownloadListener listener) throws IOException {
        File file = new File(savePath);
        // Bytes go to the ".part" sibling first, so savePath only ever holds a complete file. An
        // older file at savePath stays in place until the copy has finished.
        File partFile = new File(savePath + ".part");
        boolean complete = false;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // contentLength() is -1 when the size is unknown. In that case total is not positive
            // and no progress is posted.
            long total = body.contentLength();
            long written = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0) {
                        // The product is computed in long, so large files do not overflow, and
                        // integer division rounds down. For example, 8192 of 20000 bytes gives 40.
                        final int percent = (int) (written * 100 / total);
                        // A Runnable is posted only when the percent changes, not once per 8 KB
                        // buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    }
                }
            }
            // Any old file is removed first, so the rename does not depend on overwriting an
            // existing target.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!partFile.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            complete = true;
        } finally {
            // The body is closed on every path. The part file is deleted unless the rename
            // succeeded; after a successful rename it no longer exists.
            body.close();
            if (!complete) {
                partFile.delete();
            }
        }
    }

    /**
     * Failures go through the same Handler, so onFail always arrives after onStart.
     */
    private static void postFail(Handler mainHandler, final DownloadListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(message);
            }
        });
    }
}
