package com.cyretor.jianyin

private val placeholderIds = listOf(
    R.drawable.miku_1, R.drawable.miku_2, R.drawable.miku_3, R.drawable.miku_4, R.drawable.miku_5,
    R.drawable.miku_6, R.drawable.miku_7, R.drawable.miku_8, R.drawable.miku_9
)

/** One of the cover placeholders, picked at random. */
fun getRandomPlaceholderId(): Int = placeholderIds.random()
