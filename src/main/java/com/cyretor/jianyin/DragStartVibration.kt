/*
 * Runs when a long press becomes a drag: gives a 50 ms haptic pulse, records the pressed row as
 * both the current and original dragged index, and clears the accumulated offset so movement
 * thresholds start fresh.
 */
package com.cyretor.jianyin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset

internal class DragStartVibration(
    private val context: Context,
    private val index: Int,
    private val draggedSongIndex: MutableIntState,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // API 31 and later get the default vibrator through VibratorManager; older releases use
        // the vibrator system service directly.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        draggedSongIndex.intValue = index
        originalDraggedIndex.intValue = index
        accumulatedForThreshold.floatValue = 0f
    }
}
