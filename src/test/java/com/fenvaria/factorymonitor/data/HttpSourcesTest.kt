/*
 * Checks the app's HTTP status and notification sources against a LoopbackServer that pointAppHere
 * makes the app use: what they parse, which query strings they send, and that a non-200 answer
 * fails.
 */
package com.fenvaria.factorymonitor.data

import com.fenvaria.factorymonitor.LoopbackServer
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HttpSourcesTest {
    @Test
    fun statusAndFeedAreReadFromTheServer() = runBlocking {
        // Only the two API paths get a body; any other path gets 404. The status body carries an
        // extra "new_key" that the expected StatusDto lacks, so the test requires unknown keys not
        // to break the load.
        LoopbackServer {
            when (it.path) {
                "/api/status" -> """{"generated_at":"g","control_plane":{"last_activity_at":"t"},"new_key":1}"""
                "/api/notifications" ->
                    """{"events":[{"cursor":3,"supervisor_phase":"STARTED"}],"next_cursor":3,"has_more":true}"""
                else -> null
            }
        }.pointAppHere().use { server ->
            assertEquals(StatusDto(generatedAt = "g", controlPlane = AgentDto(lastActivityAt = "t")), HttpStatusSource().load())
            val feed = HttpNotificationSource().load(2)
            assertEquals(NotificationFeedDto(events = listOf(NotificationEventDto(cursor = 3, supervisorPhase = "STARTED")), nextCursor = 3, hasMore = true), feed)
            HttpNotificationSource().load(null)
            // Requests in order: status with no query, load(2) with after=2, and load(null) with
            // no query at all.
            assertEquals(listOf(null, "after=2", null), server.requests.map { it.query })
        }
    }

    @Test
    fun anAnswerOtherThanOkFails() {
        LoopbackServer { null }.pointAppHere().use {
            // A null answer makes the server send 404, which the source must turn into an
            // IOException.
            assertThrows(IOException::class.java) { runBlocking { HttpStatusSource().load() } }
        }
    }
}
