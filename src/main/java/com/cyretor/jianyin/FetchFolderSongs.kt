package com.cyretor.jianyin

import android.content.Context

/**
 * The bili refresh keeps the stored songs when the result is null.
 */
internal suspend fun fetchFolderSongs(context: Context, folderId: Long) =
    BiliPlaylistSyncManager.fetchPlaylistItems(context, folderId)
