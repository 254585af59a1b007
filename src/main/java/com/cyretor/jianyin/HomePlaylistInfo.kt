package com.cyretor.jianyin

/** A playlist shown on the home screen before its songs are fetched. */
data class HomePlaylistInfo(
    val playlistId: String,
    val name: String,
    val coverUrl: String,
    val subTitle: String = ""
)
