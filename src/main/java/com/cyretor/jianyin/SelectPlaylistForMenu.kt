/*
 * Click handler that writes its captured playlist into selectedPlaylistForMenu, replacing any
 * earlier value.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SelectPlaylistForMenu(
    private val playlist: UserSyncedPlaylist,
    private val selectedPlaylistForMenu: MutableState<UserSyncedPlaylist?>
) : Function0<Unit> {
    override fun invoke() {
        selectedPlaylistForMenu.value = playlist
    }
}
