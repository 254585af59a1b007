/*
 * Menu action that closes the song menu, removes the song from the view model's history list and
 * confirms the removal with a short toast.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

class RemoveFromRecentAction(
    private val vm: MusicViewModel,
    private val song: Song,
    private val context: Context,
    private val showSongMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSongMenu.value = false
        vm.historyList.remove(song)
        Toast.makeText(context, "已从最近播放移除: ${song.name}", Toast.LENGTH_SHORT).show()
    }
}
