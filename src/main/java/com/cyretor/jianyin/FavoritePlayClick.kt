/*
 * Click handler for a favorite song that calls playNeteaseSong for NetEase songs and playSong for
 * all others, passing the whole favorites list each time.
 */
package com.cyretor.jianyin

internal class FavoritePlayClick(
    private val song: Song,
    private val vm: MusicViewModel,
    private val favoriteSongs: List<Song>
) : Function0<Unit> {
    override fun invoke() {
        if (song.source == SongSource.NETEASE) {
            vm.playNeteaseSong(song, favoriteSongs)
        } else {
            vm.playSong(song, favoriteSongs)
        }
    }
}
