/*
 * Callback object that closes the song menu by clearing its visibility state.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class HideSongMenu(
    private val showSongMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSongMenu.value = false
    }
}
