/*
 * Renders one song card for a lazy list: a 120dp square cover, an optional multi-page badge, and a
 * blurred bottom strip showing the name and artist. The cover is registered as a haze source, and
 * the strip applies a haze effect from the same remembered state. That lets the strip blur the
 * image behind it. Tapping anywhere on the card runs a FavoritePlayClick built from the item, the
 * view model and the favourites list.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/**
 * Holds the data shared by every card; each invoke call draws the card at one index of items.
 */
class SongItemContent(
    val items: List<Song>,
    val vm: MusicViewModel,
    val favoriteSongs: List<Song>
) {
    /**
     * Called once per list position; index must lie within items, or the lookup throws.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered so the blur source and blur effect below keep sharing one state across
        // recompositions of this card.
        val hazeState = remember { HazeState() }
        // Keyed on item, vm and favoriteSongs, so a new handler is built only when one of them
        // changes, not on every recomposition.
        val onClick = remember(item, vm, favoriteSongs) { FavoritePlayClick(item, vm, favoriteSongs) }
        // The fixed 120dp width keeps cards uniform, and the whole box, including the badge and
        // strip, is the tap target.
        Box(
            modifier = Modifier.width(120.dp)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // On load failure it shows whatever drawable getRandomPlaceholderId returns; Crop
            // fills the rounded square without distortion.
            AsyncImage(
                model = item.pic,
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .hazeSource(state = hazeState),
                error = painterResource(getRandomPlaceholderId()),
                contentScale = ContentScale.Crop
            )
            // 多P标识
            if (item.isPartOfMultiPage()) {
                // Drawn only when isPartOfMultiPage is true, pinned to the top-right corner with a
                // 6dp inset.
                MultiPageTaijiBadge(
                    pageIndex = item.pageIndex,
                    pageCount = item.pageCount,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                )
            }
            // A 40dp strip over the bottom of the 120dp cover, with bottom corners matching the
            // image's 16dp rounding. It blurs the image at a 10dp radius under a 20% black tint so
            // the white text stays readable.
            Box(
                modifier = Modifier
                    .size(120.dp, 40.dp)
                    .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                    .hazeEffect(
                        state = hazeState,
                        style = HazeStyle(
                            tint = HazeTint(
                                Color.Black.copy(alpha = 0.2f)
                            ),
                            blurRadius = 10.dp
                        )
                    )
                    .align(Alignment.BottomStart),
            ) {
                // The extra 4dp bottom padding adds to the 8dp all round, giving 12dp below and
                // 8dp above, which lifts the centred lines slightly.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                        .padding(bottom = 4.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Kept to one line with an ellipsis so a long name cannot overflow the fixed
                    // 40dp strip.
                    Text(
                        text = item.name,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The artist is set smaller under the name and is also cut to one line.
                    Text(
                        text = item.artist,
                        fontSize = 9.sp,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

        }
    }
}
