/*
 * Decodes one batch-progress record from snake_case JSON keys with kotlinx.serialization.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes: absent queued_projects
 * becomes an empty list and every other absent key becomes null.
 */
@Serializable
data class BatchDto(
    val status: String? = null,
    val total: Int? = null,
    val completed: Int? = null,
    val counts: CountsDto? = null,
    @SerialName("current_position") val currentPosition: Int? = null,
    @SerialName("current_project") val currentProject: String? = null,
    @SerialName("queued_projects") val queuedProjects: List<String> = emptyList(),
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
)
