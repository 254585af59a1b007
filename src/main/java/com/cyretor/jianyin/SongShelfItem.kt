/*
 * Draws one 120 dp square song card for a lazy shelf, taking the item by index from the list given
 * at construction. The cover image is loaded asynchronously and registered as a haze source. A 36
 * dp strip aligned to the card's bottom edge applies a tinted blur from the same HazeState, so the
 * title and artist text sit over a frosted slice of the cover. Tapping anywhere on the card passes
 * the item to the click callback.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import com.cyretor.jianyin.netease.NeteaseSongSearchResult
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/**
 * Holds the shelf data and click handler, so a single instance can render any position by index.
 */
class SongShelfItem(
    private val items: List<NeteaseSongSearchResult>,
    private val onClick: (NeteaseSongSearchResult) -> Unit,
) {
    /**
     * itemsIndex must lie in 0 until items.size, since items[itemsIndex] throws
     * IndexOutOfBoundsException otherwise.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        itemsIndex: Int,
    ) {
        val item = items[itemsIndex]
        // remember keeps the same HazeState across recompositions, and that one object must reach
        // both hazeSource and hazeEffect for the strip to blur this card's cover.
        val hazeState = remember { HazeState() }
        // Width is fixed at 120 dp, and the clickable covers the whole card, including the text
        // strip.
        Box(
            modifier =
                Modifier
                    .width(120.dp)
                    .clickable { onClick(item) },
        ) {
            // The image is clipped to 14 dp corners over a surfaceVariant background. If loading
            // fails, the painter for getRandomPlaceholderId is drawn instead, and Crop fills the
            // square while keeping the aspect ratio.
            AsyncImage(
                model = item.picUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(120.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .hazeSource(hazeState),
                error = painterResource(getRandomPlaceholderId()),
                contentScale = ContentScale.Crop,
            )
            // A 25% black tint darkens the blurred strip so the white text stays readable over
            // bright covers.
            val tint = HazeTint(Color.Black.copy(alpha = 0.25f))
            // Only the bottom corners are rounded, using the image's 14 dp radius so the strip
            // follows the cover's outline. align pins the strip to the bottom of the 120 dp box.
            Box(
                modifier =
                    Modifier
                        .size(width = 120.dp, height = 36.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 14.dp,
                                bottomEnd = 14.dp,
                            ),
                        ).hazeEffect(
                            state = hazeState,
                            style =
                                HazeStyle(
                                    tint = tint,
                                    blurRadius = 8.dp,
                                ),
                        ).align(Alignment.BottomStart),
            ) {
                // 8 dp padding on every side plus 2 dp more at the bottom leaves 36 - 8 - 10 = 18
                // dp of height, and both lines are centred vertically in it.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(8.dp)
                            .padding(bottom = 2.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Kept to one line with an ellipsis so long titles stay inside the strip.
                    Text(
                        text = item.name,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Smaller, 80% white text places the artist below the title in emphasis.
                    Text(
                        text = item.artist,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
