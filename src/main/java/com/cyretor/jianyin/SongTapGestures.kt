/*
 * Installs tap detection on one song row. A long press goes to FullPlayerLongPressHandler with the
 * row's key and the selection state. A tap goes to SongTapHandler, which toggles selection or
 * starts playback. Both share the same state objects, so changes from one are seen by the other.
 */
package com.cyretor.jianyin

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SongTapGestures(
    private val context: Context,
    private val songKey: String,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedSongs: MutableState<Set<String>>,
    private val song: Song,
    private val vm: MusicViewModel
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = FullPlayerLongPressHandler(
                context, songKey,
                isSelectionMode, selectedSongs
            ),
            onTap = SongTapHandler(
                songKey, song, vm,
                isSelectionMode, selectedSongs
            )
        )
    }
}
