/*
 * Clears the same shared drag state when a drag ends normally: both row indices become -1 and the
 * accumulated vertical offset goes back to zero.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal class DragEndReset(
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
