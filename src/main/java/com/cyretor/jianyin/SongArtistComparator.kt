package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

class SongArtistComparator(private val sortOrder: MutableState<Boolean>) : Comparator<Song> {
    /**
     * When sortOrder is false, artists are compared starting from their last character.
     */
    override fun compare(s1: Song, s2: Song): Int {
        val artist1 = if (sortOrder.value) s1.artist else s1.artist.reversed()
        val artist2 = if (sortOrder.value) s2.artist else s2.artist.reversed()
        return artist1.compareTo(artist2)
    }
}
