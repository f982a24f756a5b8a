/*
 * Drives NotificationCoordinator with a page map keyed by the after cursor, an in-memory cursor
 * store and a notifier that can be made to fail for one cursor.
 */
package com.fenvaria.factorymonitor.domain

import com.fenvaria.factorymonitor.data.NotificationEventDto
import com.fenvaria.factorymonitor.data.NotificationFeedDto
import com.fenvaria.factorymonitor.data.NotificationSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationCoordinatorTest {
    /**
     * getValue throws for a cursor with no planned page, so any unexpected fetch fails the test.
     */
    private val pages = mutableMapOf<Long?, NotificationFeedDto>()
    private var stored: Long? = null
    private val shown = mutableListOf<Long>()
    private var failing: Long? = null
    private val coordinator = NotificationCoordinator(
        object : NotificationSource {
            override suspend fun load(after: Long?) = pages.getValue(after)
        },
        object : NotificationCursorStore {
            override fun cursor() = stored
            override fun persistCursor(cursor: Long) { stored = cursor }
        },
        object : FactoryEventNotifier {
            // Returns false for the failing cursor and records every other delivered cursor.
            override fun notify(event: NotificationEventDto) = (event.cursor != failing).also { if (it) shown += event.cursor!! }
        },
    )

    private fun event(cursor: Long?) = NotificationEventDto(cursor = cursor)

    @Test
    fun theFirstSyncRecordsThePositionAndDeliversNothing() = runBlocking {
        // With no stored cursor, sync stores latestCursor 5, delivers nothing and returns 0.
        pages[null] = NotificationFeedDto(events = listOf(event(5)), latestCursor = 5)
        assertEquals(0, coordinator.sync())
        assertEquals(5L, stored)
        assertEquals(emptyList<Long>(), shown)
    }

    @Test
    fun laterSyncsDeliverEachNewEventOnceAcrossPagesAndRetryAFailure() = runBlocking {
        stored = 5
        // This page mixes order, a null cursor and the already-seen 5; hasMore makes sync fetch
        // the page after 7.
        pages[5] = NotificationFeedDto(events = listOf(event(7), event(null), event(6), event(5)), hasMore = true)
        pages[7] = NotificationFeedDto(events = listOf(event(7), event(8)))
        failing = 8
        // Events 6 and 7 are delivered in cursor order; the repeated 7 on the second page is
        // skipped and 8 fails, so the count is 2 and the stored cursor stays at 7.
        assertEquals(2, coordinator.sync())
        assertEquals(7L, stored)
        failing = null
        // The next sync reads the page after 7 again, delivering only 8.
        assertEquals(1, coordinator.sync())
        assertEquals(listOf(6L, 7L, 8L), shown)
        assertEquals(8L, stored)
    }
}
