package com.cyretor.jianyin.bili

import android.content.Context
import android.net.Uri
import com.cyretor.jianyin.DownloadSettingsStore
import com.cyretor.jianyin.Http
import com.cyretor.jianyin.ServiceConfig
import com.google.gson.Gson

/** Client of the video site: a video part's audio streams. */
class BiliApi(private val context: Context) {
    private class PlayUrlResponse(val audio: List<BiliAudioStreamInfo>? = null)

    /**
     * The stream that the quality setting picks, its address the first of its primary and backup
     * addresses; null when the site gives none.
     */
    suspend fun getBestAudioStream(bvid: String, cid: Long): BiliAudioStreamInfo? {
        val url = "${ServiceConfig.baseUrl(context)}/bili/playurl?bvid=${Uri.encode(bvid)}&cid=$cid"
        val body = Http.getText(url) ?: return null
        val streams = Gson().fromJson(body, PlayUrlResponse::class.java).audio ?: return null
        val chosen = selectStreamByPreference(streams, DownloadSettingsStore.getBiliQuality(context)) ?: return null
        val urls = prioritizeBiliStreamUrls(chosen)
        if (urls.isEmpty()) return null
        return chosen.copy(url = urls.first(), backupUrls = urls.drop(1))
    }
}
