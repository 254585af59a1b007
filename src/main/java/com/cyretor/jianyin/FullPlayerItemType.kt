package com.cyretor.jianyin

/**
 * 全屏播放页 LazyColumn 的 contentType 生成器——返回 null 让所有 item 复用。
 * 闭包携带 items 以保留原调用语义。
 */
class FullPlayerItemType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The looked-up value is unused, but an out-of-range index still throws here.
        items[index]
        return null
    }
}
