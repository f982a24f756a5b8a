/*
 * Holds one evolution cycle decoded from JSON: its sequence, state, current stage and start time,
 * evaluator and task status, success flag and nested proposals.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding still succeeds when the payload leaves out any of
 * these keys.
 */
@Serializable
data class EvolutionCycleDto(
    val sequence: Int? = null,
    val state: String? = null,
    @SerialName("active_stage")
    val activeStage: String? = null,
    @SerialName("active_stage_started_at")
    val activeStageStartedAt: String? = null,
    @SerialName("evaluator_status")
    val evaluatorStatus: String? = null,
    @SerialName("task_state")
    val taskState: String? = null,
    val successful: Boolean? = null,
    val proposals: EvolutionProposalsDto? = null
)
