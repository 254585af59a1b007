/*
 * Zero-argument click handler that passes its stored song and index to onSongClick.
 */
package com.cyretor.jianyin

private class SongClickAction(
    private val onSongClick: (Song, Int) -> Unit,
    private val song: Song,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onSongClick(song, index)
}
