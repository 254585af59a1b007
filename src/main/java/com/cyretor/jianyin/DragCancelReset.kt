/*
 * Restores the shared drag state to idle on cancel: both row indices go to -1, outside any queue
 * index, and accumulated drag returns to zero.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal class DragCancelReset(
    private val draggedSongIndex: MutableIntState,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState
) : () -> Unit {
    override fun invoke() {
        draggedSongIndex.intValue = -1
        originalDraggedIndex.intValue = -1
        accumulatedForThreshold.floatValue = 0f
    }
}
