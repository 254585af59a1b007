package com.cyretor.jianyin

import android.content.Context
import com.cyretor.jianyin.netease.NeteaseApi

/** Reads an online playlist's songs; null when the service can't give them. */
object PlaylistSyncManager {
    suspend fun fetchPlaylist(playlistId: String, context: Context): List<Song>? =
        NeteaseApi.getPlaylistSongs(context, playlistId)
}
