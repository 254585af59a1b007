package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

// 比较器类
class SongNameComparator(private val sortOrder: MutableState<Boolean>) : Comparator<Song> {
    /**
     * When sortOrder is false, names are compared starting from their last character.
     */
    override fun compare(s1: Song, s2: Song): Int {
        val name1 = if (sortOrder.value) s1.name else s1.name.reversed()
        val name2 = if (sortOrder.value) s2.name else s2.name.reversed()
        return name1.compareTo(name2)
    }
}
