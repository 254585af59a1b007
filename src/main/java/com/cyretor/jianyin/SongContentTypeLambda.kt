/*
 * Content-type callback that returns null for every index, though reading items[index] still
 * throws when the index is out of range.
 */
package com.cyretor.jianyin

class SongContentTypeLambda(private val items: List<Song>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
