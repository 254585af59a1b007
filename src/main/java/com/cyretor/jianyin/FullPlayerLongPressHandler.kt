/*
 * Handles a long press on a song row: it gives a short vibration, then turns on multi-selection
 * with only the pressed song selected. If selection mode is already on, the press only vibrates
 * and leaves the selection unchanged.
 */
package com.cyretor.jianyin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class FullPlayerLongPressHandler(
    private val context: Context,
    private val songKey: String,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedSongs: MutableState<Set<String>>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // VibratorManager exists only from API 31, so older versions fall back to the deprecated
        // Vibrator service.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // A 50 ms pulse at the device's default strength.
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))

        if (!isSelectionMode.value) {
            isSelectionMode.value = true
            // Starts a new selection that holds only this song's key.
            selectedSongs.value = setOf(songKey)
        }
    }
}
