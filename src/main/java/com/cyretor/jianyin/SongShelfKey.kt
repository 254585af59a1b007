/*
 * Maps a list index to its item's key using the given function.
 */
package com.cyretor.jianyin

class SongShelfKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
