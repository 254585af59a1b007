package com.cyretor.jianyin

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * Same reset as DragEndReset, for a cancelled drag; queue moves already made are kept.
 */
internal class DragCancelReset(
    draggedSongIndex: MutableIntState,
    originalDraggedIndex: MutableIntState,
    accumulatedForThreshold: MutableFloatState
) : () -> Unit {
    private val draggedSongIndex = draggedSongIndex
    private val originalDraggedIndex = originalDraggedIndex
    private val accumulatedForThreshold = accumulatedForThreshold

    override fun invoke() {
        draggedSongIndex.intValue = -1
        originalDraggedIndex.intValue = -1
        accumulatedForThreshold.floatValue = 0f
    }
}
