package com.fenvaria.factorymonitor

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.fenvaria.factorymonitor.data.NotificationEventDto
import com.fenvaria.factorymonitor.data.NotificationFeedDto
import com.fenvaria.factorymonitor.notifications.AndroidFactoryEventNotifier
import com.fenvaria.factorymonitor.notifications.BLOCKING_CHANNEL_ID
import com.fenvaria.factorymonitor.notifications.PIPELINE_CHANNEL_ID
import com.fenvaria.factorymonitor.notifications.SUPERVISOR_CHANNEL_ID
import com.fenvaria.factorymonitor.work.NotificationCheckWorker
import com.fenvaria.factorymonitor.work.notificationWorkSpec
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun Notification.summary() =
        Triple(channelId, extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(), extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())

    private fun posted() = shadowOf(manager).allNotifications.map { it.summary() }.toSet()

    @Test
    fun theStartCreatesTheChannelsAndSchedulesTheCheck() {
        assertEquals(setOf(PIPELINE_CHANNEL_ID, BLOCKING_CHANNEL_ID, SUPERVISOR_CHANNEL_ID), manager.notificationChannels.map { it.id }.toSet())
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(notificationWorkSpec().uniqueName).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(NotificationCheckWorker::class.java.name in work.tags)
    }

    @Test
    fun theCheckPostsEachNewFeedEventOnceAfterTheFirstRecordedThePosition() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val events = CopyOnWriteArrayList(listOf(NotificationEventDto(cursor = 1, role = "planner")))
        // One event a page, so that the check pages through the feed.
        LoopbackServer { uri ->
            val after = uri.query?.removePrefix("after=")?.toLong()
            val latest = events.maxOf { it.cursor!! }
            val newer = events.filter { after != null && it.cursor!! > after }
            Json.encodeToString(
                NotificationFeedDto.serializer(),
                NotificationFeedDto(events = newer.take(1), nextCursor = newer.firstOrNull()?.cursor ?: after ?: latest, latestCursor = latest, hasMore = newer.size > 1),
            )
        }.pointAppHere().use {
            fun check() = runBlocking { TestListenableWorkerBuilder.from(app, NotificationCheckWorker::class.java).build().doWork() }
            assertEquals(Result.success(), check())
            assertEquals(emptySet<Any>(), posted())
            events += NotificationEventDto(cursor = 2, kind = "SUPERVISOR", supervisorPhase = "FINISHED", action = "Review done")
            events += NotificationEventDto(cursor = 3, role = "tester", fromState = "TESTING", toState = "FAILED", blocking = true, project = "app")
            check()
            check()
            assertEquals(
                setOf(Triple(SUPERVISOR_CHANNEL_ID, "Supervisor finished", "Review done"), Triple(BLOCKING_CHANNEL_ID, "Pipeline blocked", "TESTING → FAILED · app")),
                posted(),
            )
            assertEquals(2, shadowOf(manager).allNotifications.size)
        }
    }

    @Test
    fun theNotifierNeedsThePermissionAndChoosesChannelTitleAndBody() {
        val notifier = AndroidFactoryEventNotifier(app)
        assertFalse(notifier.notify(NotificationEventDto(cursor = 1)))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        listOf(
            NotificationEventDto(cursor = 2, kind = "SUPERVISOR", supervisorPhase = "STARTED", project = "app"),
            NotificationEventDto(cursor = 3, kind = "SUPERVISOR", blocking = true),
            NotificationEventDto(cursor = 4, kind = "SUPERVISOR", action = " ", toState = "DONE"),
            NotificationEventDto(cursor = 5, role = "builder", fromState = "A", toState = "B"),
            NotificationEventDto(cursor = 6),
        ).forEach { assertTrue(notifier.notify(it)) }
        assertEquals(
            listOf(
                Triple(SUPERVISOR_CHANNEL_ID, "Supervisor started", "app"),
                Triple(BLOCKING_CHANNEL_ID, "Pipeline blocked", "The factory was updated."),
                Triple(SUPERVISOR_CHANNEL_ID, "Supervisor update", "DONE"),
                Triple(PIPELINE_CHANNEL_ID, "builder update", "A → B"),
                Triple(PIPELINE_CHANNEL_ID, "Factory update", "The factory was updated."),
            ),
            (2..6).map { shadowOf(manager).getNotification(it).summary() },
        )
    }
}
