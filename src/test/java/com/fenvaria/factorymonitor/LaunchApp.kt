package com.fenvaria.factorymonitor

import android.graphics.Bitmap
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host part, kept out of the test run (README): starts MainActivity against the
 * server that factory.url names, prints the dashboard's text once it has loaded and writes its
 * screenshot to target/dashboard.png; with -Dlaunch.refreshes=N it then presses Refresh N times,
 * 10 seconds apart, and prints the screen again after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h3000dp")
class LaunchApp {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        fun show() {
            waitUntil { "Refreshing…" !in screenText(activity) }
            println(screenText(activity).joinToString("\n", "----- ${activity.getString(R.string.app_name)}\n"))
        }
        show()
        File("target/dashboard.png").outputStream().use { drawn(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
        repeat(Integer.getInteger("launch.refreshes", 0)) {
            Thread.sleep(10_000)
            click(root, activity.getString(R.string.manual_refresh))
            show()
        }
    }
}
