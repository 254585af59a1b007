/*
 * Reads a seed color from the system wallpaper, stores it in the given state or shows a failure
 * toast, then clears the extracting flag.
 */
package com.cyretor.jianyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.cyretor.jianyin.ui.ThemeColorUtil

suspend fun extractWallpaperColor(
    context: Context,
    selectedSeedColor: MutableState<Long>,
    isExtracting: MutableState<Boolean>
) {
    val c = ThemeColorUtil.extractFromWallpaper(context)
    if (c != null) selectedSeedColor.value = c
    else Toast.makeText(context, "无法读取系统壁纸", Toast.LENGTH_SHORT).show()
    isExtracting.value = false
}
