/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.cyretor.jianyin

// LazyColumn contentType 生成器：根据索引获取 contentType
internal class ItemContentTypeAtAlt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
