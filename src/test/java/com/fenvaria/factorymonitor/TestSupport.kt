package com.fenvaria.factorymonitor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/** An HTTP server on loopback: answers 200 with respond's text, 404 where it gives null. */
class LoopbackServer(private val respond: (URI) -> String?) : AutoCloseable {
    val requests = CopyOnWriteArrayList<URI>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI
            val body = respond(exchange.requestURI)?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let(out::write) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    /** Points the app at this server through its setting. */
    fun pointAppHere() = apply { System.setProperty("factory.url", url) }

    override fun close() = server.stop(0)
}

val statusJson: String get() = File("stubs/status.json").readText()

/** Runs the main looper until [done] holds, while the app's background work answers. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Draws [view] into a new bitmap; drawing is also what places scrolled content on this host. */
fun drawn(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

fun nodes(view: View) = composeRoots(view).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Every text on the screen, in order. */
fun screenText(view: View): List<String> = nodes(view).flatMap { it.texts() }

fun screenText(activity: Activity) = screenText(activity.window.decorView)

/** Fails unless each part stands in some text on the screen. */
fun assertShows(texts: List<String>, vararg parts: String) = parts.forEach { part ->
    check(texts.any { part in it }) { "\"$part\" not in $texts" }
}

/** Clicks the clickable node that holds [text]. */
fun click(view: View, text: String) {
    val node = nodes(view).last { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { text in it.texts() }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}
