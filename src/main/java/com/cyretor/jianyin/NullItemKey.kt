/*
 * Item-to-key function that returns null for every item.
 */
package com.cyretor.jianyin

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
