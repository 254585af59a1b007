/*
 * Re-fetches a synced playlist's songs according to its id and saves the result to
 * PlaylistDataStore and to the matching entry of the in-memory list. local_ ids that are not local
 * playlists rescan the folder of their first song, bili_ ids fetch their numeric folder on the IO
 * dispatcher, and other ids except the favorites one go through PlaylistSyncManager. The store is
 * written before the list, so a playlist missing from the list is still saved.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshPlaylist(
    target: UserSyncedPlaylist,
    context: Context,
    syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    selectedPlaylistForMenu: MutableState<UserSyncedPlaylist?>
) {
    when {
        target.id == "jianyin_favorites_playlist" -> {
            Toast.makeText(context, "已更新！", Toast.LENGTH_SHORT).show()
        }
        target.id.startsWith("local_") && !target.isLocalPlaylist() -> {
            // 本地文件夹关联 -> 重新扫描
            val scanner = LocalMusicManager(context)
            // The folder comes from the first song's url, so an empty playlist or a blank first
            // url cannot be rescanned.
            if (target.songs.isNotEmpty() && target.songs[0].url.isNotEmpty()) {
                // For example, a url of /music/a/x.mp3 gives /music/a, while a bare file name has
                // no parent and yields null.
                val folderPath = File(target.songs[0].url).parent
                if (folderPath != null) {
                    val songs = scanner.scanFolder(folderPath)
                    if (songs.isNotEmpty()) {
                        // 应用自定义封面覆盖
                        val songsWithCustomCover = songs.map { song ->
                            val customCover = SongCustomDataStore.getCover(context, song.url)
                            if (customCover.isNotEmpty()) song.copy(pic = customCover) else song
                        }
                        // Indexing the first song is safe because the scan result was checked
                        // non-empty; the cover follows that song after overrides.
                        val updated = target.copy(songs = songsWithCustomCover, coverPic = songsWithCustomCover[0].pic)
                        PlaylistDataStore.update(context, updated)
                        val idx = syncedPlaylists.indexOfFirst { it.id == target.id }
                        if (idx != -1) syncedPlaylists[idx] = updated
                        Toast.makeText(context, "已更新本地歌曲列表", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "未发现音乐文件", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "无法获取文件夹路径", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "歌单为空，无法刷新", Toast.LENGTH_SHORT).show()
            }
        }
        target.id.startsWith("bili_") -> {
            // For example, bili_123 gives 123, while bili_abc gives null and ends the call early.
            val folderId = target.id.removePrefix("bili_").toLongOrNull()
            if (folderId == null) { Toast.makeText(context, "无效的歌单ID", Toast.LENGTH_SHORT).show(); selectedPlaylistForMenu.value = null; return }
            // A null fetch keeps the stored songs and, as for other ids, shows no message.
            val songs = withContext(Dispatchers.IO) { fetchFolderSongs(context, folderId) } ?: run { selectedPlaylistForMenu.value = null; return }
            // Unlike the generic branch, an empty result keeps the old cover instead of blanking
            // it.
            val newCover = songs.firstOrNull()?.pic ?: target.coverPic
            val updated = target.copy(coverPic = newCover, songs = songs)
            PlaylistDataStore.update(context, updated)
            val idx = syncedPlaylists.indexOfFirst { it.id == target.id }
            if (idx != -1) syncedPlaylists[idx] = updated
            Toast.makeText(context, "已更新歌曲列表", Toast.LENGTH_SHORT).show()
        }
        else -> {
            // A null result skips both the update and the toast; the menu selection is still
            // cleared below.
            val songs = PlaylistSyncManager.fetchPlaylist(target.id, context)
            if (songs != null) {
                val newCover = songs.firstOrNull()?.pic ?: ""
                val updated = target.copy(coverPic = newCover, songs = songs)
                PlaylistDataStore.update(context, updated)
                val idx = syncedPlaylists.indexOfFirst { it.id == target.id }
                if (idx != -1) syncedPlaylists[idx] = updated
                Toast.makeText(context, "已更新歌曲列表", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Reached by every path except the invalid bili id and the failed bili fetch.
    selectedPlaylistForMenu.value = null
}
