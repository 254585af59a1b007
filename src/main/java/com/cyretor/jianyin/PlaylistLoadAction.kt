/*
 * Wraps a home playlist as a no-argument action. Calling it fetches the playlist's songs in the
 * given coroutine scope and hands the caller a queue item.
 */
package com.cyretor.jianyin

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 触发异步拉取歌单的无参动作
internal class PlaylistLoadAction(
    private val scope: CoroutineScope,
    private val playlist: HomePlaylistInfo,
    private val context: Context,
    private val onPlaylistSelected: (PlaylistQueueItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        // 在协程里拉取歌单详情（包含歌曲列表）
        scope.launch {
            // This runs inside the launched coroutine, so invoke returns before the fetch
            // finishes.
            val songs = PlaylistSyncManager.fetchPlaylist(playlist.playlistId, context)
            // A null or empty result is dropped without notice, so the callback only ever receives
            // a playlist with at least one song.
            if (!songs.isNullOrEmpty()) {
                onPlaylistSelected(
                    PlaylistQueueItem(
                        playlist.playlistId,
                        playlist.name,
                        playlist.coverUrl,
                        songs
                    )
                )
            }
        }
    }
}
