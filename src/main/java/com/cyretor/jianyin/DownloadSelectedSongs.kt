/*
 * Downloads the given songs and reports the result in a toast. DownloadStateManager.startDownload
 * gets the song count before DownloadManager.downloadSongs starts, and the download's per-song
 * callbacks then update the current song and its progress. On success it clears the caller's
 * selection state; on failure it only records the error message.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

suspend fun downloadSelectedSongs(
    context: Context,
    songsToDownload: List<Song>,
    isSelectionMode: MutableState<Boolean>,
    selectedSongs: MutableState<Set<Int>>
) {
    // customUri stays null unless the custom download path setting is on.
    val customUri = if (DownloadSettingsStore.isUsingCustomPath(context)) {
        DownloadSettingsStore.getCustomUri(context)
    } else null
    
    // 开始下载
    DownloadStateManager.startDownload(songsToDownload.size)
    
    val result = DownloadManager.downloadSongs(context, songsToDownload, customUri) { index, total, songName, downloadProgress ->
        // 更新当前下载的歌曲
        DownloadStateManager.updateCurrentSong(index, songName)
        // 更新进度
        DownloadStateManager.updateProgress(downloadProgress)
    }
    
    result.onSuccess { resultsList ->
        val successCount = resultsList.count { it.startsWith("下载完成") }
        val failCount = resultsList.size - successCount

        Toast.makeText(
            context,
            "下载完成：成功 $successCount 首，失败 $failCount 首",
            Toast.LENGTH_LONG
        ).show()
        
        // 通知下载完成
        DownloadStateManager.downloadComplete()

        // 退出多选模式
        isSelectionMode.value = false
        // This reset runs only on success, so after a failure the selection mode and the selected
        // set stay as they were.
        selectedSongs.value = emptySet()
    }.onFailure { exception ->
        Toast.makeText(
            context,
            "下载失败：${exception.message}",
            Toast.LENGTH_SHORT
        ).show()
        
        // 通知下载失败
        DownloadStateManager.downloadFailed(exception.message ?: "未知错误")
    }
}
