package com.cyretor.jianyin

import androidx.compose.runtime.MutableState

// 比较器类
class SongNameComparator(private val sortOrder: MutableState<Boolean>) : Comparator<Song> {
    /**
     * When sortOrder is false, names sort in the reverse of the ascending order.
     */
    override fun compare(s1: Song, s2: Song): Int {
        val name1 = if (sortOrder.value) s1.name else s2.name
        val name2 = if (sortOrder.value) s2.name else s1.name
        return name1.compareTo(name2)
    }
}
