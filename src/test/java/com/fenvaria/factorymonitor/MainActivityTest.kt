package com.fenvaria.factorymonitor

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import com.fenvaria.factorymonitor.data.NotificationEventDto
import com.fenvaria.factorymonitor.notifications.AndroidFactoryEventNotifier
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Volatile
    private var status: String? = statusJson

    @Volatile
    private var gate = CountDownLatch(0)
    private val server = LoopbackServer { gate.await(); if (it.path == "/api/status") status else null }.pointAppHere()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.close()

    private fun open(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        .also { waitUntil { "Refreshing…" !in screenText(it.get()) } }

    private fun supervisorInView(activity: Activity): Boolean {
        val root = activity.window.decorView
        drawn(root)
        val title = nodes(root).first { "Supervisor" in it.texts() }
        return title.positionInWindow.y >= 0 && title.positionInWindow.y + title.size.height <= root.height
    }

    @Test
    fun dashboardShowsEverySectionOfTheStatusDocument() {
        assertShows(
            screenText(open().get()),
            "Last refresh: ", "Running", "Build", "builder", "weather-widget", "1h 02m 05s", "2026-12-18T09:30:00Z",
            "Control plane · Working", "atlas · last active 2026-12-18T09:29:10Z", "Oversight · Needs attention",
            "tester · last active n/a", "borealis · Working", "notes-sync · Successful", "1h 15m 30s",
            "builder: 2 attempts · Successful", "History (3)", "Plan approved", "2 of 6 done", "Timed out",
            "75%", "1h 30m 00s", "33", "Active products: 4", "Supervised releases", "Not enabled",
            "Cycle 12: Evaluating · stage Feedback review", "Failed · 2026-12-17T22:40:00Z · n/a verified outputs",
        )
        assertTrue(server.requests.any { it.path == "/api/notifications" })
    }

    @Test
    fun staleKeepsTheDataWhenTheServerGoesAwayAndErrorHasNone() {
        val activity = open().get()
        server.close()
        click(activity.window.decorView, "Refresh")
        waitUntil { "Refreshing…" !in screenText(activity) }
        assertShows(screenText(activity), "Offline, showing the last data: ", "Overview", "Running")
        val text = screenText(open().get())
        assertShows(text, "Could not load the factory status: ")
        assertFalse("Overview" in text)
    }

    @Test
    fun refreshLoadsAgainAndShowsWhileItRuns() {
        val activity = open().get()
        gate = CountDownLatch(1)
        click(activity.window.decorView, "Refresh")
        waitUntil { "Refreshing…" in screenText(activity) }
        gate.countDown()
        waitUntil { "Refreshing…" !in screenText(activity) }
        assertEquals(2, server.requests.count { it.path == "/api/status" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThemeSwitchTogglesTheColours() {
        val root = open().get().window.decorView
        val background = { drawn(root).getPixel(1, 1) }
        assertEquals(0xFFF3F8FE.toInt(), background())
        click(root, "Dark theme")
        waitUntil { "Light theme" in screenText(root) }
        assertEquals(0xFF07111F.toInt(), background())
    }

    @Test
    fun theSupervisorCardShowsItsState() {
        val attention = "The supervisor asks for an administrator's attention."
        assertShows(screenText(open().get()), "Oversight · Needs attention", attention)
        status = statusJson.replace("\"ATTENTION\"", "\"WAITING\"")
        val waiting = screenText(open().get())
        assertShows(waiting, "Oversight · Waiting")
        assertFalse(attention in waiting)
        status = statusJson.replace(Regex("\"supervisor\": \\{[^}]*\\},"), "")
        assertShows(screenText(open().get()), "Oversight · Unavailable")
    }

    @Test
    fun theRationaleAsksForThePermissionOnAllowAndCloses() {
        val activity = open().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertShows(screenText(dialog.window!!.decorView), "Stay informed", "Allow notifications to hear")
        click(dialog.window!!.decorView, "Allow")
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList(),
        )
        open()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Not now")
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun aSupervisorNotificationScrollsToTheSupervisorCard() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AndroidFactoryEventNotifier(app).notify(NotificationEventDto(cursor = 9, kind = "SUPERVISOR"))
        val manager = app.getSystemService(NotificationManager::class.java)
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val running = open()
        assertFalse(supervisorInView(running.get()))
        running.newIntent(tap)
        waitUntil { supervisorInView(running.get()) }
        val started = open(tap).get()
        waitUntil { supervisorInView(started) }
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
    }
}
