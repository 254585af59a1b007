/*
 * Callable that starts multi-select mode, selecting only the song at index; when the mode is
 * already on, invoking it leaves the selection unchanged.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SelectSongAction(private val index: Int, private val isSelectionMode: MutableState<Boolean>, private val selectedSongs: MutableState<Set<Int>>) : () -> Unit {
    override fun invoke() {
        // 进入多选模式并选中当前歌曲
        if (!isSelectionMode.value) {
            isSelectionMode.value = true
            selectedSongs.value = setOf(index)
        }
    }
}
