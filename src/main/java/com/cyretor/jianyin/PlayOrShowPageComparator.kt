package com.cyretor.jianyin

/**
 * Orders songs by ascending pageIndex; non-Song elements throw ClassCastException.
 */
class PlayOrShowPageComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aSong = (a as Song)
        val bSong = (b as Song)
        return compareValues(aSong.pageIndex, bSong.pageIndex)
    }
}
