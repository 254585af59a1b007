/*
 * Click handler that makes the captured playlist the active one by writing it into the shared
 * activePlaylist state.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SelectActivePlaylist(
    private val playlist: UserSyncedPlaylist,
    private val activePlaylist: MutableState<UserSyncedPlaylist?>
) : Function0<Unit> {
    override fun invoke() {
        activePlaylist.value = playlist
    }
}
