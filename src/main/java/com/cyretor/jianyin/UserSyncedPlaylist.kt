package com.cyretor.jianyin

/**
 * A playlist kept by PlaylistDataStore. Its id tells where it syncs from: "local_" a local folder,
 * "bili_" a video-site folder, any other an online playlist.
 */
data class UserSyncedPlaylist(
    val id: String = "",
    val name: String = "",
    val coverPic: String = "",
    val songs: List<Song> = emptyList(),
    val localPlaylist: Boolean = false
) {
    /** A playlist made in the app itself, not linked to a folder. */
    fun isLocalPlaylist(): Boolean = localPlaylist
}
