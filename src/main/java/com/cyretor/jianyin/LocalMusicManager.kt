package com.cyretor.jianyin

import android.content.Context
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import java.io.File

/** Finds audio files in a folder and reads their tags. */
class LocalMusicManager(context: Context) {
    private val audioExtensions = setOf("mp3", "flac", "m4a", "wav", "ogg", "aac")

    /** One song per audio file in the folder, by file name; titles and artists from the tags. */
    fun scanFolder(folderPath: String): List<Song> =
        File(folderPath).listFiles { f -> f.isFile && f.extension.lowercase() in audioExtensions }.orEmpty()
            .sortedBy { it.name }
            .map { file ->
                val tag = readTag(file)
                Song(
                    name = tag?.getFirst(FieldKey.TITLE).orEmpty().ifBlank { file.nameWithoutExtension },
                    artist = tag?.getFirst(FieldKey.ARTIST).orEmpty().ifBlank { "未知歌手" },
                    url = file.path,
                    source = SongSource.LOCAL
                )
            }

    /** The lyrics embedded in the file's tags, or null. */
    fun extractLyrics(path: String): String? = readTag(File(path))?.getFirst(FieldKey.LYRICS)?.ifBlank { null }

    private fun readTag(file: File): Tag? = try {
        AudioFileIO.read(file).tag
    } catch (e: Exception) {
        null
    }
}
