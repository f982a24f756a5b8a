package com.fenvaria.factorymonitor.data

/** Fetches the raw status document. */
interface StatusSource {
    /**
     * Any exception thrown here becomes Stale or Error in StatusRepository.
     */
    suspend fun load(): StatusDto
}
