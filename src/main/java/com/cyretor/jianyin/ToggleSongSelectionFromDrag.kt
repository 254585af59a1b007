/*
 * Performs the same selection toggle as a standalone callback, so two successive calls leave the
 * shared selection as it was.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

internal class ToggleSongSelectionFromDrag(
    private val songKey: String,
    private val selectedSongs: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        selectedSongs.value = if (selectedSongs.value.contains(songKey))
            selectedSongs.value - songKey else selectedSongs.value + songKey
    }
}
