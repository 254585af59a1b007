package com.cyretor.jianyin

/**
 * 全屏播放页 LazyColumn 的 key 生成器：按位置取出对应项，交给 (index, item) 形式的 key 函数。
 */
class FullPlayerItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside items throws; LazyColumn requires every returned key to be unique.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
