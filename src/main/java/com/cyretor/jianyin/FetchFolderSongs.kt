package com.cyretor.jianyin

import android.content.Context

/**
 * The bili refresh treats a null result as an empty song list.
 */
internal suspend fun fetchFolderSongs(context: Context, folderId: Long) =
    BiliPlaylistSyncManager.fetchPlaylistItems(context, folderId)
