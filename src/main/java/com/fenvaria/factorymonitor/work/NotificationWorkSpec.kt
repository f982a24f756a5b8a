/*
 * Holds the periodic check's unique name, repeat interval in minutes and network requirement.
 */
package com.fenvaria.factorymonitor.work

data class NotificationWorkSpec(
    val uniqueName: String = "factory-notification-check",
    val repeatMinutes: Long = 15,
    val requiresConnectedNetwork: Boolean = true,
)
