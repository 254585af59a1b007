/*
 * Long-press handler for a song row. It first vibrates briefly. If selection mode is off, it turns
 * it on with this row as the only selected item and as the anchor. If selection mode is already
 * on, it replaces the selection with the contiguous range between the anchor and this row. All
 * selection state lives in shared MutableStates, so the list and other handlers see the same
 * values.
 */
package com.cyretor.jianyin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class LongPressSelectSong(
    private val context: Context,
    private val index: Int,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedSongs: MutableState<Set<Int>>,
    private val firstSelectedIndex: MutableState<Int?>,
    private val lastSelectedIndex: MutableState<Int?>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // VibratorManager exists only from API 31 (S); older versions fall back to the deprecated
        // VIBRATOR_SERVICE lookup.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        
        if (isSelectionMode.value) {
            // Select the whole range between the first selected song and this one
            if (selectedSongs.value.isNotEmpty() && firstSelectedIndex.value != null) {
                val start = minOf(firstSelectedIndex.value!!, index)
                val end = maxOf(firstSelectedIndex.value!!, index)
                // The range replaces the old set rather than extending it. With anchor 2, a press
                // at 5 gives {2,3,4,5}; a later press at 1 gives {1,2}.
                selectedSongs.value = (start..end).toSet()
                // This takes the larger bound, not the pressed index, so pressing below the anchor
                // sets it to the anchor.
                lastSelectedIndex.value = end
            }
        } else {
            isSelectionMode.value = true
            selectedSongs.value = setOf(index)
            firstSelectedIndex.value = index
            lastSelectedIndex.value = index
        }
    }
}
