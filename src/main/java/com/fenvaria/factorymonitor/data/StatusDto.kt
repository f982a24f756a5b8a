/*
 * Defines the top-level serializable shape of a status document, mapping snake_case JSON keys to
 * Kotlin properties through SerialName.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the JSON decode to null or an empty list
 * instead of failing.
 */
@Serializable
data class StatusDto(
    @SerialName("generated_at") val generatedAt: String? = null,
    val factory: FactoryDto? = null,
    @SerialName("control_plane") val controlPlane: AgentDto? = null,
    val supervisor: SupervisorDto? = null,
    val pipeline: List<AgentDto> = emptyList(),
    @SerialName("latest_run") val latestRun: LatestRunDto? = null,
    val history: List<HistoryDto> = emptyList(),
    val batch: BatchDto? = null,
    val metrics: MetricsDto? = null,
    val evolution: EvolutionDto? = null,
    @SerialName("recent_projects") val recentProjects: List<RecentProjectDto> = emptyList(),
)
