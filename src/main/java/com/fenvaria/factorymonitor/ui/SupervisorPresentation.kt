package com.fenvaria.factorymonitor.ui

/**
 * Plain value type. Two instances with the same flags compare equal.
 */
data class SupervisorPresentation(
    val emphasized: Boolean,
    val showAttentionMessage: Boolean,
)
