package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SongArtistComparator(private val sortOrder: MutableState<Boolean>) : Comparator<Song> {
    /**
     * When sortOrder is false, artists sort in the reverse of the ascending order.
     */
    override fun compare(s1: Song, s2: Song): Int {
        val artist1 = if (sortOrder.value) s1.artist else s2.artist
        val artist2 = if (sortOrder.value) s2.artist else s1.artist
        return artist1.compareTo(artist2)
    }
}
