/*
 * Schedules, inspects and cancels a weekly WorkManager job that runs BinDataRefreshWorker, using
 * one unique name for enqueueing and one tag for lookups and cancellation. Enabling first checks
 * by tag whether the job is pending or running. Only if it is not does it build a request that
 * carries the credentials and a mode-dependent server URL as input data, and it then logs the next
 * run time. The lookups block on WorkManager futures.
 */
package com.tordero.triposmobilesdk.binlookup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Debug

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.tordero.triposmobilesdk.enums.ApplicationMode
import com.tordero.triposmobilesdk.express.Credentials
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.triPOSMobileSDK

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class BinDataRefreshManager : BinDataRefreshInterface {

    companion object {
        const val TAG = "BinDataRefreshManager"
        /**
         * Unique work name; together with the KEEP policy it prevents a second copy of the job
         * from being queued.
         */
        const val WORKER_ID = "com.tordero.triposmobilesdk.binlookup.BinDataWorker"
        const val WORKER_TAG = "com.tordero.triposmobilesdk.binlookup.BinDataWorkerTag"
        const val ACCOUNT_TOKEN_KEY = "account-token"
        const val ACCOUNT_ID_KEY = "account-id"
        const val TERMINAL_ID_KEY = "terminal-id"
        const val SERVER_URL = "server-url"
    }

    /**
     * Credentials are captured only when a new request is built, so calling this with new
     * credentials while the job is pending leaves the old input data in place.
     */
    override fun enableAutomaticBinDataRefresh(context: Context, credentials: Credentials) {
        if (workIsScheduledOrRunning(context).not()) {
            val workRequest = buildWorkRequest(credentials)
            scheduleWork(context, workRequest)
        }
        printNextScheduledDateTimeForBinFileDownload(context)
    }

    /**
     * Logs one line for each ENQUEUED job with the tag, formatting its next run time with the
     * device's default time zone.
     */
    private fun printNextScheduledDateTimeForBinFileDownload(context: Context) {
        val logger = Log4jHelper.getLogger(TAG)
        val workManager = WorkManager.getInstance(context).getWorkInfosByTag(WORKER_TAG)
        val workInfos = workManager.get()
        workInfos?.forEach { info ->
            val state = info.state
            if (state == WorkInfo.State.ENQUEUED) {
                val nextScheduledTimeInMillis = info.nextScheduleTimeMillis
                logger.debug(
                    "Bin file download schedule next at : ${
                        SimpleDateFormat(
                            "dd/MM/yyyy HH:mm:ss").format(nextScheduledTimeInMillis)}")
            }
        }
    }

    @SuppressLint("EnqueueWork")
    private fun scheduleWork(context: Context, workRequest: PeriodicWorkRequest) {
        Log4jHelper.getLogger(TAG).info("Schedule BinDataRefreshWorker")

        val workManager = WorkManager.getInstance(context)
        // With KEEP, an unfinished job already queued under this name stays, and the new request
        // is discarded.
        workManager.enqueueUniquePeriodicWork(
            WORKER_ID,
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }

    private fun buildWorkRequest(credentials: Credentials): PeriodicWorkRequest {
        // Runs every seven days, with the first run as soon as there is a connection and storage
        // is not low; failed runs retry with a delay that grows by one minute per attempt.
        val repeatInterval: Long = 7 //in days
        val initialDelay: Long = 0 //in days

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .build()

        val data = Data.Builder().putString(ACCOUNT_TOKEN_KEY, credentials.accountToken)
            .putString(ACCOUNT_ID_KEY, credentials.accountID)
            .putString(TERMINAL_ID_KEY, credentials.acceptorID)
            .putString(SERVER_URL, getBaseURL())
            .build()

        val backoff: Long = 1

        return PeriodicWorkRequest.Builder(
            BinDataRefreshWorker::class.java,
            repeatInterval, TimeUnit.DAYS
        )
            .setInitialDelay(initialDelay, TimeUnit.DAYS)
            .setConstraints(constraints)
            .setInputData(data)
            .setBackoffCriteria(BackoffPolicy.LINEAR, backoff, TimeUnit.MINUTES)
            .addTag(WORKER_TAG)
            .build()
    }

    override fun disabledAutomaticBinDataRefresh(context: Context) {
        // After cancellation the jobs are in the CANCELLED state, which workIsScheduledOrRunning
        // filters out, so a later enable schedules again.
        WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG)
    }

    private fun workIsScheduledOrRunning(context: Context): Boolean {
        val workManager = WorkManager.getInstance(context).getWorkInfosByTag(WORKER_TAG)
        // Ignores cancelled entries and judges only the last remaining one: ENQUEUED or RUNNING
        // counts as scheduled, and any other state allows a new request.
        val workInfos = workManager.get()?.filter { workInfo ->
            workInfo.state != WorkInfo.State.CANCELLED
        }
        if (workInfos.isNullOrEmpty()) {
            // list is empty, so no work is scheduled
            return false
        }

        val lastWorkInfo = workInfos.last() // get the latest work info
        return lastWorkInfo.state == WorkInfo.State.ENQUEUED || lastWorkInfo.state == WorkInfo.State.RUNNING
    }

    /**
     * TestCertification selects the QA host when a debugger is attached and the cert host
     * otherwise, and every other mode gets production; the choice is fixed in the input data when
     * the request is built.
     */
    private fun getBaseURL(): String =
        triPOSMobileSDK.getSharedVtp().configuration.applicationConfiguration.applicationMode.let {
            if (it == ApplicationMode.TestCertification) {
                if (Debug.isDebuggerConnected()) "https://triposqa.tordero.com/"
                else "https://triposcert.tordero.com/"
            } else {
                "https://tripos.tordero.com/"
            }
        }
}
