/*
 * Orders pairs by their Long first element in ascending order; a non-Pair argument throws
 * ClassCastException.
 */
package com.cyretor.jianyin

import kotlin.comparisons.compareValues

class LrcTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Pair<Long, *>).first, (b as Pair<Long, *>).first)
    }
}
