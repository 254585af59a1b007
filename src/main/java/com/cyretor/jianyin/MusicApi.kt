package com.cyretor.jianyin

import android.content.Context
import android.net.Uri

/** Client of the third song source: lyrics by address or by song id. */
class MusicApi(private val context: Context) {
    suspend fun getLrcByUrl(url: String): String? = Http.getText(url)

    suspend fun getLrcById(id: String): String? =
        Http.getText("${ServiceConfig.baseUrl(context)}/api/lrc?id=${Uri.encode(id)}")
}
