/*
 * Immutable record pairing a role and status with an integer count.
 */
package com.fenvaria.factorymonitor.domain

data class Attempt(
    val role: String,
    val count: Int,
    val status: String,
)
