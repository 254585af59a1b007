package com.cyretor.jianyin

class MyMusicScreenV2ItemsIndexed(private val items: List<*>) : (Int) -> Any? {
    // Reads the item at the index but gives no content type for it
    override fun invoke(index: Int): Any? {
        // An index outside 0 until items.size throws here instead of returning null.
        this.items[index]
        return null
    }
}
