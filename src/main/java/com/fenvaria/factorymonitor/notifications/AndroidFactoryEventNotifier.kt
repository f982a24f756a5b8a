package com.fenvaria.factorymonitor.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.fenvaria.factorymonitor.MainActivity
import com.fenvaria.factorymonitor.R
import com.fenvaria.factorymonitor.data.NotificationEventDto
import com.fenvaria.factorymonitor.domain.FactoryEventNotifier

class AndroidFactoryEventNotifier(private val context: Context) : FactoryEventNotifier {
    override fun notify(event: NotificationEventDto): Boolean {
        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant. Without it,
        // return false so the caller knows nothing was shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        val supervisor = event.kind == "SUPERVISOR"
        // Blocking is checked first, so a blocking supervisor event goes to the blocking channel
        // and gets the blocking title.
        val channelId = when {
            event.blocking -> BLOCKING_CHANNEL_ID
            supervisor -> SUPERVISOR_CHANNEL_ID
            else -> PIPELINE_CHANNEL_ID
        }
        val title = when {
            event.blocking -> context.getString(R.string.blocking_notification_title)
            supervisor && event.supervisorPhase == "STARTED" ->
                context.getString(R.string.supervisor_started_title)
            supervisor && event.supervisorPhase == "FINISHED" ->
                context.getString(R.string.supervisor_finished_title)
            supervisor -> context.getString(R.string.supervisor_update_title)
            else -> context.getString(
                R.string.pipeline_notification_title,
                event.role ?: context.getString(R.string.factory_role),
            )
        }
        // States "A" and "B" give "A → B". With one state present the text is that state alone,
        // and with none it is "", which the body then drops.
        val transition = listOfNotNull(event.fromState, event.toState).joinToString(" → ")
        // Null or blank parts are skipped. If all three are missing, the body falls back to the
        // generic updated text.
        val body = listOfNotNull(
            event.action?.takeIf { it.isNotBlank() },
            transition.takeIf { it.isNotBlank() },
            event.project?.takeIf { it.isNotBlank() },
        ).joinToString(" · ").ifBlank { context.getString(R.string.factory_updated) }
        val openIntent = Intent(context, MainActivity::class.java)
            .putExtra(EXTRA_SCROLL_TO_SUPERVISOR, supervisor)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Folds the 64-bit cursor into an Int request/notification id.
        val requestCode = (event.cursor ?: 0L).xor(event.cursor?.ushr(HALF_CURSOR_BITS) ?: 0L).toInt()
        val contentIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setGroup("factory-events")
            .setPriority(if (event.blocking) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Any exception from posting is reported as false instead of propagating to the caller.
        return runCatching {
            NotificationManagerCompat.from(context).notify(requestCode, notification)
            true
        }.getOrDefault(false)
    }

    private companion object {
        const val HALF_CURSOR_BITS = 32
    }
}
