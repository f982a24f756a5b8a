/*
 * Holds pending and approved proposal counts; null defaults let either key be missing when
 * decoded.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.Serializable

@Serializable
data class EvolutionProposalsDto(
    val pending: Int? = null,
    val approved: Int? = null,
)
