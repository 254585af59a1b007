/*
 * Turns vertical drag on a long-pressed row into moves of the whole selected block in the view
 * model's play queue. Drag distance builds up in shared state; each time it reaches half a row,
 * the block is moved, the device pulses briefly, the dragged-row index follows, and the
 * accumulator resets.
 */
package com.cyretor.jianyin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class DragMoveHandler(
    private val density: Density,
    private val vm: MusicViewModel,
    private val context: Context,
    private val index: Int,
    private val accumulatedForThreshold: MutableFloatState,
    private val itemHeight: Dp,
    private val selectedSongs: MutableState<Set<String>>,
    private val draggedSongIndex: MutableIntState
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        accumulatedForThreshold.floatValue += dragAmount.y
        // Each half item height of vertical drag shifts the selected block by one row
        val threshold = with(density) { itemHeight.toPx() } * 0.5f
        // Truncates toward zero: with a 40 px threshold, 95 px gives 2 rows, while -30 px gives 0
        // and waits for more drag.
        val targetOffset = (accumulatedForThreshold.floatValue / threshold).toInt()
        if (targetOffset == 0) return
        val selectedKeys = selectedSongs.value.toList()
        // Queue songs are matched by id, or by url when id is blank; sorting puts the block's top
        // first and its bottom last.
        val originalFrom = selectedKeys.map { key ->
            vm.playQueue.indexOfFirst { (it.id.ifBlank { it.url }) == key }
        }.sorted()
        if (originalFrom.isEmpty()) return
        val originalFirst = originalFrom.first()
        val originalLast = originalFrom.last()
        // This is the largest start that keeps the block inside the queue: 10 songs with 3
        // selected allow starts 0 to 7, so +5 from 6 clamps to 7.
        val maxTarget = vm.playQueue.size - originalFrom.size
        val newTarget = (targetOffset + originalFirst).coerceIn(0, maxTarget)
        if (newTarget != originalFirst) {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            vm.moveQueueItems(originalFrom, newTarget)
            // The dragged row moves with the block: moving 4 to 6 takes a row at 5 to 7.
            draggedSongIndex.intValue += newTarget - originalFirst
            // Reset happens only after a real move; a clamped no-op keeps accumulating.
            accumulatedForThreshold.floatValue = 0f
        }
    }
}
