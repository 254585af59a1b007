package com.cyretor.jianyin

private class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The key may depend on position as well as on the item.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
