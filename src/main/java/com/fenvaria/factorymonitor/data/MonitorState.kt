/*
 * A closed set of monitor states: Empty and Loading carry no data, Live and Stale hold a Dashboard
 * with its refresh time, and Stale and Error add a message.
 */
package com.fenvaria.factorymonitor.data

import com.fenvaria.factorymonitor.domain.Dashboard

sealed interface MonitorState {
    data object Empty : MonitorState
    data object Loading : MonitorState
    data class Live(
        val data: Dashboard,
        val refreshedAtMillis: Long,
    ) : MonitorState

    data class Stale(
        val data: Dashboard,
        val refreshedAtMillis: Long,
        val message: String,
    ) : MonitorState

    data class Error(val message: String) : MonitorState
}
