/*
 * Binds one song to the click callback, so a call with no arguments reports that song.
 */
package com.cyretor.jianyin

import com.cyretor.jianyin.netease.NeteaseSongSearchResult

internal class TodayRecommendShelfClick(
    private val onClick: (NeteaseSongSearchResult) -> Unit,
    private val song: NeteaseSongSearchResult,
) : () -> Unit {
    override fun invoke() {
        onClick(song)
    }
}
