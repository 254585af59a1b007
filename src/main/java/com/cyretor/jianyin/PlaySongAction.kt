package com.cyretor.jianyin

import androidx.compose.runtime.State

/**
 * Plays song, passing the filtered and sorted list as read at click time.
 */
class PlaySongAction(
    private val song: Song,
    private val vm: MusicViewModel,
    private val filteredAndSortedSongs: State<List<Song>>
) : () -> Unit {
    override fun invoke() {
        // NetEase songs use a separate playback path.
        if (song.source == SongSource.NETEASE) {
            vm.playNeteaseSong(song, filteredAndSortedSongs.value)
        } else {
            vm.playSong(song, filteredAndSortedSongs.value)
        }
    }
}
