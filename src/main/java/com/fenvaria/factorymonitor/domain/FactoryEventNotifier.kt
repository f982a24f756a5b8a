package com.fenvaria.factorymonitor.domain

import com.fenvaria.factorymonitor.data.NotificationEventDto

/** Shows one feed event to the user; false when it could not be shown, so a later sync retries it. */
interface FactoryEventNotifier {
    fun notify(event: NotificationEventDto): Boolean
}
