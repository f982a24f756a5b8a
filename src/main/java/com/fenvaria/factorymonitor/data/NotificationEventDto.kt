/*
 * Holds one notification event decoded with kotlinx.serialization, carrying a cursor, timestamp,
 * project and state-change details as plain strings and flags.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, leaving null or false.
 */
@Serializable
data class NotificationEventDto(
    val cursor: Long? = null,
    val timestamp: String? = null,
    val kind: String? = null,
    val project: String? = null,
    val role: String? = null,
    val action: String? = null,
    val tone: String? = null,
    @SerialName("from_state") val fromState: String? = null,
    @SerialName("to_state") val toState: String? = null,
    val terminal: Boolean = false,
    val blocking: Boolean = false,
    @SerialName("supervisor_phase") val supervisorPhase: String? = null,
)
