package com.fenvaria.factorymonitor.data

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** The factory server's base URL: the system property factory.url, read at each request. */
fun factoryUrl(): String = System.getProperty("factory.url", "http://localhost:8080").trimEnd('/')

private val json = Json { ignoreUnknownKeys = true }

private suspend fun <T> get(path: String, deserializer: DeserializationStrategy<T>): T =
    withContext(Dispatchers.IO) {
        val connection = URL(factoryUrl() + path).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        try {
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("HTTP $code from $path")
            json.decodeFromString(deserializer, connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

private const val TIMEOUT_MILLIS = 10_000

/** Reads the status document, GET /api/status. */
class HttpStatusSource : StatusSource {
    override suspend fun load(): StatusDto = get("/api/status", StatusDto.serializer())
}

/** Reads the notification feed, GET /api/notifications, with ?after=cursor when one is given. */
class HttpNotificationSource : NotificationSource {
    override suspend fun load(after: Long?): NotificationFeedDto =
        get("/api/notifications" + (after?.let { "?after=$it" } ?: ""), NotificationFeedDto.serializer())
}
