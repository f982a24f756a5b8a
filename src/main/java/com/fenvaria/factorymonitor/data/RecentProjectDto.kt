/*
 * Holds one recent-project record decoded by kotlinx.serialization, mapping snake_case JSON keys
 * to camelCase properties.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let any absent key decode as null instead of failing.
 */
@Serializable
data class RecentProjectDto(
    val project: String? = null,
    val outcome: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("artifact_count") val artifactCount: Int? = null,
    @SerialName("apk_count") val apkCount: Int? = null,
)
