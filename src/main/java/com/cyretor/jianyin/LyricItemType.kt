package com.cyretor.jianyin

/**
 * 歌词列表 itemsIndexed 的 contentType 生成器——返回 null 让所有 item 复用。
 */
class LyricItemType(private val items: List<LyricEntry>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup result is discarded, but an out-of-range index still throws.
        items[index]
        return null
    }
}
