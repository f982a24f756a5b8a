/*
 * Carries per-state counts decoded by kotlinx.serialization, and any key missing from the input
 * stays null rather than zero.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountsDto(
    val queued: Int? = null,
    val working: Int? = null,
    val successful: Int? = null,
    val failed: Int? = null,
    @SerialName("timed_out") val timedOut: Int? = null,
    val cancelled: Int? = null
)
