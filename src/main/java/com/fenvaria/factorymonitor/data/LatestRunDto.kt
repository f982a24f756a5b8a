package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode as null or an empty attempt list.
 */
@Serializable
data class LatestRunDto(
    val project: String? = null,
    val outcome: String? = null,
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("duration_seconds") val durationSeconds: Long? = null,
    val attempts: List<AttemptDto> = emptyList(),
)
