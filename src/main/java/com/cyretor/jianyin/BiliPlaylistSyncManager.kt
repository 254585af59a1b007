/*
 * Fetches a video-site folder as JSON from the service's own endpoint and parses it with Gson into
 * the private Media and Page classes. Each page of each video becomes one Song, sorted within its
 * video. A missing body or a missing medias list gives null rather than an empty list.
 */
package com.cyretor.jianyin

import android.content.Context
import com.google.gson.Gson

/** Reads a video-site folder: each video part becomes one Song. */
object BiliPlaylistSyncManager {
    private class Page(val cid: Long = 0L, val page: Int = 1, val part: String = "")
    private class Media(
        val bvid: String = "", val title: String = "", val upper: String = "",
        val cover: String = "", val pages: List<Page>? = null
    )
    private class FolderResponse(val medias: List<Media>? = null)

    suspend fun fetchPlaylistItems(context: Context, folderId: Long): List<Song>? {
        val body = Http.getText("${ServiceConfig.baseUrl(context)}/bili/folder?id=$folderId") ?: return null
        val medias = Gson().fromJson(body, FolderResponse::class.java).medias ?: return null
        return medias.flatMap { media ->
            val pages = media.pages.orEmpty()
            // A video with no pages list yields no songs. Each song's id joins bvid and cid, so
            // bvid "A" with cid 42 gives "A_42"; a video with three pages names each one "title -
            // part", while a single page keeps the bare title.
            pages.map { page ->
                Song(
                    id = "${media.bvid}_${page.cid}",
                    name = if (pages.size > 1) "${media.title} - ${page.part}" else media.title,
                    artist = media.upper,
                    pic = media.cover,
                    source = SongSource.BILIBILI,
                    bvid = media.bvid,
                    cid = page.cid,
                    pageIndex = page.page,
                    pageCount = pages.size
                )
            }.sortedWith(MultiPageSongsComparator())
        }
    }
}
