package com.cyretor.jianyin

import android.content.Context
import android.net.Uri
import com.cyretor.jianyin.bili.BiliQuality

/** The download folder, the local lyric source and the video-site audio quality settings. */
object DownloadSettingsStore {
    private fun prefs(context: Context) = context.getSharedPreferences("download_settings", Context.MODE_PRIVATE)

    fun isUsingCustomPath(context: Context): Boolean = prefs(context).getString("custom_uri", null) != null

    fun getCustomUri(context: Context): Uri? = prefs(context).getString("custom_uri", null)?.let(Uri::parse)

    /** A folder tree that the user picked; null goes back to the default folder. */
    fun setCustomUri(context: Context, uri: Uri?) {
        prefs(context).edit().putString("custom_uri", uri?.toString()).apply()
    }

    /** 0: lyrics embedded in local files; 1: lyrics from the network by name and artist. */
    fun getLyricSource(context: Context): Int = prefs(context).getInt("lyric_source", 0)

    fun setLyricSource(context: Context, source: Int) {
        prefs(context).edit().putInt("lyric_source", source).apply()
    }

    fun getBiliQuality(context: Context): String = prefs(context).getString("bili_quality", BiliQuality.HIGH.key)!!

    fun setBiliQuality(context: Context, quality: BiliQuality) {
        prefs(context).edit().putString("bili_quality", quality.key).apply()
    }
}
