/*
 * Downloads one song to the user's custom storage location, if one is set, or else to the default
 * location. Progress goes to DownloadStateManager as it arrives, and the result is shown in a
 * toast and recorded in the same manager.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

suspend fun downloadFullPlayerSong(
    context: Context,
    song: Song,
    isDownloading: MutableState<Boolean>
) {
    // A null URI is passed when the custom path is off, so DownloadManager chooses the location
    // itself.
    val customUri = if (DownloadSettingsStore.isUsingCustomPath(context)) {
        DownloadSettingsStore.getCustomUri(context)
    } else null
    
    val result = DownloadManager.downloadSong(
        context,
        song,
        customStorageUri = customUri,
        onProgress = { progress ->
            DownloadStateManager.updateProgress(progress)
        }
    )
    
    result.onSuccess {
        Toast.makeText(
            context,
            "下载完成: ${song.name}",
            Toast.LENGTH_LONG
        ).show()
        DownloadStateManager.downloadComplete()
    }.onFailure { error ->
        Toast.makeText(
            context,
            "下载失败: ${error.message}",
            Toast.LENGTH_SHORT
        ).show()
        // A failure with no message is still recorded, using fallback text.
        DownloadStateManager.downloadFailed(error.message ?: "未知错误")
    }
    // This runs after both success and failure, so the caller's flag is always cleared when the
    // download ends.
    isDownloading.value = false
}
