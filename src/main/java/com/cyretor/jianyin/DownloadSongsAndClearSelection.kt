/*
 * Downloads the given songs, to the custom folder when one is set, and reports progress and the
 * result to DownloadStateManager and a toast. It then leaves selection mode. startDownload comes
 * first, the callback updates each song, and either downloadComplete or downloadFailed ends the
 * run.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * 下载函数，带选择清除功能
 */
suspend fun downloadSongsAndClearSelection(
    context: Context,
    songsToDownload: List<Song>,
    isSelectionMode: MutableState<Boolean>,
    selectedSongs: MutableState<Set<Int>>,
    firstSelectedIndex: MutableState<Int?>,
    lastSelectedIndex: MutableState<Int?>
) {
    // Null is passed when no custom path is in use.
    val customPathUri = if (DownloadSettingsStore.isUsingCustomPath(context)) {
        DownloadSettingsStore.getCustomUri(context)
    } else null

    // 开始下载时通知状态管理器
    DownloadStateManager.startDownload(songsToDownload.size)

    val result = DownloadManager.downloadSongs(
        context,
        songsToDownload,
        customPathUri
    ) { current, total, songName, progress ->
        // 每下载一首更新一次进度
        DownloadStateManager.updateCurrentSong(current, songName)
        DownloadStateManager.updateProgress(progress)
    }

    result.onSuccess { resultsList ->
        val successCount = resultsList.count { it.startsWith("下载完成") }
        val failCount = resultsList.size - successCount
        Toast.makeText(context, "下载完成：成功 $successCount 首，失败 $failCount 首", Toast.LENGTH_LONG).show()
        // 通知状态管理器下载完成
        DownloadStateManager.downloadComplete()
    }
    result.onFailure { e ->
        Toast.makeText(context, "下载失败：${e.message}", Toast.LENGTH_SHORT).show()
        DownloadStateManager.downloadFailed(e.message ?: "未知错误")
    }

    // [清除选择]
    isSelectionMode.value = false
    selectedSongs.value = emptySet()
    firstSelectedIndex.value = null
    lastSelectedIndex.value = null
}
