/*
 * Immutable batch snapshot with status, completed and total, queued, optional position, project,
 * timestamps and per-state BatchCounts.
 */
package com.fenvaria.factorymonitor.domain

data class Batch(
    val status: String,
    val completed: Int,
    val total: Int,
    val position: Int?,
    val project: String?,
    val queued: Int,
    val startedAt: String?,
    val completedAt: String?,
    val counts: BatchCounts,
)
