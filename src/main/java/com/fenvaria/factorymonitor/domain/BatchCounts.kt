/*
 * Immutable tally of integers for six states, from queued to cancelled.
 */
package com.fenvaria.factorymonitor.domain

data class BatchCounts(
    val queued: Int,
    val working: Int,
    val successful: Int,
    val failed: Int,
    val timedOut: Int,
    val cancelled: Int,
)
