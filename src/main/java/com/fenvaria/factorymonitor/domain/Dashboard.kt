/*
 * Immutable top-level snapshot combining Agent values for the control plane and pipeline with
 * supervisor, batch, metrics and history fields, where latestRun, batch and evolution may be null.
 */
package com.fenvaria.factorymonitor.domain

data class Dashboard(
    val generatedAt: String?,
    val status: String,
    val stage: String,
    val role: String,
    val project: String?,
    val elapsedSeconds: Long?,
    val controlPlane: Agent,
    val supervisor: Supervisor,
    val pipeline: List<Agent>,
    val latestRun: Run?,
    val history: List<Event>,
    val batch: Batch?,
    val metrics: Metrics,
    val evolution: Evolution?,
    val recent: List<Recent>,
)
