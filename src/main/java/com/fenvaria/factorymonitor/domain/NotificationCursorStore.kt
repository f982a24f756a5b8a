/*
 * Stores the last delivered event cursor; null means no baseline yet.
 */
package com.fenvaria.factorymonitor.domain

interface NotificationCursorStore {
    fun cursor(): Long?

    fun persistCursor(cursor: Long)
}
