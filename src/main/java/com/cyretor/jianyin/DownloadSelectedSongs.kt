package com.cyretor.jianyin

import android.content.Context

import androidx.compose.runtime.MutableState

private suspend fun downloadSelectedSongs(
    context: Context,
    songsToDownload: List<Song>,
    isSelectionMode: MutableState<Boolean>,
    selectedSongs: MutableState<Set<Int>>,
) {
    // The custom URI is used only while the custom-path setting is on; otherwise null is passed.
    val customPath = if (DownloadSettingsStore.isUsingCustomPath(context)) {
        DownloadSettingsStore.getCustomUri(context)
    } else {
        null
    }

    // Starts the tracker with the total count before any per-song progress updates arrive.
    DownloadStateManager.startDownload(songsToDownload.size)

    val result = DownloadManager.downloadSongs(context, songsToDownload, customPath) { current, _, name, progress ->
        DownloadStateManager.updateCurrentSong(current, name)
        DownloadStateManager.updateProgress(progress)
    }

    result.onSuccess { messages ->
        val successCount = messages.count { it.startsWith("下载完成") }
        android.widget.Toast.makeText(context, "下载完成：成功 ${successCount} 首", android.widget.Toast.LENGTH_LONG).show()
        DownloadStateManager.downloadComplete()
        // Selection is cleared only on success; on failure it is left as it was.
        isSelectionMode.value = false
        selectedSongs.value = emptySet()
    }.onFailure {
        android.widget.Toast.makeText(context, "下载失败：${it.message}", android.widget.Toast.LENGTH_SHORT).show()
        // Falls back to a fixed text when the exception has no message.
        DownloadStateManager.downloadFailed(it.message ?: "未知错误")
    }
}
