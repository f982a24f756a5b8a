/*
 * Converts the nullable StatusDto into the Dashboard domain model, filling missing strings with
 * placeholders such as "Unknown" or "UNKNOWN" and missing counts with 0. toDashboard is the entry
 * point: agent entries go through the private toAgent, while runs, batch, metrics, evolution and
 * recent projects are built inline. The latestRun, batch, evolution and cycle sections stay null
 * when their source section is absent, but Metrics, the control plane and the supervisor are built
 * in every case.
 */
package com.fenvaria.factorymonitor.domain

import com.fenvaria.factorymonitor.data.AgentDto
import com.fenvaria.factorymonitor.data.StatusDto

/**
 * runsWithArtifacts is the larger of artifactCount and apkCount, with each missing count taken as
 * 0, so 3 and 5 give 5. The 7-day rate and median stay null instead of 0, which keeps "no data"
 * apart from a real zero.
 */
data class Metrics(
    val successRate7d: Double?,
    val completedTotal: Int,
    val medianCompletionSeconds7d: Long?,
    val queuedProjects: Int,
    val runsWithArtifacts: Int,
)

/**
 * Ids built in toDashboard include the list index, so two entries with the same timestamp and role
 * still get distinct ids. A null timestamp or role appears as the text "null" inside the id.
 */
data class Event(
    val id: String,
    val timestamp: String?,
    val role: String,
    val action: String,
    val tone: String,
)

data class Evolution(
    val activeProducts: Int,
    val pendingDecisions: Int,
    val releaseCount: Int,
    val mode: String,
    val modes: List<EvolutionMode>,
    val cycle: EvolutionCycle?,
    val evaluatorProvider: String,
)

/**
 * A missing summary becomes an empty string, and a missing operational flag becomes false.
 */
data class EvolutionMode(val id: String, val label: String, val operational: Boolean, val summary: String)

/**
 * The pending and approved counts are taken from the nested proposals object and are 0 when that
 * object is absent.
 */
data class EvolutionCycle(
    val sequence: Int,
    val state: String,
    val activeStage: String?,
    val activeStageStartedAt: String?,
    val evaluatorStatus: String?,
    val taskState: String?,
    val successful: Boolean?,
    val pendingProposals: Int,
    val approvedProposals: Int,
)

/**
 * A null receiver still yields an Agent with placeholders.
 */
private fun AgentDto?.toAgent() = Agent(
    role = this?.role ?: "Unknown",
    status = this?.status ?: "UNKNOWN",
    provider = this?.provider ?: "Unknown",
    lastActivity = this?.lastActivityAt,
)

fun StatusDto.toDashboard(): Dashboard {
    /**
     * History keeps only the first 50 entries in their incoming order. Each Event's index is its
     * position within that slice.
     */
    return Dashboard(
        generatedAt = generatedAt,
        status = factory?.status ?: "UNKNOWN",
        stage = factory?.currentStage ?: "Unknown",
        role = factory?.currentRole ?: "Unknown",
        project = factory?.currentProject,
        elapsedSeconds = factory?.elapsedSeconds,
        controlPlane = controlPlane.toAgent(),
        supervisor = supervisor.let {
            // present is the only way to tell a missing supervisor from one with all-null
            // fields, since every field is null in both cases.
            Supervisor(it?.role, it?.status, it?.provider, it?.lastActivityAt, this.supervisor != null)
        },
        pipeline = pipeline.map { it.toAgent() },
        latestRun = latestRun?.let {
            // An attempt with no count becomes 0, with "Unknown" as its role and "UNKNOWN" as its
            // status.
            Run(
                project = it.project ?: "Unknown",
                outcome = it.outcome ?: "UNKNOWN",
                startedAt = it.startedAt,
                completedAt = it.completedAt,
                durationSeconds = it.durationSeconds,
                attempts = it.attempts.map { a -> Attempt(a.role ?: "Unknown", a.attempts ?: 0, a.status ?: "UNKNOWN") },
            )
        },
        history = history.take(50).mapIndexed { i, h ->
            Event(
                id = "${h.timestamp}-${h.role}-$i",
                timestamp = h.timestamp,
                role = h.role ?: "Unknown",
                action = h.action ?: "Unknown",
                tone = h.tone ?: "neutral",
            )
        },
        batch = batch?.let { b ->
            val c = b.counts
            // Prefer the explicit queue list; fall back to the queued counter when it is empty.
            val queuedProjects = if (b.queuedProjects.isNotEmpty()) {
                // A list of 2 projects with a counter of 5 gives 2 here.
                b.queuedProjects.size
            } else {
                // An empty list with a counter of 5 gives 5, or 0 when counts is absent.
                c?.queued ?: 0
            }
            // queued may differ from counts.queued, because counts always uses the raw counter
            // while queued prefers the list size.
            Batch(
                status = b.status ?: "UNKNOWN",
                completed = b.completed ?: 0,
                total = b.total ?: 0,
                position = b.currentPosition,
                project = b.currentProject,
                queued = queuedProjects,
                startedAt = b.startedAt,
                completedAt = b.completedAt,
                counts = BatchCounts(
                    queued = c?.queued ?: 0,
                    working = c?.working ?: 0,
                    successful = c?.successful ?: 0,
                    failed = c?.failed ?: 0,
                    timedOut = c?.timedOut ?: 0,
                    cancelled = c?.cancelled ?: 0,
                ),
            )
        },
        metrics = Metrics(
            successRate7d = metrics?.successRate7d,
            completedTotal = metrics?.completedTotal ?: 0,
            medianCompletionSeconds7d = metrics?.medianCompletionSeconds7d,
            queuedProjects = metrics?.queued ?: 0,
            runsWithArtifacts = maxOf(metrics?.artifactCount ?: 0, metrics?.apkCount ?: 0),
        ),
        evolution = evolution?.let { evo ->
            Evolution(
                activeProducts = evo.activeProducts ?: 0,
                pendingDecisions = evo.pendingDecisions ?: 0,
                releaseCount = evo.releaseCount ?: 0,
                mode = evo.mode ?: "SUPERVISED",
                modes = evo.modes.map {
                    // Each mode is mapped one to one, keeping the order of the source list.
                    EvolutionMode(
                        id = it.id ?: "UNKNOWN",
                        label = it.label ?: "Unknown",
                        operational = it.operational ?: false,
                        summary = it.summary ?: "",
                    )
                },
                cycle = evo.cycle?.let { cycle ->
                    EvolutionCycle(
                        sequence = cycle.sequence ?: 0,
                        state = cycle.state ?: "UNKNOWN",
                        activeStage = cycle.activeStage,
                        activeStageStartedAt = cycle.activeStageStartedAt,
                        evaluatorStatus = cycle.evaluatorStatus,
                        taskState = cycle.taskState,
                        successful = cycle.successful,
                        pendingProposals = cycle.proposals?.pending ?: 0,
                        approvedProposals = cycle.proposals?.approved ?: 0,
                    )
                },
                evaluatorProvider = evo.evaluatorProvider ?: "Agent",
            )
        },
        recent = recentProjects.map {
            // verified is the larger of artifactCount and apkCount that are present, so null and 4
            // give 4. It is null only when both are null, whereas Metrics treats missing counts as
            // 0.
            Recent(
                project = it.project ?: "Unknown",
                outcome = it.outcome ?: "UNKNOWN",
                completedAt = it.completedAt,
                verified = listOfNotNull(it.artifactCount, it.apkCount).maxOrNull(),
            )
        },
    )
}
