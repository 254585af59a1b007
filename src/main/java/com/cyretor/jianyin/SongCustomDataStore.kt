package com.cyretor.jianyin

import android.content.Context

/** Lyrics and covers that the user set for one song, keyed by the song's url. */
object SongCustomDataStore {
    private fun prefs(context: Context) = context.getSharedPreferences("song_custom_data", Context.MODE_PRIVATE)

    fun getLyrics(context: Context, url: String): String = prefs(context).getString("lyrics_$url", "")!!

    fun setLyrics(context: Context, url: String, lyrics: String) {
        prefs(context).edit().putString("lyrics_$url", lyrics).apply()
    }

    fun getCover(context: Context, url: String): String = prefs(context).getString("cover_$url", "")!!

    fun setCover(context: Context, url: String, cover: String) {
        prefs(context).edit().putString("cover_$url", cover).apply()
    }
}
