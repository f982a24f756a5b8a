package com.fenvaria.factorymonitor.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenvaria.factorymonitor.data.MonitorState
import com.fenvaria.factorymonitor.data.StatusRepository
import com.fenvaria.factorymonitor.domain.NotificationCoordinator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val repository: StatusRepository,
    private val notificationCoordinator: NotificationCoordinator,
) : ViewModel() {
    private val _state = MutableStateFlow<MonitorState>(MonitorState.Loading)
    val state: StateFlow<MonitorState> = _state.asStateFlow()
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    fun refresh() {
        // Drops a refresh while one runs. viewModelScope starts on the main thread immediately, so
        // the flag is set before a second call can check it.
        if (_refreshing.value) return
        viewModelScope.launch {
            _refreshing.value = true
            val result = repository.refresh()
            _state.value = result
            // Notifications sync only after a live result. Sync failures are swallowed so the
            // refreshing flag still resets.
            if (result is MonitorState.Live) {
                runCatching { notificationCoordinator.sync() }
            }
            _refreshing.value = false
        }
    }

    class Factory(
        private val repository: StatusRepository,
        private val notificationCoordinator: NotificationCoordinator,
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory always returns a DashboardViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DashboardViewModel(repository, notificationCoordinator) as T
    }
}
