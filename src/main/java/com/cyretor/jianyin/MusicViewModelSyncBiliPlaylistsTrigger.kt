/*
 * Bumps the view model's playlist update counter, returning its pre-increment value.
 */
package com.cyretor.jianyin

suspend fun MusicViewModel.syncBiliPlaylistsTrigger(): Int {
    return playlistUpdateTrigger.intValue++
}
