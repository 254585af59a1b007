package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The row's delete button: asks first, in the row's dialog. */
internal class SongDeleteAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}

internal class DialogDismiss(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}

/** Saves the playlist without the song and shows it in the list and as the active playlist. */
private fun removeSongFromPlaylist(
    context: Context,
    playlist: UserSyncedPlaylist,
    song: Song,
    syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    activePlaylist: MutableState<UserSyncedPlaylist?>
) {
    val updated = playlist.copy(songs = playlist.songs - song)
    PlaylistDataStore.update(context, updated)
    val idx = syncedPlaylists.indexOfFirst { it.id == playlist.id }
    if (idx != -1) syncedPlaylists[idx] = updated
    activePlaylist.value = updated
}

// The dialog's slots are composable lambdas: a class with a composable function type as its
// supertype gets a wrong bridge method and fails when AlertDialog calls it.

/** "删除文件": deletes a local song's file, then takes the song out of the playlist. */
internal fun DialogConfirmButton(
    song: Song,
    coroutineScope: CoroutineScope,
    context: Context,
    playlist: UserSyncedPlaylist,
    showDialog: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    activePlaylist: MutableState<UserSyncedPlaylist?>
): @Composable () -> Unit = {
    TextButton(onClick = {
        showDialog.value = false
        loading.value = true
        coroutineScope.launch {
            val deleted = withContext(Dispatchers.IO) { song.isLocal && File(song.url).delete() }
            removeSongFromPlaylist(context, playlist, song, syncedPlaylists, activePlaylist)
            loading.value = false
            Toast.makeText(context, if (deleted) "已删除文件: ${song.name}" else "已从歌单移除: ${song.name}", Toast.LENGTH_SHORT).show()
        }
    }) { Text("删除文件", color = MaterialTheme.colorScheme.error) }
}

/** "仅从歌单移除": takes the song out of the playlist and keeps its file. */
internal fun DialogDismissButton(
    context: Context,
    playlist: UserSyncedPlaylist,
    song: Song,
    syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    showDialog: MutableState<Boolean>,
    activePlaylist: MutableState<UserSyncedPlaylist?>,
    colorScheme: ColorScheme
): @Composable () -> Unit = {
    TextButton(onClick = {
        showDialog.value = false
        removeSongFromPlaylist(context, playlist, song, syncedPlaylists, activePlaylist)
        Toast.makeText(context, "已从歌单移除: ${song.name}", Toast.LENGTH_SHORT).show()
    }) { Text("仅从歌单移除", color = colorScheme.primary) }
}

internal fun DialogTitleContent(song: Song): @Composable () -> Unit = {
    Text("删除「${song.name}」")
}

internal fun DialogTextContent(playlist: UserSyncedPlaylist): @Composable () -> Unit = {
    Text("从歌单「${playlist.name}」移除这首歌，或连同本地文件一起删除。")
}
