/*
 * Maps a Supervisor to a SupervisorState, turns that state into presentation flags and formats raw
 * status text for display. Absence is checked first, so an absent supervisor is UNAVAILABLE
 * whatever its status.
 */
package com.fenvaria.factorymonitor.ui

import com.fenvaria.factorymonitor.domain.Supervisor

fun supervisorState(supervisor: Supervisor): SupervisorState {
    if (!supervisor.present) return SupervisorState.UNAVAILABLE
    return when {
        supervisor.status.equals("WAITING", ignoreCase = true) -> SupervisorState.WAITING
        supervisor.status.equals("WORKING", ignoreCase = true) -> SupervisorState.WORKING
        supervisor.status.equals("ATTENTION", ignoreCase = true) -> SupervisorState.ATTENTION
        else -> SupervisorState.UNKNOWN
    }
}

/**
 * Both constructor arguments get the same flag, so only ATTENTION sets them; WAITING gives false
 * for both.
 */
fun supervisorPresentation(state: SupervisorState): SupervisorPresentation {
    val alert = state == SupervisorState.ATTENTION
    return SupervisorPresentation(
        alert,
        alert,
    )
}

/**
 * Lowercases, then capitalises the first character, so "ATTENTION" becomes "Attention"; empty
 * input stays empty.
 */
fun displayStatus(raw: String): String {
    return raw.lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}
