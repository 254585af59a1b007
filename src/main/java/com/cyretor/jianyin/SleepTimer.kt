/*
 * Waits the given time, then pauses playback if it is still playing and shows a toast.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.delay

/**
 * 定时关闭计时器。
 * 等 delayMillis 后若仍在播放则暂停，并 Toast 提示已执行。
 */
suspend fun closeSleepTimer(
    delayMillis: Long,
    vm: MusicViewModel,
    context: Context
) {
    // Cancelling the calling coroutine here skips both the pause and the toast.
    delay(delayMillis)
    if (vm.isPlaying.value) vm.togglePlay()
    // The toast appears even when nothing was playing.
    Toast.makeText(context, "定时关闭已执行", Toast.LENGTH_SHORT).show()
}
