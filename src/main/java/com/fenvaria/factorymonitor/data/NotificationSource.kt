/*
 * Abstracts loading one feed page given an optional, nullable cursor.
 */
package com.fenvaria.factorymonitor.data

interface NotificationSource {
    suspend fun load(after: Long?): NotificationFeedDto
}
