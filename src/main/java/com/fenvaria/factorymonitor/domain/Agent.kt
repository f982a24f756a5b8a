/*
 * Immutable record of a role, status, provider and optional last activity.
 */
package com.fenvaria.factorymonitor.domain

data class Agent(
    val role: String,
    val status: String,
    val provider: String,
    val lastActivity: String?,
)
