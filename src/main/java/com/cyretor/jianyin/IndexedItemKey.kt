/*
 * Builds a lazy-list key for an index from that index and its item.
 */
package com.cyretor.jianyin

class IndexedItemKey<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
