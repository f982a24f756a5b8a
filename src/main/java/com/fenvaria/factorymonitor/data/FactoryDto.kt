package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Factory status record. All fields are nullable and default to null when absent. */
@Serializable
data class FactoryDto(
    val status: String? = null,
    @SerialName("current_stage") val currentStage: String? = null,
    @SerialName("current_role") val currentRole: String? = null,
    @SerialName("current_project") val currentProject: String? = null,
    @SerialName("stage_started_at") val stageStartedAt: String? = null,
    @SerialName("elapsed_seconds") val elapsedSeconds: Long? = null,
)
