/*
 * Saves a Bilibili song's resolved audio URL and cover into the local cache, passing no lyrics.
 */
package com.cyretor.jianyin

import android.app.Application
import android.util.Log
import kotlin.jvm.internal.Ref

internal suspend fun cacheBiliAudioInBackground(song: Song,playCount: Int,model: MusicViewModel,finalUrl: Ref.ObjectRef<String>,) {
    try {
        Log.d("MusicVM", "开始自动缓存B站视频: ${song.name}, 播放次数: $playCount")

        // 缓存B站视频
        CacheManager.cacheSong(
            model.getApplication<Application>(),
            song,
            finalUrl.element,
            song.pic,
            null // 视频不缓存歌词
        )

        Log.d("MusicVM", "自动缓存B站视频完成: ${song.name}")
    } catch (e: Exception) {
        // Any exception, including one from the cache write, is logged and swallowed, so the
        // launched coroutine that calls this never fails.
        Log.e("MusicVM", "自动缓存B站视频失败: ${song.name}", e)
    }
}
