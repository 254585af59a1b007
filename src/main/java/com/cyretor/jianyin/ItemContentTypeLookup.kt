/*
 * Maps a list index to the content type of the song there.
 */
package com.cyretor.jianyin

class ItemContentTypeLookup(
    private val contentType: (Song) -> Any?,
    private val items: List<Song>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
