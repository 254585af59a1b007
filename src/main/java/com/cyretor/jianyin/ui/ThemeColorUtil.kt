package com.cyretor.jianyin.ui

import android.app.WallpaperManager
import android.content.Context

/** Theme seed colours taken from the system. */
object ThemeColorUtil {
    /** The system wallpaper's main colour as an ARGB value, or null when it can't be read. */
    fun extractFromWallpaper(context: Context): Long? = try {
        WallpaperManager.getInstance(context)
            .getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
            ?.primaryColor?.toArgb()?.toLong()?.and(0xFFFFFFFFL)
    } catch (e: SecurityException) {
        null
    }
}
