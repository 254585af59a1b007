/*
 * Orders LyricEntry values by ascending startTimeMs; arguments that are not LyricEntry throw
 * ClassCastException.
 */
package com.cyretor.jianyin

class YrcStartTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as LyricEntry).startTimeMs, (b as LyricEntry).startTimeMs)
    }
}
