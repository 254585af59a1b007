/*
 * Key function that ignores its item and always returns null.
 */
package com.cyretor.jianyin

object SongShelfNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
