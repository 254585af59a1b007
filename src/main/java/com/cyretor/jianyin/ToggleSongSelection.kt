package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

/**
 * Adds songKey if absent, removes it if present, assigning a new set.
 */
internal class ToggleSongSelection(
    private val songKey: String,
    selectedSongs: MutableState<Set<String>>
) : () -> Unit {
    private val selectedSongs = selectedSongs
    override fun invoke() {
        selectedSongs.value = if (selectedSongs.value.contains(songKey))
            selectedSongs.value - songKey else selectedSongs.value + songKey
    }
}
