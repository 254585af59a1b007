package com.cyretor.jianyin

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Keeps songs' audio, cover and lyrics (original and translation) in the app's cache. */
object CacheManager {
    private fun file(context: Context, song: Song, ext: String): File {
        val key = MessageDigest.getInstance("SHA-1").digest(song.id.ifBlank { song.url }.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(File(context.cacheDir, "song_cache").apply { mkdirs() }, "$key.$ext")
    }

    /** Caches the song from the address that its service gives, without lyrics. */
    suspend fun cacheSong(context: Context, song: Song): Result<String> {
        val address = DownloadManager.resolveAudioAddress(context, song)
            ?: return Result.failure(IOException("无法获取播放地址"))
        return cacheSong(context, song, address, song.pic, null)
    }

    /** Gives the cached audio's path; a cover that can't be fetched is left out. */
    suspend fun cacheSong(
        context: Context,
        song: Song,
        url: String,
        pic: String,
        lyrics: Pair<String?, String?>?
    ): Result<String> = try {
        val audio = file(context, song, "audio")
        val partial = File(audio.path + ".part")
        DownloadManager.copyAudio(url, { partial.outputStream() }) {}
        partial.renameTo(audio)
        if (pic.startsWith("http")) {
            val cover = file(context, song, "cover")
            try {
                DownloadManager.copyAudio(pic, { cover.outputStream() }) {}
            } catch (e: IOException) {
                cover.delete()
            }
        }
        lyrics?.first?.let { file(context, song, "lrc").writeText(it) }
        lyrics?.second?.let { file(context, song, "tlrc").writeText(it) }
        Result.success(audio.path)
    } catch (e: Exception) {
        Result.failure(e)
    }

    fun isCached(context: Context, song: Song): Boolean = file(context, song, "audio").exists()

    fun getCachedSongPath(context: Context, song: Song): String? = file(context, song, "audio").takeIf { it.exists() }?.path

    fun getCachedCoverPath(context: Context, song: Song): String? = file(context, song, "cover").takeIf { it.exists() }?.path

    /** The cached lyric and its translation; null where none was cached. */
    fun readCachedLyricsBilingual(context: Context, song: Song): Pair<String?, String?> =
        file(context, song, "lrc").takeIf { it.exists() }?.readText() to
            file(context, song, "tlrc").takeIf { it.exists() }?.readText()
}
