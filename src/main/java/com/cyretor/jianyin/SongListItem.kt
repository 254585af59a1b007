/*
 * Draws one row of a song list in a lazy list: cover art, title, artist, an optional page badge,
 * and then either a selection circle plus drag handle or a delete button that opens a confirmation
 * dialog. The constructor receives state holders that the caller owns (selection set, drag
 * indices, temporary song order, playlists), so every row created from the same instance reads and
 * writes the same shared state. invoke is called once per row index. Gesture handling, deletion
 * and dialog contents are delegated to handler objects built from that shared state. Per-row state
 * for the dialog and the spinner is held in remember.
 */
package com.cyretor.jianyin

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

class SongListItem(
    private val items: List<Song>,
    private val colorScheme: ColorScheme,
    private val context: Context,
    private val vm: MusicViewModel,
    private val playlist: UserSyncedPlaylist,
    private val selectedSongs: MutableState<Set<Int>>,
    private val draggedSongIndex: MutableIntState,
    private val isSelectionMode: MutableState<Boolean>,
    private val firstSelectedIndex: MutableState<Int?>,
    private val lastSelectedIndex: MutableState<Int?>,
    private val filteredAndSortedSongs: State<List<Song>>,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState,
    private val itemHeight: Float,
    private val tempSongs: MutableState<List<Song>?>,
    private val coroutineScope: CoroutineScope,
    private val syncedPlaylists: SnapshotStateList<UserSyncedPlaylist>,
    private val activePlaylist: MutableState<UserSyncedPlaylist?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws if index is outside items. The divider check at the bottom also measures against
        // items, so both must come from the same list.
        val song = items[index]
        // Row-local flag, remembered across recompositions. The confirm button receives it, and
        // while it is true a spinner is drawn at the end of the row.
        val loading = remember { mutableStateOf(false) }
        // Opened by the delete button's action and closed by the dialog's dismiss handlers. All of
        // them receive this same state object.
        val showDialog = remember { mutableStateOf(false) }

        Column {
            // Selection is keyed by row position, not by song. For example, with selectedSongs {2,
            // 5}, rows 2 and 5 count as selected whatever songs currently sit there.
            val isSelected = selectedSongs.value.contains(index)
            // While any drag is active (draggedSongIndex is not -1), every selected row counts as
            // dragging, not just the one under the finger. With selection {2, 5} and
            // draggedSongIndex 2, rows 2 and 5 both enlarge.
            val isDragging = draggedSongIndex.value != -1 && selectedSongs.value.contains(index)
            // Springs between 1.0 and 1.02, so a dragged row grows by 2 percent. A damping ratio
            // of 0.6 is below 1, which lets it overshoot slightly before settling.
            val dragScale by animateFloatAsState(
                targetValue = if (isDragging) 1.02f else 1.0f,
                animationSpec = spring(dampingRatio = 0.6f, stiffness = 400f),
                label = "dragScale"
            )
            val isPressed = remember { mutableStateOf(false) }
            val itemDensity = LocalDensity.current

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isSelected) colorScheme.primary.copy(alpha = 0.1f)
                        else if (isDragging) colorScheme.primaryContainer.copy(alpha = 0.5f)
                        else colorScheme.background
                    )
                    .graphicsLayer {
                        // Scaling happens in the graphics layer, so the enlarged row does not
                        // change its measured size or push neighbouring rows in the list.
                        scaleX = dragScale
                        scaleY = dragScale
                    }
                    .pointerInput(isSelected, song, remember(context, index, isSelected, song, vm) {
                        // Rebuilt only when context, index, isSelected, song or vm changes, so
                        // recompositions with the same inputs reuse one handler instance. It
                        // receives the shared selection states and the filtered, sorted list, so
                        // taps on this row can change selection across the whole list.
                        SongSelectHandler(
                            context = context,
                            index = index,
                            isSelectionMode = isSelectionMode,
                            selectedSongs = selectedSongs,
                            firstSelectedIndex = firstSelectedIndex,
                            lastSelectedIndex = lastSelectedIndex,
                            isSelected = isSelected,
                            song = song,
                            vm = vm,
                            filteredAndSortedSongs = filteredAndSortedSongs
                        )
                    })
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The leading circle appears only in selection mode. It is filled with the primary
                // colour and shows a white check when this row is selected.
                if (isSelectionMode.value) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(if (isSelected) colorScheme.primary else colorScheme.surfaceVariant)
                            .padding(2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (isSelected) {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "已选择",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White
                            )
                        }
                    }
                    // Because of this 12dp gap, the title column's start padding drops from 16dp
                    // to 12dp in selection mode.
                    Spacer(Modifier.width(12.dp))
                }

                // Shows a placeholder chosen by getRandomPlaceholderId while the cover loads. Crop
                // fills the 52dp square, cut to rounded corners.
                AsyncImage(
                    model = song.pic,
                    contentDescription = null,
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorScheme.surfaceVariant),
                    placeholder = painterResource(id = getRandomPlaceholderId()),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives the text column all the width left after the fixed-size image
                // and icons, so long titles shrink instead of pushing the trailing icons off the
                // row.
                Column(
                    modifier = Modifier
                        .padding(
                            start = if (isSelectionMode.value) 12.dp else 16.dp
                        )
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the title is clipped with an ellipsis. The artist line is limited to
                    // one line without that overflow setting.
                    Text(text = song.name, color = colorScheme.onBackground, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = song.artist, color = colorScheme.onSurfaceVariant, fontSize = 13.sp, maxLines = 1)

                        if (song.isPartOfMultiPage()) {
                            Spacer(Modifier.width(8.dp))
                            // The badge text comes straight from the song's fields. For example,
                            // pageIndex 2 and pageCount 5 show "2/5".
                            Badge(
                                containerColor = colorScheme.primaryContainer,
                                contentColor = colorScheme.onPrimaryContainer,
                                content = {
                                    Text(
                                        text = "${song.pageIndex}/${song.pageCount}",
                                        fontSize = 10.sp,
                                        modifier = Modifier.padding(horizontal = 4.dp)
                                    )
                                }
                            )
                        }
                    }
                }

                if (isSelectionMode.value) {
                    // Playlists synced from elsewhere under a "local_" id cannot be reordered
                    val isExternalSync = playlist.id.startsWith("local_") && !playlist.isLocalPlaylist()
                    // For example, a playlist with id "local_x" whose isLocalPlaylist() returns
                    // false gets neither the drag handle nor its spacer.
                    if (!isExternalSync) {
                        Icon(
                            imageVector = Icons.Default.DragHandle,
                            contentDescription = "拖拽排序",
                            modifier = Modifier
                                .size(24.dp)
                                .pointerInput(Unit, remember(context, index, itemDensity) {
                                    // Attached to the handle icon only, so a drag starts from the
                                    // icon and not from the whole row. The Dp row height and the
                                    // current density are passed so the handler can convert
                                    // between pointer pixels and row heights. The handler writes
                                    // the shared drag indices, the threshold accumulator and
                                    // tempSongs.
                                    SongDragHandler(
                                        context = context,
                                        index = index,
                                        draggedSongIndex = draggedSongIndex,
                                        originalDraggedIndex = originalDraggedIndex,
                                        accumulatedForThreshold = accumulatedForThreshold,
                                        density = itemDensity,
                                        itemHeight = itemHeight.dp,
                                        selectedSongs = selectedSongs,
                                        tempSongs = tempSongs,
                                        firstSelectedIndex = firstSelectedIndex,
                                        lastSelectedIndex = lastSelectedIndex
                                    )
                                }),
                            tint = colorScheme.onSurfaceVariant
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                }

                // Deletion is offered only outside selection mode. The delete button and the drag
                // handle are never shown at the same time.
                if (!isSelectionMode.value) {
                    // The click action only receives showDialog. Pressing the button leads to the
                    // dialog below, not straight to a deletion.
                    IconButton(
                        onClick = remember(song, vm) { SongDeleteAction(showDialog) },
                        modifier = Modifier.size(40.dp)
                    ) {
                        Box(modifier = Modifier.size(22.dp), contentAlignment = Alignment.Center) {
                            Icon(Icons.Default.Delete, contentDescription = "删除", tint = colorScheme.error)
                        }
                    }
                }

                if (showDialog.value) {
                    // The confirm button is the only dialog part that receives loading and
                    // coroutineScope. Both buttons get syncedPlaylists and activePlaylist so they
                    // can update the shared playlist state. The title is built from the song and
                    // the body text from the playlist.
                    AlertDialog(
                        onDismissRequest = remember { DialogDismiss(showDialog) },
                        confirmButton = DialogConfirmButton(song, coroutineScope, context, playlist, showDialog, loading, syncedPlaylists, activePlaylist),
                        dismissButton = DialogDismissButton(context, playlist, song, syncedPlaylists, showDialog, activePlaylist, colorScheme),
                        title = DialogTitleContent(song),
                        text = DialogTextContent(playlist),
                        containerColor = MaterialTheme.colorScheme.surface
                    )
                }

                // Drawn as the last child of the row, so while loading is true the spinner appears
                // after the delete button.
                if (loading.value) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = colorScheme.primary, strokeWidth = 2.dp)
            }

            // No divider follows the last shown song: with 5 rows only rows 0 to 3 get one.
            if (index < items.size - 1) {
                Divider(modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp).fillMaxWidth(), color = colorScheme.surfaceVariant)
            }
        }
    }
}
