/*
 * Builds a periodic request for NotificationCheckWorker from the spec defaults and registers it
 * under the spec's unique name. It cancels the separately named job first, then enqueues with
 * UPDATE, so repeated calls replace the job instead of adding another.
 */
package com.fenvaria.factorymonitor.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

fun notificationWorkSpec(): NotificationWorkSpec = NotificationWorkSpec()

fun scheduleNotificationWork(context: Context) {
    val spec = notificationWorkSpec()
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(
            if (spec.requiresConnectedNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
        )
        .build()
    // Default interval is 15 minutes, WorkManager's minimum for periodic work; smaller values are
    // raised to it.
    val request = PeriodicWorkRequestBuilder<NotificationCheckWorker>(
        spec.repeatMinutes,
        TimeUnit.MINUTES,
    )
        .setConstraints(constraints)
        .build()
    val workManager = WorkManager.getInstance(context)
    // Cancels a job under a different unique name, so only the spec's job keeps running.
    workManager.cancelUniqueWork("supervisor-attention-check")
    // UPDATE keeps any existing job's schedule but applies the new request's settings.
    workManager.enqueueUniquePeriodicWork(
        spec.uniqueName,
        ExistingPeriodicWorkPolicy.UPDATE,
        request,
    )
}
