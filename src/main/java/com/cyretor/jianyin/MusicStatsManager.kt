package com.cyretor.jianyin

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** How often each song was played, keyed by the song's id, or its url when the id is blank. */
class MusicStatsManager(private val context: Context) {
    private class PlayCountType : TypeToken<Map<String, Int>>()

    private val prefs get() = context.getSharedPreferences("music_stats", Context.MODE_PRIVATE)

    fun getPlayCountMap(): Map<String, Int> =
        prefs.getString("play_counts", null)?.let { Gson().fromJson(it, PlayCountType().type) } ?: emptyMap()

    fun recordPlay(song: Song) {
        val key = song.id.ifBlank { song.url }
        val counts = getPlayCountMap().toMutableMap()
        counts[key] = (counts[key] ?: 0) + 1
        prefs.edit().putString("play_counts", Gson().toJson(counts)).apply()
    }
}
