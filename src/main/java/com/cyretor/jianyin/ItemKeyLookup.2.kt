package com.cyretor.jianyin

class ItemKeyLookup(
    private val key: (Song) -> Any,
    private val items: List<Song>,
) : (Int) -> Any {
    /**
     * Maps a list index to the key of the song there; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
