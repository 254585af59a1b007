/*
 * Adapts a per-item content-type lambda so that it takes a list index instead.
 */
package com.cyretor.jianyin

private class LazyItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
