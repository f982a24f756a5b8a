package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so missing keys still decode.
 */
@Serializable
data class AgentDto(
    val role: String? = null,
    val status: String? = null,
    val provider: String? = null,
    @SerialName("last_activity_at") val lastActivityAt: String? = null,
)
