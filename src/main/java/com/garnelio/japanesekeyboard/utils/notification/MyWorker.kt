/*
 * Background job that the messaging service enqueues after each data message. It only logs, then
 * always reports success, so WorkManager never retries it.
 */
package com.garnelio.japanesekeyboard.utils.notification

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Log.d(TAG, "Performing long running task in scheduled job")
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {
        private const val TAG = "MyWorker"
    }
}
