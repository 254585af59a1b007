/*
 * A click handler that plays one song. Netease songs go to playNeteaseSong and all others to
 * playSong.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class RecentSongPlayAction(
    private val song: Song,
    private val vm: MusicViewModel,
    private val activeRecentPlaylist: MutableState<List<Song>?>
) : () -> Unit {
    override fun invoke() {
        if (song.source == SongSource.NETEASE) {
            // With no active recent playlist, the song plays against an empty list.
            vm.playNeteaseSong(song, activeRecentPlaylist.value ?: emptyList())
        } else {
            vm.playSong(song, activeRecentPlaylist.value ?: emptyList())
        }
    }
}
