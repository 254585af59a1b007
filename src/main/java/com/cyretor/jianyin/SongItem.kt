/*
 * Draws one song from a shared list as a 120dp cover tile that plays a preview when tapped.
 * SongItem is built with the list, view model, preview state and color scheme, and Item is then
 * called from a LazyItemScope with an index into that list. The cover records itself into a
 * per-tile HazeState. A 40dp bar over the bottom of the cover reads that state to blur the cover
 * behind the song name and artist. A page badge appears in the top-right corner only for
 * multi-page songs.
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
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
 * Holds the inputs every tile shares. previewSongs is only passed on to each click handler, and
 * colorScheme only supplies the cover background.
 */
class SongItem(
    private val songs: List<Song>,
    private val vm: MusicViewModel,
    private val previewSongs: State<List<Song>>,
    private val colorScheme: ColorScheme
){
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within songs, or this lookup throws IndexOutOfBoundsException.
        val song = songs[index]
        // Remembered without keys, so a tile keeps one HazeState across recompositions; it links
        // the cover (source) to the bottom bar (effect).
        val state = remember { HazeState() }

        // Box children draw in order, so the badge and the frosted bar land on top of the cover.
        // The click handler is remembered with song and vm as keys, so the same instance is reused
        // until either changes.
        Box(
            modifier = Modifier
                .width(120.dp)
                .clickable(onClick = remember(song, vm) { PreviewSongPlayClick(song, vm, previewSongs) })
        ) {
            // hazeSource must sit on this image so the bar has content to blur. The 16dp clip
            // matches the bar's 16dp bottom corners, so the 40dp bar follows the cover's rounded
            // lower edge.
            AsyncImage(
                model = song.pic,
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(16.dp)) // 在这里添加圆角
                    .background(colorScheme.surfaceVariant)
                    .hazeSource(state),
                placeholder = painterResource(getRandomPlaceholderId()),
                contentScale = ContentScale.Crop
            )
            // Songs not in a multi-page set get no badge.
            if (song.isPartOfMultiPage()) {
                // Pinned to the tile's top-end corner with a 6dp inset.
                MultiPageTaijiBadge(
                    pageIndex = song.pageIndex,
                    pageCount = song.pageCount,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                )
            }
            // 叠加在图片之上的毛玻璃信息框
            Box(
                modifier = Modifier
                    .size(width = 120.dp, height = 40.dp)
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp))
                    .hazeEffect(
                        state = state,
                        style = HazeStyle(
                            tint = HazeTint(Color.Black.copy(alpha = 0.2f)),
                            blurRadius = 10.dp, // 磨砂模糊程度，越大越毛
                        )
                    )
                    .align(Alignment.BottomStart) // 将这个小框框对齐到图片的【底部】
            ) {
                // 歌名和作者
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                        .padding(bottom = 4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // After 8dp padding plus 4dp more at the bottom, the two lines share 40 − 8 −
                    // 12 = 20dp of height. Each line is therefore held to one line and cut with an
                    // ellipsis rather than wrapping.
                    Text(
                        text = song.name,
                        color = Color.White, // 毛玻璃下统一使用白字，避免暗色主题下看不清
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    // Smaller 9sp artist line under the title, also white and single-line.
                    Text(
                        text = song.artist,
                        color = Color.White,
                        fontSize = 9.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
