/*
 * Adapts a progress callback to DownloadStateManager, passing each value to updateProgress
 * unchanged.
 */
package com.cyretor.jianyin

internal object UpdateDownloadProgress : (Float) -> Unit {
    override fun invoke(progress: Float) = DownloadStateManager.updateProgress(progress)
}
