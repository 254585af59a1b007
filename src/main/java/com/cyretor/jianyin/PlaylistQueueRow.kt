/*
 * Draws one row of the home playlist list: cover, name, subtitle, an add icon and a divider. The
 * class holds the shared list, scope, context and callback. Its invoke is a composable extension
 * on LazyItemScope, so a lazy list's item block calls it with that item's index. Tapping anywhere
 * on the row runs a PlaylistLoadAction built from the scope, the playlist, the context and
 * onPlaylistSelected.
 */
package com.cyretor.jianyin

import android.content.Context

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

import kotlinx.coroutines.CoroutineScope

class PlaylistQueueRow(
    private val items: List<HomePlaylistInfo>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onPlaylistSelected: (PlaylistQueueItem) -> Unit
) {
    /**
     * index must lie within items, else items[index] throws.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val playlist = items[index]
        // Keyed on all four inputs, the handler survives recomposition and is rebuilt only when
        // one of them changes; HomePlaylistInfo is a data class, so a playlist with equal fields
        // keeps the old handler.
        val clickHandler = remember(scope, playlist, context, onPlaylistSelected) {
            PlaylistLoadAction(scope, playlist, context, onPlaylistSelected)
        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = clickHandler)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When coverUrl fails to load, one of the random placeholder drawables is shown
            // instead.
            AsyncImage(
                model = playlist.coverUrl,
                contentDescription = null,
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
                error = painterResource(id = getRandomPlaceholderId()),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the texts all width left after the cover and spacer, so long names
            // ellipsize on one line and the icon stays at the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = playlist.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = playlist.subTitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The icon has no click of its own; tapping it runs the row's handler.
            Icon(imageVector = Icons.Default.Add, contentDescription = "添加", tint = MaterialTheme.colorScheme.primary)
        }
        // A faint divider follows every row, the last one included.
        Divider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    }
}
