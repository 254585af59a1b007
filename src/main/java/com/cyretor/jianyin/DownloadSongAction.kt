/*
 * Click handler that downloads one song. It hides the song menu, sets isDownloading, and registers
 * the song by name with DownloadStateManager. A coroutine then reads the custom save location, but
 * only when that setting is enabled, and calls DownloadManager.downloadSong with
 * DownloadProgressUpdater as its progress callback. On either outcome it shows a toast and reports
 * success or the error message to DownloadStateManager.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DownloadSongAction(
    private val song: Song,
    private val scope: CoroutineScope,
    private val showSongMenu: MutableState<Boolean>,
    private val isDownloading: MutableState<Boolean>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        showSongMenu.value = false
        isDownloading.value = true
        
        // 开始下载
        DownloadStateManager.startDownload(1)
        DownloadStateManager.updateCurrentSong(0, song.name)
        
        scope.launch {
            // 检查是否使用自定义路径
            val customUri = if (DownloadSettingsStore.isUsingCustomPath(context)) {
                DownloadSettingsStore.getCustomUri(context)
            } else null
            
            // 使用 DownloadManager 下载
            DownloadManager.downloadSong(
                context,
                song,
                customUri,
                DownloadProgressUpdater
            ).onSuccess {
                Toast.makeText(context, "下载完成: ${song.name}", Toast.LENGTH_LONG).show()
                DownloadStateManager.downloadComplete()
            }.onFailure { error ->
                Toast.makeText(context, "下载失败: ${error.message}", Toast.LENGTH_SHORT).show()
                DownloadStateManager.downloadFailed(error.message ?: "未知错误")
            }
            
            // Runs after whichever Result callback fired, so the flag is cleared on both success
            // and failure.
            isDownloading.value = false
        }
    }
}
