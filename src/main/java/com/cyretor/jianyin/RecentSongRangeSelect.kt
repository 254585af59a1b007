/*
 * A long-press handler for the recent-songs list. The first press enters selection mode with only
 * this row selected. Later presses select the whole range from the anchor to this row.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class RecentSongRangeSelect(
    private val index: Int,
    private val isRecentSelectionMode: MutableState<Boolean>,
    private val selectedRecentSongs: MutableState<Set<Int>>,
    private val firstRecentSelectedIndex: MutableState<Int?>,
    private val lastRecentSelectedIndex: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        // Entering selection mode makes this index the anchor and both ends of the selection.
        if (!isRecentSelectionMode.value) {
            isRecentSelectionMode.value = true
            selectedRecentSongs.value = setOf(index)
            firstRecentSelectedIndex.value = index
            lastRecentSelectedIndex.value = index
            return
        }
        // 从首个选中项到当前项进行范围选择
        if (selectedRecentSongs.value.isNotEmpty() && firstRecentSelectedIndex.value != null) {
            val start = minOf(firstRecentSelectedIndex.value!!, index)
            val end = maxOf(firstRecentSelectedIndex.value!!, index)
            selectedRecentSongs.value = (start..end).toSet()
            lastRecentSelectedIndex.value = end
        }
    }
}
