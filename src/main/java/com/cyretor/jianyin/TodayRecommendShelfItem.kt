/*
 * Draws one card of a horizontal song shelf: a 110dp square cover with a blurred caption band over
 * its bottom showing the song's name and artist. The class holds the song list and the click
 * callback, and the lazy list calls it like a function with an item index to draw that song's
 * card. The cover registers as a haze source and the caption band applies a haze effect to the
 * same HazeState, so the band blurs and darkens the cover pixels beneath it.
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

class TodayRecommendShelfItem(
    private val items: List<NeteaseSongSearchResult>,
    private val onClick: (NeteaseSongSearchResult) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the lookup throws
        // IndexOutOfBoundsException.
        val result = items[index]
        // Each card remembers its own HazeState, so a band only blurs its own cover and not a
        // neighbouring card's.
        val shelfHazeState = remember { HazeState() }
        // Keyed on onClick and result, so clickable gets the same lambda across recompositions
        // until the callback or the song at this index changes.
        val onClickThis: () -> Unit = remember(onClick, result) { { onClick(result) } }

        // Only the width is fixed; the height comes from the 110dp cover, and the 38dp band is
        // aligned to the bottom, so it overlaps the cover's last 38dp.
        Box(
            modifier = Modifier
                .width(110.dp)
                .clickable(onClick = onClickThis)
        ) {
            // clip comes before background so the surfaceVariant fill takes the rounded corners,
            // and it shows until the image covers it.
            AsyncImage(
                model = result.picUrl, // 直接传入 url 字符串最简洁
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .hazeSource(state = shelfHazeState),
                placeholder = painterResource(getRandomPlaceholderId()), // 占位图甚至可以换成具体颜色/图片资源
                contentScale = ContentScale.Crop
            )
            
            // Blurred caption bar over the bottom of the cover
            Box(
                modifier = Modifier
                    .size(width = 110.dp, height = 38.dp)
                    .clip(RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp))
                    .hazeEffect(
                        state = shelfHazeState,
                        style = HazeStyle(
                            tint = HazeTint(Color.Black.copy(alpha = 0.25f)),
                            blurRadius = 8.dp
                        )
                    )
                    .align(Alignment.BottomStart)
            ) {
                // Inside the 38dp band, 8dp of top padding and 8dp plus 2dp of bottom padding
                // leave 20dp, in which the two lines are centred.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                        .padding(bottom = 2.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Name and artist each keep to one line and end in an ellipsis, so a long
                    // title cannot grow the fixed-height band.
                    Text(
                        text = result.name,
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = result.artist,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 9.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
