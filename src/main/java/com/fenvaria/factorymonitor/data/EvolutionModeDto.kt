/*
 * Serializable record of one evolution mode; every field defaults to null, so keys missing from
 * the input still decode.
 */
package com.fenvaria.factorymonitor.data

import kotlinx.serialization.Serializable

@Serializable
data class EvolutionModeDto(
    val id: String? = null,
    val label: String? = null,
    val operational: Boolean? = null,
    val summary: String? = null,
)
