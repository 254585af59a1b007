/*
 * Turns a per-item key function into a key lookup by list index.
 */
package com.cyretor.jianyin

// LazyColumn key 生成器：根据索引获取 key
internal class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
