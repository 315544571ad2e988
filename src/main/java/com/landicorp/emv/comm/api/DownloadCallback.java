/*
 * Download outcome; failures come as negative codes like -6.
 */
package com.landicorp.emv.comm.api;

public interface DownloadCallback {
    void onDownloadComplete();

    void onDownloadError(int code);

    void onDownloadProgress(int current, int total);
}
