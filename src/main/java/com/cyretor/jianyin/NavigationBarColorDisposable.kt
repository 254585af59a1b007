/*
 * Restores the navigation bar colour and contrast-enforcement setting that were saved before the
 * player screen changed them, when the effect is disposed.
 */
package com.cyretor.jianyin

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * 全屏播放页导航栏颜色用 DisposableEffect 的 onDispose：
 * 还原原导航栏颜色 + contrast enforced 标志。
 */
class NavigationBarColorDisposable(
    private val window: Window,
    private val originalNavColor: Int,
    private val originalContrastEnforced: Boolean
) : DisposableEffectResult {
    /**
     * Both saved values are written back unconditionally.
     */
    override fun dispose() {
        window.navigationBarColor = originalNavColor
        window.isNavigationBarContrastEnforced = originalContrastEnforced
    }
}
