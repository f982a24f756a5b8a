/*
 * Delivers feed events newer than a stored cursor through the notifier, persisting the cursor
 * after each success and returning the delivered count. The companion mutex serializes sync across
 * all instances.
 */
package com.fenvaria.factorymonitor.domain

import com.fenvaria.factorymonitor.data.NotificationSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NotificationCoordinator(
    private val source: NotificationSource,
    private val store: NotificationCursorStore,
    private val notifier: FactoryEventNotifier,
) {
    suspend fun sync(): Int {
        return processMutex.withLock {
            var delivered = 0
            val storedCursor = store.cursor()
            if (storedCursor == null) {
                // No stored cursor yet: only record the current feed position, deliver nothing.
                val page = source.load(null)
                // Prefers nextCursor and falls back to latestCursor; if both are null nothing is
                // stored and the next sync repeats this baseline.
                page.nextCursor?.let(store::persistCursor)
                    ?: page.latestCursor?.let(store::persistCursor)
                return@withLock delivered
            }

            var afterCursor: Long = storedCursor
            var page = source.load(afterCursor)
            while (true) {
                for (item in page.events.sortedBy { it.cursor ?: Long.MAX_VALUE }) {
                    val itemCursor = item.cursor ?: continue
                    // Skips already delivered items: with cursor 10, items 9, 10 and 11 yield only
                    // 11.
                    if (itemCursor <= afterCursor) continue
                    // A failed notify stops without persisting, so that item is retried on the
                    // next sync.
                    if (!notifier.notify(item)) return@withLock delivered
                    store.persistCursor(itemCursor)
                    afterCursor = itemCursor
                    delivered += 1
                }
                if (!page.hasMore) break
                page = source.load(afterCursor)
            }
            return@withLock delivered
        }
    }

    private companion object {
        private val processMutex = Mutex()
    }
}
