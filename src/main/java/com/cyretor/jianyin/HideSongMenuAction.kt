/*
 * Function object that closes the song menu by setting its visibility state to false.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class HideSongMenuAction(
    private val showSongMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSongMenu.value = false
    }
}
