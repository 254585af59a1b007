/*
 * Wraps three GET endpoints under the configured base address, each putting the URL-encoded id
 * into the query: a song's play address, its lyric pair and a playlist's songs. Each call goes
 * through Http.getText, so a failed request or an error status returns null, or a pair of nulls,
 * before any parsing is done.
 */
package com.cyretor.jianyin.netease

import android.content.Context
import android.net.Uri
import com.cyretor.jianyin.Http
import com.cyretor.jianyin.ServiceConfig
import com.cyretor.jianyin.Song
import com.cyretor.jianyin.SongSource
import com.google.gson.Gson
import com.google.gson.JsonParser

/** Client of the online music service: play addresses, lyrics and playlists by id. */
object NeteaseApi {
    /**
     * If the body has no songs key, songs stays null, and getPlaylistSongs returns null for it.
     */
    private class SongsResponse(val songs: List<Song>? = null)

    suspend fun getSongUrl(context: Context, id: String): String? {
        val body = Http.getText("${ServiceConfig.baseUrl(context)}/netease/song/url?id=${Uri.encode(id)}") ?: return null
        val url = JsonParser.parseString(body).asJsonObject.get("url")
        /**
         * A missing key, a JSON null and a blank string all give null, so callers get either null
         * or a non-blank address.
         */
        return if (url == null || url.isJsonNull) null else url.asString.ifBlank { null }
    }

    /** The lyric and its translation; either may be null. */
    suspend fun getLyric(context: Context, id: String): Pair<String?, String?> {
        val body = Http.getText("${ServiceConfig.baseUrl(context)}/netease/lyric?id=${Uri.encode(id)}")
            ?: return null to null
        val json = JsonParser.parseString(body).asJsonObject
        // Each field follows the same rule, so a lyric that has no translation gives (lrc, null).
        fun text(name: String) = json.get(name)?.takeUnless { it.isJsonNull }?.asString?.ifBlank { null }
        return text("lrc") to text("tlyric")
    }

    suspend fun getPlaylistSongs(context: Context, id: String): List<Song>? {
        val body = Http.getText("${ServiceConfig.baseUrl(context)}/netease/playlist?id=${Uri.encode(id)}") ?: return null
        val songs = Gson().fromJson(body, SongsResponse::class.java).songs ?: return null
        // Every song is marked NETEASE, whatever source the body gave.
        return songs.map { it.copy(source = SongSource.NETEASE) }
    }
}
