package com.cyretor.jianyin

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap and long-press handling for one row of a synced playlist: a tap plays the song with the
 * sorted list, or toggles the row in selection mode; a long press selects (LongPressSelectSong).
 */
internal class SongSelectHandler(
    private val context: Context,
    private val index: Int,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedSongs: MutableState<Set<Int>>,
    private val firstSelectedIndex: MutableState<Int?>,
    private val lastSelectedIndex: MutableState<Int?>,
    private val isSelected: Boolean,
    private val song: Song,
    private val vm: MusicViewModel,
    private val filteredAndSortedSongs: State<List<Song>>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val play = PlaySongAction(song, vm, filteredAndSortedSongs)
        detectTapGestures(
            onLongPress = LongPressSelectSong(
                context, index, isSelectionMode, selectedSongs,
                firstSelectedIndex, lastSelectedIndex
            ),
            onTap = {
                if (isSelectionMode.value) {
                    selectedSongs.value = if (isSelected) selectedSongs.value - index else selectedSongs.value + index
                } else {
                    play()
                }
            }
        )
    }
}
