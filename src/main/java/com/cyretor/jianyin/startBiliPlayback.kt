/*
 * Starts playback of a Bilibili song from a local file when localSongPath is set, and otherwise
 * from the best remote audio stream. Player and metadata calls run on the main dispatcher. The
 * remote path stores the stream URL in finalUrl, which the background cache reads later.
 */
package com.cyretor.jianyin

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaMetadata
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun startBiliPlayback(
    localSongPath: Ref.ObjectRef<String?>,
    song: Song, //播放的歌曲
    model: MusicViewModel,
    finalUrl: Ref.ObjectRef<String>,
    mediaMetadata: MediaMetadata,
    localCoverPath: Ref.ObjectRef<String?>,
) {
    if (localSongPath.element == null) {
        // 没有本地文件，获取音频流URL
        try {
            val audioStream = model.biliApi.getBestAudioStream(
                song.bvid,
                song.cid
            )
            // A null stream or an empty URL logs an error and returns before any playback or
            // metadata change.
            if (audioStream != null && audioStream.url.isNotEmpty()) {
                finalUrl.element = audioStream.url
                withContext(Dispatchers.Main) {
                    playRemoteSong(finalUrl,mediaMetadata,model)
                }
                withContext(Dispatchers.Main) {
                    updatePlaybackMetadata(model,song,localCoverPath,)
                }

                Log.d("MusicVM", "B站视频音频流获取成功: ${song.name}")

                // 检查播放次数，达到阈值自动缓存
                val playCount = MusicStatsManager(model.getApplication<Application>()).getPlayCountMap()[song.id.ifBlank { song.url }] ?: 0
                // Caching starts only from the fourth recorded play, so a count of 3 skips it and
                // 4 launches it, unless the song is already cached.
                if (!CacheManager.isCached(model.getApplication<Application>(), song) && playCount > 3) {
                    // 后台缓存B站音频
                    model.viewModelScope.launch(Dispatchers.IO) {
                        cacheBiliAudioInBackground(song,playCount,model,finalUrl)
                    }
                }
            } else {
                Log.e("MusicVM", "B站视频音频流获取失败")
                return
            }
        } catch (e: Exception) {
            Log.e("MusicVM", "获取B站音频流错误", e)
            return
        }
    } else {
        // 使用本地文件
        withContext(Dispatchers.Main) {
            playLocalSong(localSongPath,mediaMetadata,model)
        }
        withContext(Dispatchers.Main) {
            updateLocalCover(model, song, localCoverPath)
        }
        Log.d("MusicVM", "使用本地文件播放B站视频: ${song.name}")
    }
}
