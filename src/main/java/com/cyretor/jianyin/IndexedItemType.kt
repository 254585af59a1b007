package com.cyretor.jianyin

/**
 * Every index yields a null content type, so all items share one type.
 */
class IndexedItemType(
    private val items: List<Song>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the item is still looked up by index
        items[index]
        return null
    }
}
