/*
 * Checks how StatusDto.toDashboard fills in missing parts, trims history, picks counters and
 * counts the batch queue.
 */
package com.fenvaria.factorymonitor.domain

import com.fenvaria.factorymonitor.data.BatchDto
import com.fenvaria.factorymonitor.data.CountsDto
import com.fenvaria.factorymonitor.data.HistoryDto
import com.fenvaria.factorymonitor.data.MetricsDto
import com.fenvaria.factorymonitor.data.RecentProjectDto
import com.fenvaria.factorymonitor.data.StatusDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DashboardMappingTest {
    @Test
    fun absentPartsFallBack() {
        val dashboard = StatusDto().toDashboard()
        // An empty StatusDto gives "UNKNOWN" for status but "Unknown" for stage and role.
        assertEquals(listOf("UNKNOWN", "Unknown", "Unknown"), listOf(dashboard.status, dashboard.stage, dashboard.role))
        assertEquals(Agent("Unknown", "UNKNOWN", "Unknown", null), dashboard.controlPlane)
        assertFalse(dashboard.supervisor.present)
        // The elvis chain is null only if all three of latestRun, batch and evolution are null.
        assertNull(dashboard.latestRun ?: dashboard.batch ?: dashboard.evolution)
        assertEquals(Metrics(null, 0, null, 0, 0), dashboard.metrics)
    }

    @Test
    fun historyIsCutTo50AndCountersTakeTheLarger() {
        val dashboard = StatusDto(
            history = List(60) { HistoryDto(timestamp = "t$it", role = "r") },
            metrics = MetricsDto(apkCount = 4),
            recentProjects = listOf(RecentProjectDto(artifactCount = 3, apkCount = 5), RecentProjectDto()),
        ).toDashboard()
        // Of 60 entries, 50 remain.
        assertEquals(50, dashboard.history.size)
        // The last kept entry is index 49, so the first 50 are kept; the id joins timestamp, role
        // and index with dashes.
        assertEquals("t49-r-49", dashboard.history.last().id)
        // The test expects 4, which matches metrics.apkCount.
        assertEquals(4, dashboard.metrics.runsWithArtifacts)
        // Each recent project's verified value is its apkCount, or null where it has none.
        assertEquals(listOf(5, null), dashboard.recent.map { it.verified })
    }

    @Test
    fun batchQueueCountsTheListedProjectsElseTheCounter() {
        fun batch(dto: BatchDto) = StatusDto(batch = dto).toDashboard().batch!!
        val listed = batch(BatchDto(queuedProjects = listOf("a", "b"), counts = CountsDto(queued = 7)))
        // With a project list, queued is the list size 2, while counts.queued keeps the counter 7.
        assertEquals(2 to 7, listed.queued to listed.counts.queued)
        assertEquals(7, batch(BatchDto(counts = CountsDto(queued = 7))).queued)
        // A batch without counts maps to six zero counters.
        assertEquals(BatchCounts(0, 0, 0, 0, 0, 0), batch(BatchDto()).counts)
    }
}
