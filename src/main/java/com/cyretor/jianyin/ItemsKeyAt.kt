/*
 * Maps a list index to the key computed for that item.
 */
package com.cyretor.jianyin

class ItemsKeyAt(val key: (item: Any?) -> Any, val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
