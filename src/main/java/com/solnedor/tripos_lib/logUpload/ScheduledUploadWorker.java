/*
 * The WorkManager worker behind the daily job from triggerScheduled. It starts a SCHEDULED log
 * upload and reports success at once, because the upload continues on its own thread.
 */
package com.solnedor.tripos_lib.logUpload;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ScheduledUploadWorker extends Worker {

    public ScheduledUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        LoggerTool.trigger(LoggerTool.UploadTriggerMode.SCHEDULED);
        return ListenableWorker.Result.success();
    }
}
