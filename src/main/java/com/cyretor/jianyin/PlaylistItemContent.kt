/*
 * Draws one row of a lazy list of synced playlists, in two forms. The top-level function lays out
 * the row itself: a cover image, the name, the song count and an add icon, with a divider below.
 * Tapping it passes the caller a PlaylistQueueItem built from that playlist. The class instead
 * holds the list and two shared MutableState holders. It hands drawing to PlaylistItemV6, along
 * with click actions built from the tapped playlist and those states.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

@Composable
internal fun PlaylistItemContent(scope: LazyItemScope, index: Int, items: List<UserSyncedPlaylist>, onPlaylistSelected: (PlaylistQueueItem) -> Unit) {
    // index must be a valid position in items, or the lookup throws before anything is drawn.
    val playlist = items[index]
    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                // The queue item takes the id, name, cover and song list from the playlist read
                // for this composition.
                onPlaylistSelected(
                    PlaylistQueueItem(
                        playlist.id,
                        playlist.name,
                        playlist.coverPic,
                        playlist.songs
                    )
                )
            }
            .padding(vertical = 12.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // If the cover fails to load, the error painter is used. Its resource id comes from
        // getRandomPlaceholderId, which is called on every composition of this row.
        AsyncImage(
            model = playlist.coverPic,
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
            error = painterResource(getRandomPlaceholderId()),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the 48 dp image, the 12 dp gap
        // and the icon. A long name is then cut with an ellipsis instead of pushing the icon off
        // the row.
        Column(
            Modifier.weight(1f),
            Arrangement.Top,
            Alignment.Start
        ) {
            Text(
                text = playlist.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Shows the song count, so a playlist with 3 songs reads "3 首".
            Text(
                text = "${playlist.songs.size} 首",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
        Icon(Icons.Default.Add, contentDescription = "添加", tint = MaterialTheme.colorScheme.primary)
    }
    // The divider sits outside the clickable Row, so taps on it do nothing and it follows every
    // row.
    Divider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
}

/**
 * The synced playlists' row: a tap makes the playlist the active one, its menu button the menu's.
 */
class PlaylistItemContent(
    private val items: List<UserSyncedPlaylist>,
    private val activePlaylist: MutableState<UserSyncedPlaylist?>,
    private val selectedPlaylistForMenu: MutableState<UserSyncedPlaylist?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val playlist = items[index]
        // Click callbacks are cached per playlist instance
        val onClick = remember(playlist) { SelectActivePlaylist(playlist, activePlaylist) }
        val onMenuClick = remember(playlist) { SelectPlaylistForMenu(playlist, selectedPlaylistForMenu) }
        PlaylistItemV6(playlist, onClick, onMenuClick)
    }
}
