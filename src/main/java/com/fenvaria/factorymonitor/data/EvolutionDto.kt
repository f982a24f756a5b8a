/*
 * Decodes an evolution status payload, mapping snake_case JSON keys onto Kotlin properties; every
 * field has a default, so absent keys decode without error.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null counts keep an absent value apart from zero, while modes falls back to an empty list
 * instead of null.
 */
@Serializable
data class EvolutionDto(
    @SerialName("active_products") val activeProducts: Int? = null,
    @SerialName("pending_decisions") val pendingDecisions: Int? = null,
    @SerialName("release_count") val releaseCount: Int? = null,
    val mode: String? = null,
    val modes: List<EvolutionModeDto> = emptyList(),
    val cycle: EvolutionCycleDto? = null,
    @SerialName("evaluator_provider") val evaluatorProvider: String? = null
)
