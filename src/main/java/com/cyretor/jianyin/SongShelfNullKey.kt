package com.cyretor.jianyin

/**
 * Returns null for every input and ignores the item.
 */
object SongShelfNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
