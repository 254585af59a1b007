/*
 * Runs a version check while a busy flag is set, then either stores the update and opens its
 * dialog or shows an up-to-date toast, and finally clears the flag.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

suspend fun runUpdateCheck(
    context: Context,
    isCheckingUpdate: MutableState<Boolean>,
    versionUpdateInfo: MutableState<VersionUpdate?>,
    showVersionUpdateDialog: MutableState<Boolean>
) {
    isCheckingUpdate.value = true
    val update = VersionChecker(context).checkForUpdates()
    if (update != null) {
        versionUpdateInfo.value = update
        showVersionUpdateDialog.value = true
    } else {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show()
    }
    isCheckingUpdate.value = false
}
