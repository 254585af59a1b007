package com.cyretor.jianyin

/**
 * 歌词列表 itemsIndexed 的 key 生成器：按位置取出歌词行，交给 (index, entry) 形式的 key 函数。
 */
class LyricItemKey(private val key: (Int, LyricEntry) -> Any, private val items: List<LyricEntry>) :
    (Int) -> Any {
    /**
     * items[index] throws when out of range; keys must be unique within the list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
