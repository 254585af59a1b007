/*
 * Fetches lyrics through the view model, then stores the song, its resolved URL, its cover and
 * those lyrics via CacheManager.
 */
package com.cyretor.jianyin

import android.app.Application
import android.util.Log
import kotlin.jvm.internal.Ref

internal suspend fun cacheSongInBackground(
    song: Song, //播放的歌曲
    playCount: Int, //播放次数
    model: MusicViewModel,
    finalUrl: Ref.ObjectRef<String>,
) {
    try {
        Log.d("MusicVM", "开始自动缓存: ${song.name}, 播放次数: $playCount")

        // 获取歌词
        val lyrics = model.fetchLyricsForCache(song)

        // 缓存歌曲
        CacheManager.cacheSong(
            model.getApplication<Application>(),
            song,
            finalUrl.element,
            song.pic,
            lyrics
        )

        Log.d("MusicVM", "自动缓存完成: ${song.name}")
    } catch (e: Exception) {
        Log.e("MusicVM", "自动缓存失败: ${song.name}", e)
    }
}
