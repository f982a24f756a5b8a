/*
 * Completed project run summary; timestamp and verified count are optional.
 */
package com.fenvaria.factorymonitor.domain

data class Recent(
    val project: String,
    val outcome: String,
    val completedAt: String?,
    val verified: Int?,
)
