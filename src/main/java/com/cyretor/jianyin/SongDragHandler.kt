/*
 * Pointer handler that lets a long-pressed row drag the selected block of songs up or down within
 * tempSongs. Vertical drag is summed into whole steps of half an item height. When the clamped
 * target start differs from the block's start, the block is cut out and reinserted there. The
 * selection and its first, last and dragged indices then shift by the same offset, the device
 * buzzes briefly, and the sum restarts.
 */
package com.cyretor.jianyin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class SongDragHandler(
    private val context: Context,
    private val index: Int,
    private val draggedSongIndex: MutableIntState,
    private val originalDraggedIndex: MutableIntState,
    private val accumulatedForThreshold: MutableFloatState,
    private val density: Density,
    private val itemHeight: Dp,
    private val selectedSongs: MutableState<Set<Int>>,
    private val tempSongs: MutableState<List<Song>?>,
    private val firstSelectedIndex: MutableState<Int?>,
    private val lastSelectedIndex: MutableState<Int?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each half item height of drag is one step, truncated toward zero. With itemHeight 60 dp
        // at density 2 the threshold is 60 px, so 130 px gives 2 steps and -70 px gives -1.
        detectDragGesturesAfterLongPress(
            onDragStart = DragStartVibration(context, index, draggedSongIndex, originalDraggedIndex, accumulatedForThreshold),
            onDragEnd = DragEndReset(draggedSongIndex, originalDraggedIndex, accumulatedForThreshold),
            onDragCancel = DragCancelReset(draggedSongIndex, originalDraggedIndex, accumulatedForThreshold),
            onDrag = { change, drag ->
                change.consume()
                accumulatedForThreshold.value += drag.y
                
                val threshold = with(density) { itemHeight.toPx() } * 0.5f
                val stepsMoved = (accumulatedForThreshold.value / threshold).toInt()
                
                if (stepsMoved != 0) {
                    // 获取原始选中范围（边界）- 每次都从原始范围计算
                    val originalMin = selectedSongs.value.minOrNull() ?: index
                    // With an empty selection both bounds fall back to this row's index.
                    val originalMax = selectedSongs.value.maxOrNull() ?: index
                    // Span from the lowest to the highest selected index; {2,3,4} gives 3.
                    val originalSize = originalMax - originalMin + 1
                    
                    // 计算目标位置 - 基于原始位置
                    val targetStart = originalMin + stepsMoved
                    // Keeps the block inside the list. With 10 songs and span 3 the start may
                    // range over 0..7, so a target of 9 becomes 7.
                    val targetStartClamped = targetStart.coerceIn(0, (tempSongs.value?.size ?: 0) - originalSize)
                    
                    // 只有目标位置真正改变时才移动
                    if (targetStartClamped != originalMin) {
                        // 触发震动反馈
                        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                        } else {
                            @Suppress("DEPRECATION")
                            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        // 20 ms one-shot pulse at default strength, fired only when the block
                        // actually moves.
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                        
                        // 记录要移动的歌曲（按原始顺序）
                        val sortedSelection = selectedSongs.value.sorted()
                        // Songs are copied in ascending index order before removal, so their
                        // relative order survives the move.
                        val songsToMove = sortedSelection.map { tempSongs.value!![it] }
                        
                        // 从后往前移除，避免索引变化
                        val mutableList = tempSongs.value!!.toMutableList()
                        // Removing from the highest index down keeps the lower indices still
                        // waiting for removal valid.
                        for (selectedIdx in selectedSongs.value.sortedDescending()) {
                            mutableList.removeAt(selectedIdx)
                        }
                        
                        // 按原相对顺序插入到新位置
                        for ((i, song) in songsToMove.withIndex()) {
                            // Example: selection {2,3,4} with 2 steps is removed from 10 songs,
                            // then reinserted at 4, 5 and 6 of the 7 remaining.
                            mutableList.add(targetStartClamped + i, song)
                        }
                        
                        tempSongs.value = mutableList
                        
                        // 更新选择范围
                        selectedSongs.value = (targetStartClamped until targetStartClamped + originalSize).toSet()
                        firstSelectedIndex.value = targetStartClamped
                        lastSelectedIndex.value = targetStartClamped + originalSize - 1
                        // The dragged row shifts by the block's offset. Afterwards the sum
                        // restarts, so further steps count from the new position. When the clamp
                        // blocks a move, the drag keeps accumulating instead.
                        draggedSongIndex.value += targetStartClamped - originalMin
                        
                        // 重置累计值
                        accumulatedForThreshold.value = 0f
                    }
                }
            }
        )
    }
}
