/*
 * Marks the model as playing and publishes the song to the media session at position zero,
 * preferring the local cover over song.pic.
 */
package com.cyretor.jianyin

import kotlin.jvm.internal.Ref

internal fun updatePlaybackMetadata(model: MusicViewModel,song: Song,localCoverPath: Ref.ObjectRef<String?>,) {
    model.isPlaying.value = true
    model.mediaSessionManager.updateMetadata(
        song.name,
        song.artist,
        "专辑",
        0L,
        localCoverPath.element ?: song.pic
    )
    model.mediaSessionManager.updatePlaybackState(true, 0L)
}
