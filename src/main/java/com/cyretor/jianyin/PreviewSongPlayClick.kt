/*
 * Click handler for a preview song that calls playNeteaseSong for NetEase songs and playSong
 * otherwise. It reads previewSongs at click time, so the current list is passed.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.State

internal class PreviewSongPlayClick(
    private val song: Song,
    private val vm: MusicViewModel,
    private val previewSongs: State<List<Song>>
) : Function0<Unit> {
    override fun invoke() {
        if (song.source == SongSource.NETEASE) {
            vm.playNeteaseSong(song, previewSongs.value)
        } else {
            vm.playSong(song, previewSongs.value)
        }
    }
}
