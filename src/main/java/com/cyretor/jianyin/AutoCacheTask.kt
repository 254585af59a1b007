/*
 * Caches one song through CacheManager.cacheSong and reports the outcome only by logging, so run
 * returns nothing and swallows any Exception.
 */
package com.cyretor.jianyin

import android.app.Application
import android.util.Log

// 自动缓存任务类
class AutoCacheTask(
    private val context: Application,
    private val song: Song
) {
    suspend fun run() {
        try {
            val result = CacheManager.cacheSong(context, song)
            if (result.isSuccess) {
                Log.d("MusicVM", "自动缓存成功 - ${song.name}: ${result.getOrThrow()}")
            } else {
                Log.e("MusicVM", "自动缓存失败 - ${song.name}: ${result.exceptionOrNull()?.message}")
            }
        } catch (e: Exception) {
            // Exceptions thrown by cacheSong itself, rather than wrapped in its Result, end up
            // here.
            Log.e("MusicVM", "自动缓存异常 - ${song.name}", e)
        }
    }
}
