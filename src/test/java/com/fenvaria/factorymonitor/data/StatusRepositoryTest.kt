/*
 * Drives StatusRepository through a swappable fake source and a clock fixed at 42, checking the
 * state each refresh returns and what an overlapping refresh returns.
 */
package com.fenvaria.factorymonitor.data

import com.fenvaria.factorymonitor.domain.toDashboard
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class StatusRepositoryTest {
    /**
     * Reassigned before each refresh, so the same repository sees failure, emptiness and data in
     * turn.
     */
    private var answer: suspend () -> StatusDto = { StatusDto() }
    private val repository = StatusRepository(object : StatusSource {
        override suspend fun load() = answer()
    }, clock = { 42L })

    @Test
    fun statesFollowTheSource() = runBlocking {
        answer = { throw IOException("down") }
        // A failure with no earlier data gives Error carrying the exception message.
        assertEquals(MonitorState.Error("down"), repository.refresh())
        answer = { StatusDto() }
        assertEquals(MonitorState.Empty, repository.refresh())
        val live = StatusDto(generatedAt = "g")
        answer = { live }
        assertEquals(MonitorState.Live(live.toDashboard(), 42L), repository.refresh())
        answer = { throw IOException("down") }
        // A failure after Live keeps the last dashboard and its time 42 and adds the message,
        // giving Stale.
        assertEquals(MonitorState.Stale(live.toDashboard(), 42L, "down"), repository.refresh())
    }

    @Test
    fun aRefreshDuringAnotherReturnsAtOnce() = runBlocking {
        val gate = CompletableDeferred<StatusDto>()
        answer = { gate.await() }
        // UNDISPATCHED runs this refresh until it suspends on the gate, so the next call overlaps
        // it.
        val first = async(start = CoroutineStart.UNDISPATCHED) { repository.refresh() }
        // An overlapping refresh before any data returns Loading at once instead of waiting.
        assertEquals(MonitorState.Loading, repository.refresh())
        gate.complete(StatusDto(generatedAt = "g"))
        val live = first.await()
        answer = { CompletableDeferred<StatusDto>().await() }
        val blocked = async(start = CoroutineStart.UNDISPATCHED) { repository.refresh() }
        // Once data exists, an overlapping refresh returns the last Live state.
        assertEquals(live, repository.refresh())
        // The blocked refresh awaits a deferred that never completes; without cancelling it
        // runBlocking would never return.
        blocked.cancel()
    }
}
