package com.fenvaria.factorymonitor

import android.app.Application
import androidx.work.Configuration
import com.fenvaria.factorymonitor.notifications.createNotificationChannels
import com.fenvaria.factorymonitor.work.scheduleNotificationWork

/**
 * Provides WorkManager's configuration, so WorkManager initialises on first use (there is no
 * manifest merger to declare its start-up provider), then sets up the notification check.
 */
class FactoryMonitorApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        createNotificationChannels(this)
        scheduleNotificationWork(this)
    }
}
