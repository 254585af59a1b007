/*
 * Sets tempSongs to a copy of the playlist's songs while selection mode is on, and to null
 * otherwise.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

fun updateTempSongs(playlist: UserSyncedPlaylist, isSelectionMode: MutableState<Boolean>, tempSongs: MutableState<List<Song>?>) {
    if (isSelectionMode.value) {
        tempSongs.value = playlist.songs.toList()
    } else {
        tempSongs.value = null
    }
}
