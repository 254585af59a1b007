/*
 * Handles a single tap on a song row: in selection mode it flips the row's key in the selected
 * set, otherwise it starts playback.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class SongTapHandler(
    private val songKey: String,
    private val song: Song,
    private val vm: MusicViewModel,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedSongs: MutableState<Set<String>>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (isSelectionMode.value) {
            // Assigning a new set, rather than mutating one, lets Compose observe the change.
            selectedSongs.value = if (selectedSongs.value.contains(songKey))
                selectedSongs.value - songKey else selectedSongs.value + songKey
        } else {
            if (song.source == SongSource.NETEASE) vm.playNeteaseSong(song) else vm.playSong(song)
        }
    }
}
