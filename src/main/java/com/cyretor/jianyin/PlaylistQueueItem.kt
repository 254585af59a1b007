package com.cyretor.jianyin

/** A playlist with its songs, handed on to be added to the play queue. */
data class PlaylistQueueItem(
    val id: String,
    val name: String,
    val coverUrl: String,
    val songs: List<Song>
)
