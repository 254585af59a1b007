/*
 * Orders Song values by ascending pageIndex; any other argument type fails the cast.
 */
package com.cyretor.jianyin

internal class MultiPageSongsComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Song).pageIndex, (b as Song).pageIndex)
    }
}
