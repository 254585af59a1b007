package com.cyretor.jianyin.bili

/**
 * A null qualityTag marks a non-VIP stream, which ranks after tagged ones in selection.
 */
data class BiliAudioStreamInfo(
    val url: String,
    val backupUrls: List<String> = emptyList(),
    val codec: String = "",
    val qualityId: Int = 0,
    val bitrateKbps: Int = 0,
    val qualityTag: String? = null,
)
