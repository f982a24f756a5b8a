/*
 * Supervisor snapshot: nullable descriptive fields plus a required present flag.
 */
package com.fenvaria.factorymonitor.domain

data class Supervisor(
    val role: String?,
    val status: String?,
    val provider: String?,
    val lastActivity: String?,
    val present: Boolean,
)
