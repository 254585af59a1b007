/*
 * Loads a song into the player without starting playback. It uses the local file or content URI
 * when localSongPath is set, and otherwise asks biliApi for the best audio stream URL. On the main
 * thread it then sets and prepares the media item and pushes the metadata and a paused state to
 * the media session. The stream lookup runs on whatever dispatcher calls run.
 */
package com.cyretor.jianyin

import android.net.Uri
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestorePlaybackStateWithoutPlaying internal constructor(
    private val localSongPath: String?,
    private val viewModel: MusicViewModel,
    private val song: Song,
    private var finalUrl: String?,
    private val mediaMetadata: MediaMetadata,
    private val localCoverPath: String?,
) {
    suspend fun run() {
        // A fetched stream URL replaces the given finalUrl only when the lookup returns a
        // non-empty url. If the lookup fails, the error is logged and the old finalUrl is kept.
        if (localSongPath == null) {
            try {
                val info = viewModel.biliApi.getBestAudioStream(song.bvid, song.cid)
                if (info != null && info.url.isNotEmpty()) {
                    finalUrl = info.url
                }
            } catch (e: Exception) {
                Log.e("MusicVM", "获取B站音频流失败", e)
            }
        }
        val uri = if (localSongPath != null) {
            if (localSongPath.startsWith("content://") || localSongPath.startsWith("file://")) {
                Uri.parse(localSongPath)
            } else {
                Uri.fromFile(File(localSongPath))
            }
        } else {
            Uri.parse(finalUrl!!)
        }
        // Player and media session calls run on the main dispatcher. Calling prepare without play
        // leaves the player loaded but paused.
        withContext(Dispatchers.Main) {
            try {
                val mediaItem = MediaItem.Builder().setUri(uri).setMediaMetadata(mediaMetadata).build()
                viewModel.player.setMediaItem(mediaItem)
                viewModel.player.prepare()
                Log.d("MusicVM", "播放器已准备好（暂停状态）: ${song.name}")
            } catch (e: Exception) {
                Log.e("MusicVM", "播放器准备失败: ${song.name}", e)
            }
            // Metadata is sent even if preparing the player failed, with duration 0 and the local
            // cover preferred over song.pic.
            viewModel.mediaSessionManager.updateMetadata(
                song.name,
                song.artist,
                "专辑",
                0L,
                localCoverPath ?: song.pic,
            )
            // Reports the session as not playing, at position 0.
            viewModel.mediaSessionManager.updatePlaybackState(false, 0L)
        }
    }
}
