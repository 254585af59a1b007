package com.cyretor.jianyin

/**
 * One playable song. Local songs keep their file path in url; online ones their address, which a
 * NetEase song gets from its service when it is played. Multi-part videos give one Song per part,
 * pageIndex counting from 1.
 */
data class Song(
    val id: String = "",
    val name: String = "",
    val artist: String = "",
    val url: String = "",
    val pic: String = "",
    val lrc: String? = null,
    val source: SongSource = SongSource.LOCAL,
    val bvid: String = "",
    val cid: Long = 0L,
    val pageIndex: Int = 1,
    val pageCount: Int = 1
) {
    val isLocal: Boolean get() = source == SongSource.LOCAL

    fun isPartOfMultiPage(): Boolean = pageCount > 1
}

enum class SongSource { LOCAL, NETEASE, BILIBILI, ONLINE }
