package com.cyretor.jianyin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class PlaylistItemContent(
    private val items: List<UserSyncedPlaylist>,
    private val activePlaylistDelegate: MutableState<UserSyncedPlaylist?>,
    private val selectedPlaylistForMenuDelegate: MutableState<UserSyncedPlaylist?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Work out which parameters changed since the last composition so unchanged rows can be skipped
        var dirty = changed
        // Mask 6 empty means the caller gave no change state for itemScope, so ask the composer: 4
        // is changed, 2 is unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped at skipToGroupEnd when the bits under mask 0x93 equal 146.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // Throws if index is outside items.
            val playlist = items[index]
            composer.startReplaceGroup(-289392638)

            // Click callbacks are cached per playlist instance
            val activateChanged = composer.changedInstance(playlist)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the first composition.
            if (activateChanged || onClick == Composer.Empty) {
                onClick = { activePlaylistDelegate.value = playlist }
                composer.updateRememberedValue(onClick)
            }

            // Remembered slots are read in call order, so these two blocks must keep their order.
            val menuChanged = composer.changedInstance(playlist)
            var onMenuClick = composer.rememberedValue()
            if (menuChanged || onMenuClick == Composer.Empty) {
                onMenuClick = { selectedPlaylistForMenuDelegate.value = playlist }
                composer.updateRememberedValue(onMenuClick)
            }

            @Suppress("UNCHECKED_CAST")
            PlaylistItemV6(
                playlist,
                onClick as () -> Unit,
                onMenuClick as () -> Unit,
                composer,
                UserSyncedPlaylist.`$stable`,
            )
            // Must pair with startReplaceGroup before the early return.
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
