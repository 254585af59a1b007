/*
 * Zero-argument long-click handler that passes its stored index to onSongLongClick.
 */
package com.cyretor.jianyin

private class SongLongClickAction(
    private val onSongLongClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onSongLongClick(index)
}
