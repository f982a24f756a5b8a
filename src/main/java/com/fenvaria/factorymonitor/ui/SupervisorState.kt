package com.fenvaria.factorymonitor.ui

/**
 * Constant order sets ordinal and compareTo, so reordering changes any ordinal-based use.
 */
enum class SupervisorState {
    WAITING, WORKING, ATTENTION, UNKNOWN, UNAVAILABLE
}
