/*
 * Menu action that switches the recent list into selection mode, with only the song at index
 * selected.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SelectRecentSongAction(
    private val index: Int,
    private val showSongMenu: MutableState<Boolean>,
    private val isRecentSelectionMode: MutableState<Boolean>,
    private val selectedRecentSongs: MutableState<Set<Int>>,
    private val firstRecentSelectedIndex: MutableState<Int?>,
    private val lastRecentSelectedIndex: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        showSongMenu.value = false
        isRecentSelectionMode.value = true
        // Replaces any earlier selection instead of adding to it.
        selectedRecentSongs.value = setOf(index)
        // First and last selected indexes both start at this index.
        firstRecentSelectedIndex.value = index
        lastRecentSelectedIndex.value = index
    }
}
