package com.cyretor.jianyin

import kotlin.comparisons.compareValues

/**
 * Sorts lyric lines by the Long time in each Pair's first value.
 */
class LrcTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aL = (a as Pair<Long, *>).first
        val bL = (b as Pair<Long, *>).first
        return compareValues(aL, bL)
    }
}
