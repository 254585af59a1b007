/*
 * Shows a menu button that starts downloading a single song. On click it closes the menu, sets the
 * downloading flag and primes DownloadStateManager, then launches downloadSong in the given scope.
 */
package com.cyretor.jianyin

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DownloadSongButton(song: Song, scope: CoroutineScope, context: Context, showSongMenu: MutableState<Boolean>, isDownloading: MutableState<Boolean>) {
    TextButton(
        onClick = {
            showSongMenu.value = false
            isDownloading.value = true
            DownloadStateManager.startDownload(1)
            DownloadStateManager.updateCurrentSong(0, song.name)
            scope.launch {
                // downloadSong resets isDownloading when it finishes.
                downloadSong(context, song, isDownloading)
            }
        }
    ) {
        Text("下载歌曲")
    }
}
