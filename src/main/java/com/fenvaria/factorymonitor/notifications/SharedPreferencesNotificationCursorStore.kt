package com.fenvaria.factorymonitor.notifications

import android.content.Context
import com.fenvaria.factorymonitor.domain.NotificationCursorStore

class SharedPreferencesNotificationCursorStore(context: Context) : NotificationCursorStore {
    private val preferences = context.getSharedPreferences(
        PREFERENCES,
        Context.MODE_PRIVATE,
    )

    /**
     * Null means no cursor was ever stored. The contains check keeps a stored 0 distinct from
     * absence.
     */
    override fun cursor(): Long? =
        if (preferences.contains(CURSOR)) preferences.getLong(CURSOR, 0L) else null

    override fun persistCursor(cursor: Long) {
        // commit writes synchronously, so the cursor is on disk before this returns.
        preferences.edit().putLong(CURSOR, cursor).commit()
    }

    private companion object {
        const val PREFERENCES = "factory_notifications"
        const val CURSOR = "cursor_v1"
    }
}
