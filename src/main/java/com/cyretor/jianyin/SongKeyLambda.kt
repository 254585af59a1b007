/*
 * Adapts a (position, song) key function into an index-only key lookup over items.
 */
package com.cyretor.jianyin

class SongKeyLambda(private val key: (Int, Song) -> Any, private val items: List<Song>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
