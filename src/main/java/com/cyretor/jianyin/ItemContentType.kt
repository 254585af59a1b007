/*
 * Turns a per-item contentType function into a lookup by list position.
 */
package com.cyretor.jianyin

class ItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
