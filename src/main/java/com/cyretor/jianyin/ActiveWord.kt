/*
 * Immutable value holding an integer range and two floats, compared field by field.
 */
package com.cyretor.jianyin

import kotlin.ranges.IntRange

data class ActiveWord(
    val range: IntRange,
    val sustainWeight: Float,
    val tInWord: Float
)
