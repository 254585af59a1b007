package com.cyretor.jianyin

import android.content.Context
import com.google.gson.Gson

/** A release newer than the running one. */
data class VersionUpdate(
    val versionName: String = "",
    val downloadUrl: String = "",
    val changelog: String = ""
)

/** Asks the update server for the latest release. */
class VersionChecker(private val context: Context) {
    /** The latest release when it is newer than this build, else null (also when it can't be asked). */
    suspend fun checkForUpdates(): VersionUpdate? {
        val body = Http.getText("${ServiceConfig.baseUrl(context)}/update/latest") ?: return null
        val latest = Gson().fromJson(body, VersionUpdate::class.java)
        return latest.takeIf { compareVersions(it.versionName, BuildConfig.VERSION_NAME) > 0 }
    }

    /** Compares dotted versions part by part as numbers: 5.10.0 is newer than 5.9.9. */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.trimStart('v').split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.trimStart('v').split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
