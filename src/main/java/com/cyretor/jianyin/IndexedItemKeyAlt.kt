/*
 * Adapts an index-and-song key function into a lookup by index alone.
 */
package com.cyretor.jianyin

class IndexedItemKeyAlt(
    private val key: (index: Int, item: Song) -> Any,
    private val items: List<Song>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
