/*
 * Runs backupManager.backupData and reports the outcome both as a status string in Compose state
 * and as a short toast, keeping isBackingUp true while it runs.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

fun backupDataAndReport(
    backupManager: BackupManager,
    context: Context,
    isBackingUp: MutableState<Boolean>,
    backupResult: MutableState<String?>
) {
    isBackingUp.value = true
    try {
        val path = backupManager.backupData()
        backupResult.value = "备份成功：$path"
        Toast.makeText(context, "备份成功", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        backupResult.value = "备份失败：${e.message}"
        Toast.makeText(context, "备份失败", Toast.LENGTH_SHORT).show()
    } finally {
        // Placed in finally so the busy flag is cleared whether backupData returns or throws.
        isBackingUp.value = false
    }
}
