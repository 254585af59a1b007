/*
 * Home-screen building blocks for playlists. There is a square cover card for an online playlist,
 * and a list row for a synced playlist with its song count and a menu button. openPlaylist
 * switches the detail view to a playlist and loads its songs. The composables only report taps
 * through their callbacks, while openPlaylist writes the caller's state holders and fills the song
 * list from a coroutine.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cyretor.jianyin.netease.NeteasePlaylistResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An online playlist's card in the home grid. */
@Composable
fun PlaylistCard(playlist: NeteasePlaylistResult, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(4.dp)) {
        // The random placeholder shows while the cover loads. It is picked anew on each
        // recomposition, so it may change before the image arrives.
        AsyncImage(
            model = playlist.picUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            placeholder = painterResource(getRandomPlaceholderId()),
            contentScale = ContentScale.Crop
        )
        // Long names wrap to two lines, then end in an ellipsis.
        Text(playlist.name, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
    }
}

/** A synced playlist's row: a tap opens it, the menu button opens its menu. */
@Composable
fun PlaylistItemV6(playlist: UserSyncedPlaylist, onClick: () -> Unit, onMenuClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Here the random image is only the error image, shown when the cover fails to load; while
        // loading, only the background shows.
        AsyncImage(
            model = playlist.coverPic,
            contentDescription = null,
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(MaterialTheme.colorScheme.surfaceVariant),
            error = painterResource(getRandomPlaceholderId()),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left between the cover and the menu
        // button.
        Column(Modifier.weight(1f)) {
            Text(playlist.name, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Counts the songs stored in the playlist object, followed by the 首 unit.
            Text("${playlist.songs.size} 首", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        IconButton(onClick = onMenuClick) {
            Icon(Icons.Default.MoreVert, contentDescription = "更多")
        }
    }
}

/** Opens an online playlist: it becomes the active one and its songs are fetched. */
fun openPlaylist(
    coroutineScope: CoroutineScope,
    activePlaylistIdState: MutableState<String?>,
    activePlaylistNameState: MutableState<String?>,
    context: Context,
    playlistSongs: SnapshotStateList<Song>,
    isDetailLoadingState: MutableState<Boolean>,
    id: String,
    name: String
) {
    // These state changes happen before the fetch, so the screen switches at once to an empty list
    // with the loading flag on.
    activePlaylistIdState.value = id
    activePlaylistNameState.value = name
    isDetailLoadingState.value = true
    // Clearing first keeps the previous playlist's songs from showing under the new name.
    playlistSongs.clear()
    coroutineScope.launch {
        val songs = PlaylistSyncManager.fetchPlaylist(id, context)
        // A null result means the fetch failed: a toast shows and the list stays empty. The
        // loading flag turns off either way.
        if (songs != null) playlistSongs.addAll(songs) else Toast.makeText(context, "歌单加载失败", Toast.LENGTH_SHORT).show()
        isDetailLoadingState.value = false
    }
}
