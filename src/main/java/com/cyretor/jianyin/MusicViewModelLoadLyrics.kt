/*
 * Chooses the lyric text for a song and refills the view model's current lyric and translation
 * lists from it. The first source that gives text wins. For a local song the order is the user's
 * own lyrics, then embedded tags or a network search, as the lyric source setting says. For an
 * online song the order is the user's own lyrics, then the cache, then NetEase with its
 * translation, then the song's lrc field. No text, or any exception, leaves one placeholder line
 * "暂无歌词" lasting 5 s.
 */
package com.cyretor.jianyin

import android.util.Log

suspend fun MusicViewModel.loadLyrics(song: Song) {
    var lyricsText = ""
    var translatedText: String? = null

    try {
        if (song.isLocal) {
            // getLyrics gives "" when nothing is stored under the url, so an empty string here
            // means no user lyrics.
            val customLyrics = SongCustomDataStore.getLyrics(getApplication(), song.url)
            if (customLyrics.isNotEmpty()) {
                lyricsText = customLyrics
            } else {
                // Only 0 reads embedded tags; every other value goes to the network search.
                val source = DownloadSettingsStore.getLyricSource(getApplication())
                if (source == 0) {
                    // 本地内嵌
                    val extracted = LocalMusicManager(getApplication()).extractLyrics(song.url)
                    if (!extracted.isNullOrEmpty()) {
                        lyricsText = extracted
                    }
                } else {
                    // 网络自动获取歌词
                    lyricsText = fetchNetworkLyrics(song.name, song.artist) ?: ""
                }
            }
        } else {
            val customLyrics = SongCustomDataStore.getLyrics(getApplication(), song.url)
            if (customLyrics.isNotEmpty()) {
                lyricsText = customLyrics
            } else {
                // A cached lyric is used without any network request, and its translation is taken
                // along as it is, null included.
                val (cachedLyricsText, cachedTranslatedText) = CacheManager.readCachedLyricsBilingual(getApplication(), song)
                if (cachedLyricsText != null) {
                    Log.d("MusicVM", "使用缓存歌词: ${song.name}, 有翻译=${cachedTranslatedText != null}")
                    lyricsText = cachedLyricsText
                    translatedText = cachedTranslatedText
                } else if (song.source == SongSource.NETEASE) {
                    // The pair is original then translation; the translation is kept even when the
                    // original is null.
                    val neteaseResult = fetchNeteaseLyric(song)
                    if (neteaseResult.first != null) {
                        lyricsText = neteaseResult.first!!
                    }
                    // 双语歌词: 网易云提供了翻译歌词
                    translatedText = neteaseResult.second
                } else if (!song.lrc.isNullOrEmpty()) {
                    // 其他源: 解析lrc字段获取歌词
                    if (song.lrc.startsWith("http")) {
                        // An lrc starting with "http" is fetched as an address; any other lrc
                        // value is not used, and the lyric is fetched by song id instead.
                        lyricsText = api.getLrcByUrl(song.lrc) ?: ""
                    } else {
                        lyricsText = api.getLrcById(id = song.id) ?: ""
                    }
                }
            }
        }

        // Both lists are cleared before filling so that the previous song's lines never stay.
        currentLrc.clear()
        currentTranslatedLrc.clear()
        if (lyricsText.isNotEmpty()) {
            currentLrc.addAll(parseLyricAuto(lyricsText))
        } else {
            currentLrc.add(LyricEntry(0, 5000, "暂无歌词"))
        }
        // 解析翻译歌词
        if (!translatedText.isNullOrBlank()) {
            currentTranslatedLrc.addAll(parseLyricAuto(translatedText))
        }
    } catch (e: Exception) {
        // A failure while parsing also lands here, so no translation is shown with the
        // placeholder.
        currentLrc.clear()
        currentTranslatedLrc.clear()
        currentLrc.add(LyricEntry(0, 5000, "暂无歌词"))
    }
}
