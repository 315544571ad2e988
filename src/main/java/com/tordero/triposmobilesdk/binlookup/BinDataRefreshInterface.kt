package com.tordero.triposmobilesdk.binlookup

import android.content.Context

import com.tordero.triposmobilesdk.express.Credentials

/**
 * Scheduling and cancelling are keyed by name or tag, so repeated calls don't stack duplicate
 * work.
 */
interface BinDataRefreshInterface {
    /**
     * It triggers an Android platform scheduler that downloads/updates the Bin file every week.
     *
     * It requires an active internet connection and sufficient storage space.
     *
     * It DOES NOT schedule a new download if the refresh work is already enqueued or running.
     */
    fun enableAutomaticBinDataRefresh(context: Context, credentials: Credentials)

    /**
     * Cancels all scheduled automatic Bin refresh work
     */
    fun disabledAutomaticBinDataRefresh(context: Context)
}
