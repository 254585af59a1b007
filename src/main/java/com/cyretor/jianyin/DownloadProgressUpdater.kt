/*
 * Adapts DownloadStateManager.updateProgress into an object usable as a (Float) -> Unit progress
 * callback.
 */
package com.cyretor.jianyin

object DownloadProgressUpdater : (Float) -> Unit {
    override fun invoke(progress: Float) {
        DownloadStateManager.updateProgress(progress)
    }
}
