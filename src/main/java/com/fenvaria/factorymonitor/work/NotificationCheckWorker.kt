/*
 * Runs one background check by asking the notification coordinator to sync; any exception is
 * turned into a retry rather than a failure.
 */
package com.fenvaria.factorymonitor.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenvaria.factorymonitor.notifications.notificationCoordinator

class NotificationCheckWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result = try {
        notificationCoordinator(applicationContext).sync()
        Result.success()
    } catch (e: Exception) {
        // Retry lets WorkManager run the attempt again after its backoff delay.
        Result.retry()
    }
}
