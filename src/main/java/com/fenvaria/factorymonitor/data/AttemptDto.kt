package com.fenvaria.factorymonitor.data

import kotlinx.serialization.Serializable

/** One role's attempts in a run. All fields default to null when absent. */
@Serializable
data class AttemptDto(
    val role: String? = null,
    val attempts: Int? = null,
    val status: String? = null,
)
