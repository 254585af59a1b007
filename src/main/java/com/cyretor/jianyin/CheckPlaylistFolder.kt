/*
 * Validates a synced playlist by checking only its first song's file path. Any of three failures
 * has the same effect: the playlist is deleted from PlaylistDataStore, the shared list is reloaded
 * from the store, the active selection is cleared, and a long toast names the cause.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File

// Deletes the synced playlist when it is empty or its source folder is no longer available.
fun checkPlaylistFolder(
    playlist: UserSyncedPlaylist,
    context: Context,
    syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    activePlaylist: MutableState<UserSyncedPlaylist?>
) {
    val songs = playlist.songs
    // An empty url on the first song counts as unusable, because no folder can be derived from it.
    if (songs.isEmpty() || songs[0].url.isEmpty()) {
        PlaylistDataStore.delete(context, playlist.id)
        // The list is cleared and refilled from the store instead of having one item removed, so
        // it mirrors whatever getAll returns after the delete.
        syncedPlaylists.clear()
        syncedPlaylists.addAll(PlaylistDataStore.getAll(context))
        activePlaylist.value = null
        Toast.makeText(context, "歌单为空，已删除", Toast.LENGTH_LONG).show()
        return
    }
    val firstSong = songs[0]
    // A bare file name with no directory part has a null parent; for example, File("a.mp3").parent
    // is null.
    val folderPath = File(firstSong.url).parent
    if (folderPath == null) {
        PlaylistDataStore.delete(context, playlist.id)
        syncedPlaylists.clear()
        syncedPlaylists.addAll(PlaylistDataStore.getAll(context))
        activePlaylist.value = null
        Toast.makeText(context, "无法获取文件夹路径，歌单已删除", Toast.LENGTH_LONG).show()
        return
    }
    val folder = File(folderPath)
    // A path that now names a regular file rather than a directory also fails this check.
    val folderExists = folder.exists() && folder.isDirectory
    if (!folderExists) {
        PlaylistDataStore.delete(context, playlist.id)
        syncedPlaylists.clear()
        syncedPlaylists.addAll(PlaylistDataStore.getAll(context))
        activePlaylist.value = null
        Toast.makeText(context, "文件夹已被改名或移动，歌单已删除", Toast.LENGTH_LONG).show()
    }
}
