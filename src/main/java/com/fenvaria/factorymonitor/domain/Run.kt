/*
 * Project run record with optional timing and its list of attempts.
 */
package com.fenvaria.factorymonitor.domain

data class Run(
    val project: String,
    val outcome: String,
    val startedAt: String?,
    val completedAt: String?,
    val durationSeconds: Long?,
    val attempts: List<Attempt>,
)
