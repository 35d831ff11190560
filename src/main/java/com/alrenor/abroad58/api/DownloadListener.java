/*
 * Callbacks for a download's lifecycle: start, progress updates, finish with a file path, or
 * failure with an error message.
 */
package com.alrenor.abroad58.api;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onFinish(String path);
    void onFail(String erroInfo);
}
