/*
 * Bumps the same playlist counter as the Bili trigger, returning the old value.
 */
package com.cyretor.jianyin

suspend fun MusicViewModel.syncNeteaseUserPlaylistsTrigger(): Int {
    return playlistUpdateTrigger.intValue++
}
