package com.fenvaria.factorymonitor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.fenvaria.factorymonitor.data.HttpStatusSource
import com.fenvaria.factorymonitor.data.StatusRepository
import com.fenvaria.factorymonitor.notifications.EXTRA_SCROLL_TO_SUPERVISOR
import com.fenvaria.factorymonitor.notifications.notificationCoordinator
import com.fenvaria.factorymonitor.ui.DashboardScreen
import com.fenvaria.factorymonitor.ui.DashboardViewModel
import com.fenvaria.factorymonitor.ui.FactoryTheme

class MainActivity : ComponentActivity() {
    /** Counts the requests to scroll to the supervisor card, from the start intent and later ones. */
    private val supervisorScrollRequests = mutableIntStateOf(0)
    private val requestNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(
            this,
            DashboardViewModel.Factory(StatusRepository(HttpStatusSource()), notificationCoordinator(this)),
        )[DashboardViewModel::class.java]
        viewModel.refresh()
        if (savedInstanceState == null) handleIntent(intent)
        val askForNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        setContent {
            val systemDark = isSystemInDarkTheme()
            var dark by rememberSaveable { mutableStateOf(systemDark) }
            var showRationale by rememberSaveable { mutableStateOf(askForNotifications) }
            val state by viewModel.state.collectAsState()
            val refreshing by viewModel.refreshing.collectAsState()
            FactoryTheme(dark) {
                DashboardScreen(
                    state = state,
                    refreshing = refreshing,
                    dark = dark,
                    supervisorScrollRequests = supervisorScrollRequests.intValue,
                    onRefresh = viewModel::refresh,
                    onToggleTheme = { dark = !dark },
                )
                if (showRationale) {
                    AlertDialog(
                        onDismissRequest = { showRationale = false },
                        title = { Text(stringResource(R.string.notification_permission_title)) },
                        text = { Text(stringResource(R.string.notification_permission_rationale)) },
                        confirmButton = {
                            TextButton(onClick = {
                                showRationale = false
                                requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }) { Text(stringResource(R.string.allow_notifications)) }
                        },
                        dismissButton = {
                            TextButton(onClick = { showRationale = false }) { Text(stringResource(R.string.not_now)) }
                        },
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_SCROLL_TO_SUPERVISOR, false) == true) supervisorScrollRequests.intValue++
    }
}
