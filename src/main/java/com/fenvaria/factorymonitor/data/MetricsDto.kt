/*
 * Holds a set of counts, a seven-day success rate and a median duration, decoded from JSON by
 * kotlinx.serialization, with each snake_case key mapped onto a Kotlin property.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that lacks any key still decodes;
 * an absent value reads as null rather than zero, and callers must handle that.
 */
@Serializable
data class MetricsDto(
    @SerialName("completed_total") val completedTotal: Int? = null,
    @SerialName("successful_last_7_days") val successfulLast7Days: Int? = null,
    @SerialName("finished_last_7_days") val finishedLast7Days: Int? = null,
    @SerialName("success_rate_7d") val successRate7d: Double? = null,
    @SerialName("median_completion_seconds_7d") val medianCompletionSeconds7d: Long? = null,
    @SerialName("queued") val queued: Int? = null,
    @SerialName("artifact_count") val artifactCount: Int? = null,
    @SerialName("apk_count") val apkCount: Int? = null,
)
