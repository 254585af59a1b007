package com.cyretor.jianyin

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import com.cyretor.jianyin.bili.BiliApi
import com.cyretor.jianyin.netease.NeteaseApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Saves songs' audio into the download folder, or into a folder tree that the user picked. */
object DownloadManager {
    /**
     * Saves one song and gives the saved file's path (or document address); progress goes from 0
     * to 1.
     */
    suspend fun downloadSong(
        context: Context,
        song: Song,
        customStorageUri: Uri?,
        onProgress: (Float) -> Unit
    ): Result<String> = try {
        val address = resolveAudioAddress(context, song) ?: throw IOException("无法获取下载地址")
        val fileName = baseNameOf(song) + "." +
            address.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp3")
        if (customStorageUri == null) {
            val file = File(defaultFolder(context), fileName)
            copyAudio(address, { file.outputStream() }, onProgress)
            Result.success(file.path)
        } else {
            val resolver = context.contentResolver
            val folder = DocumentsContract.buildDocumentUriUsingTree(
                customStorageUri, DocumentsContract.getTreeDocumentId(customStorageUri)
            )
            var document: Uri? = null
            copyAudio(address, {
                document = DocumentsContract.createDocument(resolver, folder, "audio/mpeg", fileName)
                    ?: throw IOException("无法在所选文件夹中创建文件")
                resolver.openOutputStream(document)!!
            }, onProgress)
            Result.success(document.toString())
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Saves the songs one by one; one message per song, "下载完成…" for each saved one. */
    suspend fun downloadSongs(
        context: Context,
        songs: List<Song>,
        customStorageUri: Uri?,
        onProgress: (Int, Int, String, Float) -> Unit
    ): Result<List<String>> = runCatching {
        songs.mapIndexed { index, song ->
            onProgress(index, songs.size, song.name, 0f)
            downloadSong(context, song, customStorageUri) { onProgress(index, songs.size, song.name, it) }
                .fold({ "下载完成: ${song.name}" }, { "下载失败: ${song.name}: ${it.message}" })
        }
    }

    /** A copy of the song in the default download folder, if one was saved. */
    fun findDownloadedFile(context: Context, song: Song): File? {
        val prefix = baseNameOf(song) + "."
        return defaultFolder(context).listFiles()?.firstOrNull { it.name.startsWith(prefix) }
    }

    /** "name - artist", with the characters that a file name can't hold replaced. */
    private fun baseNameOf(song: Song) = "${song.name} - ${song.artist}".replace(Regex("""[\\/:*?"<>|]"""), "_")

    private fun defaultFolder(context: Context): File =
        (context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: File(context.filesDir, "Music")).apply { mkdirs() }

    /** A local file's path, or the address that the song's service gives, as playback gets it. */
    internal suspend fun resolveAudioAddress(context: Context, song: Song): String? = when {
        song.isLocal -> song.url
        song.source == SongSource.NETEASE -> NeteaseApi.getSongUrl(context, song.id)
        song.source == SongSource.BILIBILI -> BiliApi(context).getBestAudioStream(song.bvid, song.cid)?.url
        else -> song.url.ifBlank { null }
    }

    /**
     * Copies the audio at address (an http address or a file path) into the stream that open gives,
     * opened only once the source answers.
     */
    internal suspend fun copyAudio(address: String, open: () -> OutputStream, onProgress: (Float) -> Unit) =
        withContext(Dispatchers.IO) {
            if (address.startsWith("http")) {
                Http.client.newCall(Request.Builder().url(address).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body!!
                    open().use { copyWithProgress(body.byteStream(), body.contentLength(), it, onProgress) }
                }
            } else {
                val file = File(address.removePrefix("file://"))
                file.inputStream().use { input -> open().use { copyWithProgress(input, file.length(), it, onProgress) } }
            }
        }

    private fun copyWithProgress(input: InputStream, length: Long, out: OutputStream, onProgress: (Float) -> Unit) {
        onProgress(0f)
        val buffer = ByteArray(8192)
        var done = 0L
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            out.write(buffer, 0, n)
            done += n
            if (length > 0) onProgress(done.toFloat() / length)
        }
        onProgress(1f)
    }
}
