/*
 * Callback that adds the song key to the shared selection if absent and removes it if present,
 * replacing the set.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

internal class ToggleSongSelection(
    private val songKey: String,
    private val selectedSongs: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        selectedSongs.value = if (selectedSongs.value.contains(songKey))
            selectedSongs.value - songKey else selectedSongs.value + songKey
    }
}
