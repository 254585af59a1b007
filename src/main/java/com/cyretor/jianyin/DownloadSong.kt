/*
 * Runs one song download in a coroutine. It reports the result to the user with a toast and to
 * DownloadStateManager, then clears the caller's downloading flag.
 */
package com.cyretor.jianyin

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal suspend fun downloadSong(context: Context, song: Song, isDownloading: MutableState<Boolean>) {
    // A custom destination URI is passed only when the custom-path setting is on. Otherwise
    // DownloadManager gets null.
    val customUri: Uri? = if (DownloadSettingsStore.isUsingCustomPath(context)) {
        DownloadSettingsStore.getCustomUri(context)
    } else null
    val result = DownloadManager.downloadSong(
        context,
        song,
        customUri,
        UpdateDownloadProgress
    )
    if (result.isSuccess) {
        Toast.makeText(context, "下载完成: ${song.name}", Toast.LENGTH_LONG).show()
        DownloadStateManager.downloadComplete()
    }
    if (result.isFailure) {
        val e = result.exceptionOrNull()
        Toast.makeText(context, "下载失败: ${e?.message}", Toast.LENGTH_SHORT).show()
        // Falls back to a fixed text when the exception or its message is null.
        DownloadStateManager.downloadFailed(e?.message ?: "未知错误")
    }
    // Runs after both result branches, so the flag is reset whether the returned result succeeded
    // or failed.
    isDownloading.value = false
}
