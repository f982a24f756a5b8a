package com.fenvaria.factorymonitor.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.fenvaria.factorymonitor.R
import com.fenvaria.factorymonitor.data.HttpNotificationSource
import com.fenvaria.factorymonitor.domain.NotificationCoordinator

/**
 * Android keeps channels by id. Renaming an id creates a new channel and leaves the user's
 * settings on the old one.
 */
const val PIPELINE_CHANNEL_ID = "pipeline_transitions"
const val BLOCKING_CHANNEL_ID = "blocking_failures"
const val SUPERVISOR_CHANNEL_ID = "supervisor_activity"
const val EXTRA_SCROLL_TO_SUPERVISOR = "scroll_to_supervisor"

/**
 * Recreating an existing channel only updates its name and description. Importance set here
 * applies only when the channel is first made.
 */
fun createNotificationChannels(context: Context) {
    val manager = context.getSystemService(NotificationManager::class.java)
    manager.createNotificationChannels(
        listOf(
            NotificationChannel(
                PIPELINE_CHANNEL_ID,
                context.getString(R.string.pipeline_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = context.getString(R.string.pipeline_channel_description)
            },
            NotificationChannel(
                BLOCKING_CHANNEL_ID,
                context.getString(R.string.blocking_channel_name),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = context.getString(R.string.blocking_channel_description)
            },
            NotificationChannel(
                SUPERVISOR_CHANNEL_ID,
                context.getString(R.string.supervisor_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = context.getString(R.string.supervisor_channel_description)
            },
        ),
    )
    // Removes a channel that is no longer created.
    manager.deleteNotificationChannel("supervisor_attention")
}

/**
 * Application context is used so the coordinator and notifier never hold an Activity.
 */
fun notificationCoordinator(context: Context): NotificationCoordinator =
    NotificationCoordinator(
        source = HttpNotificationSource(),
        store = SharedPreferencesNotificationCursorStore(context.applicationContext),
        notifier = AndroidFactoryEventNotifier(context.applicationContext),
    )
