package com.cyretor.jianyin

class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    /**
     * Maps a position to its item's key; index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
