package com.cyretor.jianyin

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The one setting that holds the address of the outside services (the online music service, the
 * video site, the lyric site, the update server).
 */
object ServiceConfig {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8790"

    fun baseUrl(context: Context): String =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)
            .getString("service_base_url", DEFAULT_BASE_URL)!!.trimEnd('/')

    fun setBaseUrl(context: Context, url: String) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("service_base_url", url).apply()
    }
}

/** Plain GET requests; a failed request or an error status gives null. */
internal object Http {
    val client = OkHttpClient()

    suspend fun getText(url: String): String? = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: IOException) {
            null
        }
    }
}
