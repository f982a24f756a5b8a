/*
 * Checks that supervisorState maps status words to states and that supervisorPresentation
 * emphasises only ATTENTION.
 */
package com.fenvaria.factorymonitor.ui

import com.fenvaria.factorymonitor.domain.Supervisor
import org.junit.Assert.assertEquals
import org.junit.Test

class SupervisorStateTest {
    @Test
    fun statusWordsMapToStatesAndOnlyAttentionIsEmphasised() {
        fun state(status: String?, present: Boolean = true) = supervisorState(Supervisor(null, status, null, null, present))
        assertEquals(
            listOf(SupervisorState.WAITING, SupervisorState.WORKING, SupervisorState.ATTENTION, SupervisorState.UNKNOWN, SupervisorState.UNKNOWN),
            listOf("waiting", "WORKING", "Attention", "busy", null).map { state(it) },
        )
        // An absent supervisor is UNAVAILABLE whatever its status.
        assertEquals(SupervisorState.UNAVAILABLE, state("ATTENTION", present = false))
        // Both presentation flags are true for ATTENTION and false for every other state.
        assertEquals(
            SupervisorState.entries.map { SupervisorPresentation(it == SupervisorState.ATTENTION, it == SupervisorState.ATTENTION) },
            SupervisorState.entries.map(::supervisorPresentation),
        )
    }
}
