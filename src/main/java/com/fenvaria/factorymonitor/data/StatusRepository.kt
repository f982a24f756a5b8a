package com.fenvaria.factorymonitor.data

import com.fenvaria.factorymonitor.domain.Dashboard
import com.fenvaria.factorymonitor.domain.toDashboard
import kotlinx.coroutines.sync.Mutex

/**
 * Holds the latest dashboard and resolves it into a [MonitorState].
 *
 * - Empty data is a valid response ([MonitorState.Empty]), not an error.
 * - A failure after a prior success keeps the cached dashboard visible as
 *   [MonitorState.Stale] with a short message; a failure with no prior success
 *   is [MonitorState.Error].
 * - A refresh requested while another is running does not wait; it returns the
 *   cached dashboard as [MonitorState.Live], or [MonitorState.Loading] if none.
 */
class StatusRepository(
    private val source: StatusSource,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    private val mutex = Mutex()
    private var cached: Dashboard? = null
    private var cachedAt: Long = 0L

    suspend fun refresh(): MonitorState {
        // tryLock never suspends, so a concurrent caller returns at once; the finally below runs
        // only after this lock was taken.
        if (!mutex.tryLock()) {
            val current = cached
            return if (current != null) MonitorState.Live(current, cachedAt) else MonitorState.Loading
        }
        return try {
            val dashboard = source.load().toDashboard()
            // The cache is replaced before the empty check, so an empty response also becomes the
            // dashboard that a later failure shows as Stale.
            cached = dashboard
            cachedAt = clock()
            // Empty only when all three parts are absent; any one present makes it Live.
            if (dashboard.pipeline.isEmpty() && dashboard.history.isEmpty() && dashboard.generatedAt == null) {
                MonitorState.Empty
            } else {
                MonitorState.Live(dashboard, cachedAt)
            }
        } catch (e: Exception) {
            val previous = cached
            if (previous != null) {
                MonitorState.Stale(previous, cachedAt, e.message ?: "Connection failed")
            } else {
                MonitorState.Error(e.message ?: "Connection failed")
            }
        } finally {
            mutex.unlock()
        }
    }
}
