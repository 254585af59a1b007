/*
 * Downloads songs like downloadSongsAndClearSelection, with the same progress reporting and final
 * toast, but leaves any selection state alone.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

/**
 * 下载函数（带Toast提示和通知）
 */
suspend fun downloadSongsWithToast(context: Context, songsToDownload: List<Song>) {
    // When the custom path is not in use, the download gets a null URI.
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
    // A failure with no message is recorded with a fixed fallback text.
    result.onFailure { e ->
        Toast.makeText(context, "下载失败：${e.message}", Toast.LENGTH_SHORT).show()
        DownloadStateManager.downloadFailed(e.message ?: "未知错误")
    }
}
