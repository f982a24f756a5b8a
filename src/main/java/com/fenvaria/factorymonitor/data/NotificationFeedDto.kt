/*
 * Models one decoded notification feed page: events, cursor fields and a has-more flag.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to null, empty or false.
 */
@Serializable
data class NotificationFeedDto(
    @SerialName("schema_version") val schemaVersion: Int? = null,
    val events: List<NotificationEventDto> = emptyList(),
    @SerialName("next_cursor") val nextCursor: Long? = null,
    @SerialName("latest_cursor") val latestCursor: Long? = null,
    @SerialName("has_more") val hasMore: Boolean = false,
)
