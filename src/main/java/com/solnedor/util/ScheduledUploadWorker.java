/*
 * A WorkManager worker that, each time it runs, asks LoggerTool to upload with the SCHEDULED
 * trigger mode. It returns success whenever trigger returns normally, so WorkManager does not
 * retry it.
 */
package com.solnedor.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ScheduledUploadWorker extends Worker {


    public ScheduledUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    @NonNull
    @Override
    public Result doWork() {
        LoggerTool.trigger(LoggerTool.UploadTriggerMode.SCHEDULED);
        return Result.success();
    }


}
