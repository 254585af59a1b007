package com.cyretor.jianyin.netease

/** A playlist of the online music service, as its lists give it. */
data class NeteasePlaylistResult(
    val id: String,
    val name: String,
    val picUrl: String = ""
)

/** A song of the online music service, as its search and recommendation lists give it. */
data class NeteaseSongSearchResult(
    val id: String,
    val name: String,
    val artist: String,
    val picUrl: String = ""
)
