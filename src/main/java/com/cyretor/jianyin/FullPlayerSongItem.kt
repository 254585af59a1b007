/*
 * Draws one row of the full player's queue list, with different controls in normal mode and in
 * selection mode. The owning list supplies the songs, the now-playing song, the view model and
 * several shared state holders, and its lazy list calls invoke with each row's index. In normal
 * mode a tap plays the song and a long press turns on selection mode and selects the row. In
 * selection mode a drag handle moves the song one slot at a time through vm.moveSong, using shared
 * drag state that every row reads and writes. Selection is kept as a set of string keys, not
 * indexes, so it stays correct when rows move.
 */
package com.cyretor.jianyin

import android.content.Context
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// ── FullPlayerSongItem: render a single song row with drag support ──
class FullPlayerSongItem(
    private val items: List<Song>,
    private val draggedSongIndex: MutableIntState,
    private val selectedSongs: MutableState<Set<String>>,
    private val context: Context,
    private val vm: MusicViewModel,
    private val isSelectionMode: MutableState<Boolean>,
    private val density: Density,
    private val currentSong: Song,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState,
    private val itemHeight: Float,
    private val isSongReorderMode: MutableState<Boolean>
) {
    /**
     * Builds the row at the given index of items. Index must be within items, or items[index]
     * throws. The result depends on the shared drag, selection and mode states, so the row
     * recomposes whenever any of them changes.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val song = items[index]
        // Compares against shared state, so only the row whose index matches the one being dragged
        // gets the drag styling. A value of -1 means no drag is in progress.
        val isBeingDragged = draggedSongIndex.intValue == index
        // The selection key falls back to the URL when the id is blank, so songs without an id can
        // still be selected. Two songs with the same key would be selected or cleared together.
        val songKey = song.id.ifBlank { song.url }
        val isSelected = selectedSongs.value.contains(songKey)

        // 拖拽缩放动画
        val dragScale = animateFloatAsState(
            targetValue = if (isBeingDragged) 1.02f else 1f,
            animationSpec = spring(
                dampingRatio = 0.6f,
                stiffness = 400f
            ),
            label = "dragScale"
        )

        // Holds the row and, below it, an optional divider line.
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    // 拖动缩放效果
                    .graphicsLayer {
                        // Applies the spring-animated scale, so the dragged row grows to 1.02 and
                        // settles back to 1. A damping ratio of 0.6 gives a slight overshoot.
                        scaleX = dragScale.value
                        scaleY = dragScale.value
                    }
                    .background(
                        color = when {
                            // The selected colour is checked first, so a row that is both selected
                            // and dragged shows the lighter 0.5 alpha tint, not the 0.7 drag tint.
                            isSelected -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                            isBeingDragged -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f)
                            else -> Color.Transparent
                        },
                        shape = RoundedCornerShape(8.dp)
                    )
                    .then(
                        if (!isSelectionMode.value) {
                            // Tap and long-press detection is attached only outside selection
                            // mode. In selection mode, taps are handled instead by the clickable
                            // image and text column further down.
                            Modifier.pointerInput(Unit) {
                                detectTapGestures(
                                    onLongPress = {
                                        isSelectionMode.value = true
                                        selectedSongs.value = selectedSongs.value + songKey
                                    },
                                    onTap = { vm.playSong(song) }
                                )
                            }
                        } else Modifier
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets this inner row take all the width left over, which pushes the
                // close button to the far end.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In selection mode the drag handle takes the place of the position number.
                    if (isSelectionMode.value) {
                        Icon(
                            imageVector = Icons.Default.DragHandle,
                            contentDescription = "拖动",
                            modifier = Modifier
                                .size(24.dp)
                                .padding(end = 8.dp)
                                .pointerInput(Unit) {
                                    // 累计拖动距离超过一行高度时，与相邻歌曲交换位置
                                    detectDragGestures(
                                        onDragStart = {
                                            draggedSongIndex.intValue = index
                                            originalDraggedIndex.intValue = index
                                            accumulatedForThreshold.floatValue = 0f
                                        },
                                        onDragEnd = {
                                            draggedSongIndex.intValue = -1
                                            originalDraggedIndex.intValue = -1
                                            accumulatedForThreshold.floatValue = 0f
                                        },
                                        onDragCancel = {
                                            draggedSongIndex.intValue = -1
                                            originalDraggedIndex.intValue = -1
                                            accumulatedForThreshold.floatValue = 0f
                                        },
                                        onDrag = { change, dragAmount ->
                                            change.consume()
                                            accumulatedForThreshold.floatValue += dragAmount.y
                                            val threshold = with(density) { itemHeight.dp.toPx() }
                                            val current = draggedSongIndex.intValue
                                            if (accumulatedForThreshold.floatValue > threshold && current < vm.playQueue.size - 1) {
                                                // Moving down needs accumulated movement above one
                                                // row's height, converted from dp to px. For
                                                // example, with itemHeight 72 at density 2 the
                                                // threshold is 144px. An accumulated 150 swaps the
                                                // song with the next one and leaves 6 carried over,
                                                // so each further 144px moves it one more slot. The
                                                // lower bound uses vm.playQueue.size.
                                                vm.moveSong(current, current + 1)
                                                // The index is read back from shared state rather
                                                // than from the captured index, so successive swaps
                                                // in one drag continue from where the song now sits.
                                                draggedSongIndex.intValue = current + 1
                                                accumulatedForThreshold.floatValue -= threshold
                                            } else if (accumulatedForThreshold.floatValue < -threshold && current > 0) {
                                                // Mirror of the downward case. Accumulated movement
                                                // below -144px swaps with the previous song while
                                                // current is above 0, and the threshold is added
                                                // back so the remainder is kept.
                                                vm.moveSong(current, current - 1)
                                                draggedSongIndex.intValue = current - 1
                                                accumulatedForThreshold.floatValue += threshold
                                            }
                                        }
                                    )
                                },
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        // Shows a 1-based position, so index 0 displays as "1". It is drawn in the
                        // primary colour for the now-playing song.
                        Text(
                            text = "${index + 1}",
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                            color = if (song == currentSong) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 14.sp
                        )
                    }

                    // The now-playing song is matched with ==, and its animated indicator is shown
                    // only outside selection mode.
                    if (song == currentSong && !isSelectionMode.value) {
                        Box(
                            modifier = Modifier
                                .width(32.dp)
                                .height(24.dp)
                                .padding(4.dp)
                        ) {
                            // The Box is 24dp tall with 4dp padding, so the bars have 16dp to
                            // fill. A height fraction of 0.4 draws a 6.4dp bar. Three 6dp bars are
                            // spaced evenly across the 24dp inner width.
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // Three bars with different ranges, durations and start delays.
                                // Each reverses at the end of its range, so the bars bob out of
                                // step with one another.
                                val infiniteTransition = rememberInfiniteTransition()
                                val barHeight1 by infiniteTransition.animateFloat(
                                    initialValue = 0.4f, targetValue = 1f,
                                    animationSpec = infiniteRepeatable(animation = tween(400, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse)
                                )
                                val barHeight2 by infiniteTransition.animateFloat(
                                    initialValue = 0.6f, targetValue = 0.9f,
                                    animationSpec = infiniteRepeatable(animation = tween(500, delayMillis = 100, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse)
                                )
                                val barHeight3 by infiniteTransition.animateFloat(
                                    initialValue = 0.3f, targetValue = 1f,
                                    animationSpec = infiniteRepeatable(animation = tween(600, delayMillis = 200, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse)
                                )
                                // The animations keep running while paused, but their values are
                                // ignored. Every bar is fixed at a 0.1 fraction, which is 1.6dp.
                                val isPlaying = vm.isPlaying.value
                                val height1 = if (isPlaying) barHeight1 else 0.1f
                                val height2 = if (isPlaying) barHeight2 else 0.1f
                                val height3 = if (isPlaying) barHeight3 else 0.1f

                                Box(modifier = Modifier.width(6.dp).fillMaxHeight(height1).clip(RoundedCornerShape(3.dp)).background(MaterialTheme.colorScheme.primary))
                                Box(modifier = Modifier.width(6.dp).fillMaxHeight(height2).clip(RoundedCornerShape(3.dp)).background(MaterialTheme.colorScheme.primary))
                                Box(modifier = Modifier.width(6.dp).fillMaxHeight(height3).clip(RoundedCornerShape(3.dp)).background(MaterialTheme.colorScheme.primary))
                            }
                        }
                    } else {
                        // Outside selection mode, a 32dp spacer takes the indicator's place on
                        // other rows, so their artwork lines up with the current song's artwork.
                        // In selection mode nothing is put there.
                        if (!isSelectionMode.value) {
                            Spacer(modifier = Modifier.width(32.dp))
                        }
                    }

                    // Loads the cover from song.pic, cropped into a 48dp rounded square. If
                    // loading fails, it shows the painter resource whose id getRandomPlaceholderId
                    // returns.
                    AsyncImage(
                        model = song.pic,
                        contentDescription = null,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .then(if (isSelectionMode.value) Modifier.clickable { selectedSongs.value = if (selectedSongs.value.contains(songKey)) selectedSongs.value - songKey else selectedSongs.value + songKey } else Modifier),
                        error = painterResource(id = getRandomPlaceholderId()),
                        contentScale = ContentScale.Crop
                    )

                    // Uses the same selection toggle as the artwork: the key is removed if present
                    // and added if absent. Either area can therefore select or deselect the row,
                    // and a new set is assigned each time so the state change is observed.
                    Column(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                            .then(if (isSelectionMode.value) Modifier.clickable { selectedSongs.value = if (selectedSongs.value.contains(songKey)) selectedSongs.value - songKey else selectedSongs.value + songKey } else Modifier)
                    ) {
                        // The title is highlighted only for the now-playing song outside selection
                        // mode, and is cut to one line.
                        Text(
                            text = song.name,
                            color = if (song == currentSong && !isSelectionMode.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            fontSize = 16.sp,
                            maxLines = 1
                        )
                        // Uses the same highlight rule as the title, but at 0.8 alpha, so the
                        // artist line stays a little dimmer than the title.
                        Text(
                            text = song.artist,
                            color = if (song == currentSong && !isSelectionMode.value) {
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                            fontSize = 13.sp,
                            maxLines = 1
                        )
                    }
                }
                // The remove button is hidden while reorder mode is on. Clicking it passes this
                // Song object to vm.removeFromQueue.
                if (!isSongReorderMode.value) {
                    IconButton(
                        onClick = { vm.removeFromQueue(song) },
                        modifier = Modifier.size(24.dp).padding(end = 8.dp)
                    ) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            // A divider is drawn under every row except the last. The last row is found by
            // comparing index with vm.playQueue.size, not with items.
            if (index < vm.playQueue.size - 1) Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray.copy(alpha = 0.3f))
        }
    }
}
