package com.cyretor.jianyin

/**
 * Sorts lyric entries by ascending startTimeMs; other types throw ClassCastException.
 */
class YrcStartTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aL = (a as LyricEntry).startTimeMs
        val bL = (b as LyricEntry).startTimeMs
        return compareValues(aL, bL)
    }
}
