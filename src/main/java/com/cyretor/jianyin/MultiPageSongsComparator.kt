package com.cyretor.jianyin

/**
 * Orders songs by ascending pageIndex; non-Song elements throw ClassCastException.
 */
internal class MultiPageSongsComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aS = (a as Song)
        val bS = (b as Song)
        return compareValues(aS.pageIndex, bS.pageIndex)
    }
}
