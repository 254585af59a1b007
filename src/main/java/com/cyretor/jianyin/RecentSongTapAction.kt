/*
 * A tap handler for a recent-songs row. In selection mode it toggles the row. Otherwise it plays
 * the song, through playNeteaseSong for Netease songs and playSong for the rest.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class RecentSongTapAction(
    private val isSelected: Boolean,
    private val index: Int,
    private val song: Song,
    private val vm: MusicViewModel,
    private val isRecentSelectionMode: MutableState<Boolean>,
    private val selectedRecentSongs: MutableState<Set<Int>>,
    private val firstRecentSelectedIndex: MutableState<Int?>,
    private val lastRecentSelectedIndex: MutableState<Int?>,
    private val activeRecentPlaylist: MutableState<List<Song>?>
) : () -> Unit {
    override fun invoke() {
        if (isRecentSelectionMode.value) {
            // isSelected is fixed when the handler is built, so it must match the set at tap time.
            val newSelection = if (isSelected) selectedRecentSongs.value - index else selectedRecentSongs.value + index
            selectedRecentSongs.value = newSelection
            if (newSelection.isNotEmpty()) {
                // The first and last indices are recomputed as the min and max. For example,
                // untapping 5 from {2,5} leaves first = last = 2.
                firstRecentSelectedIndex.value = newSelection.minOrNull()
                lastRecentSelectedIndex.value = newSelection.maxOrNull()
            } else {
                // An empty selection clears both indices, and selection mode stays on.
                firstRecentSelectedIndex.value = null
                lastRecentSelectedIndex.value = null
            }
            return
        }
        if (song.source == SongSource.NETEASE) {
            vm.playNeteaseSong(song, activeRecentPlaylist.value ?: emptyList())
        } else {
            vm.playSong(song, activeRecentPlaylist.value ?: emptyList())
        }
    }
}
