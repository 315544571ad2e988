/*
 * Posts one file as a multipart form upload with OkHttp and reports the outcome and upload
 * percentage through UploadCallbacks. uploadFile wraps the file in ProgressRequestBody, which
 * streams it from disk and fires onProgressUpdate after each chunk is flushed. The call is
 * enqueued asynchronously, so success, error and progress callbacks all run on OkHttp's threads,
 * not the caller's.
 */
package com.solnedor.tripos_lib.logUpload;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileUploader {
    /**
     * One client shared by every upload, so its connection pool and dispatcher threads are reused
     * across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface UploadCallbacks {
        void onSuccess(String response);

        void onError(String errorMsg);

        /**
         * Defaults to a no-op, so callers that ignore progress only implement success and error.
         */
        default void onProgressUpdate(int percentage) {
        }
    }

    /**
     * Returns immediately and the result arrives later through the callbacks. The form part is
     * named file and its filename gets an android_ prefix, e.g. app.log is sent as
     * android_app.log.
     */
    public static void uploadFile(String url, File file, UploadCallbacks callbacks) {
        MediaType fileMediaType = MediaType.parse("application/octet-stream");

        // 创建带进度监听的 RequestBody
        RequestBody fileBody = new ProgressRequestBody(file, fileMediaType, callbacks);

        // 构建多部分请求
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "android_" + file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation land here, and the full stack trace
                // is passed on as the message.
                callbacks.onError(Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 2xx status counts as success and the response body text is handed on; any
                // other status reports a fixed message.
                if (response.isSuccessful()) {
                    callbacks.onSuccess(response.body().string());
                } else {
                    response.close();
                    callbacks.onError("响应失败");
                }
            }
        });
    }

    // 自定义带进度监听的 RequestBody
    private static class ProgressRequestBody extends RequestBody {
        private File file;
        private MediaType mediaType;
        private UploadCallbacks callbacks;

        public ProgressRequestBody(File file, MediaType mediaType, UploadCallbacks callbacks) {
            this.file = file;
            this.mediaType = mediaType;
            this.callbacks = callbacks;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            // Read from disk on each call, so the declared length matches the file size at the
            // moment OkHttp asks for it.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(file);
                long totalBytesRead = 0;
                // Progress is an integer percent of bytes read over file length, e.g. 4096 of
                // 10000 bytes gives 40.
                long fileLength = contentLength();
                long bytesRead;
                int bufferSize = 2048;

                // Reads up to 2048 bytes straight into the sink's buffer until read returns -1 at
                // end of file; flushing then pushes them out, so each progress callback follows a
                // chunk actually handed to the sink.
                while ((bytesRead = source.read(sink.getBuffer(), bufferSize)) != -1) {
                    totalBytesRead += bytesRead;
                    sink.flush();

                    // 计算并回调上传进度
                    int progress = (int) (100 * totalBytesRead / fileLength);
                    callbacks.onProgressUpdate(progress);
                }
            } finally {
                // Closed in finally so the file handle is released even if a read or flush throws;
                // the sink itself belongs to OkHttp.
                if (source != null) {
                    source.close();
                }
            }
        }
    }
}
