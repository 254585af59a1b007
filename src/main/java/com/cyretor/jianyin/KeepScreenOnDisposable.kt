/*
 * Clears the keep-screen-on window flag when a Compose effect is disposed, but only if that effect
 * had turned it on.
 */
package com.cyretor.jianyin

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * 全屏播放页常亮用 DisposableEffect 的 onDispose：
 * 开启了常亮时，onDispose 清掉 FLAG_KEEP_SCREEN_ON（不残留）。
 */
class KeepScreenOnDisposable(
    private val keepScreenOn: Boolean,
    private val window: Window
) : DisposableEffectResult {
    /**
     * When keepScreenOn is false, dispose leaves the window flags untouched.
     */
    override fun dispose() {
        if (keepScreenOn) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
