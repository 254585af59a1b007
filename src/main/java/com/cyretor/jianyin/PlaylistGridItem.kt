/*
 * Draws one playlist cell of a lazy grid for a given index as a PlaylistCard. Clicking the card
 * calls openPlaylist with the stored coroutine scope and context. The call also passes the shared
 * states for the active playlist's id and name, the playlist's song list and the detail-loading
 * flag. The items list is not copied, so the index must be within its current bounds.
 */
package com.cyretor.jianyin

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.cyretor.jianyin.netease.NeteasePlaylistResult

import kotlinx.coroutines.CoroutineScope

class PlaylistGridItem(
    private val items: List<Any?>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val activePlaylistIdState: MutableState<String?>,
    private val activePlaylistNameState: MutableState<String?>,
    private val playlistSongs: SnapshotStateList<Song>,
    private val isDetailLoadingState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every entry in items must be a NeteasePlaylistResult, or this cast throws
        // ClassCastException.
        val playlist = items[index] as NeteasePlaylistResult
        PlaylistCard(
            playlist,
            {
                // The id and name come from the playlist captured for this index when the card was
                // composed.
                openPlaylist(
                    coroutineScope,
                    activePlaylistIdState,
                    activePlaylistNameState,
                    context,
                    playlistSongs,
                    isDetailLoadingState,
                    playlist.id,
                    playlist.name
                )
            }
        )
    }
}
