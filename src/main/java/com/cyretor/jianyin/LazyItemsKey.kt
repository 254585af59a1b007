/*
 * Adapts a per-item key lambda so that it takes a list index instead.
 */
package com.cyretor.jianyin

private class LazyItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
