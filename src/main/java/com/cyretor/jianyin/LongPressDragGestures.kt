/*
 * Installs the long-press drag detector for one queue row and hands the start, end, cancel and
 * move callbacks the same state objects, so each sees what the others write. The start callback
 * sets the dragged index, the move callback reads and shifts it along with the accumulated offset,
 * and end or cancel resets everything.
 */
package com.cyretor.jianyin

import android.content.Context
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class LongPressDragGestures(
    private val context: Context,
    private val index: Int,
    private val draggedSongIndex: MutableIntState,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState,
    private val density: Density,
    private val vm: MusicViewModel,
    private val itemHeight: Dp,
    private val selectedSongs: MutableState<Set<String>>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The handlers are passed by position in the order start, end, cancel, drag. The qualified
        // density selects the class field, because the scope is itself a Density with its own
        // density member.
        detectDragGesturesAfterLongPress(
            DragStartVibration(
                context, index,
                draggedSongIndex, originalDraggedIndex,
                accumulatedForThreshold
            ),
            DragEndReset(
                draggedSongIndex, originalDraggedIndex,
                accumulatedForThreshold
            ),
            DragCancelReset(
                draggedSongIndex, originalDraggedIndex,
                accumulatedForThreshold
            ),
            DragMoveHandler(
                this@LongPressDragGestures.density, vm, context, index,
                accumulatedForThreshold, itemHeight,
                selectedSongs, draggedSongIndex
            )
        )
    }
}
