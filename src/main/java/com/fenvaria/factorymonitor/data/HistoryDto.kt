package com.fenvaria.factorymonitor.data

import kotlinx.serialization.Serializable

/** One history entry. All fields are nullable and default to null when absent. */
@Serializable
data class HistoryDto(
    val timestamp: String? = null,
    val role: String? = null,
    val action: String? = null,
    val tone: String? = null,
)
