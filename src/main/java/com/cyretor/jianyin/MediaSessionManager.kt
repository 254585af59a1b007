/*
 * Publishes the current song and its play state to the system's media session. The session is
 * active from creation. Each update builds a fresh framework object, keeps it in a property that
 * only this class can set, and passes it to the session. After release the session is ended, so no
 * update may follow.
 */
package com.cyretor.jianyin

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState

/** Shows the playing song and its state to the system through the framework's MediaSession. */
class MediaSessionManager(context: Context) {
    val session = MediaSession(context, "JianyinPlayback").apply { isActive = true }

    /** What the session was last given to show. */
    var metadata: MediaMetadata? = null
        private set
    var playbackState: PlaybackState? = null
        private set

    fun updateMetadata(title: String, artist: String, album: String, durationMs: Long, artUri: String?) {
        metadata = MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, title)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
            .putString(MediaMetadata.METADATA_KEY_ALBUM, album)
            .putLong(MediaMetadata.METADATA_KEY_DURATION, durationMs)
            .putString(MediaMetadata.METADATA_KEY_ART_URI, artUri)
            .build()
        session.setMetadata(metadata)
    }

    fun updatePlaybackState(isPlaying: Boolean, positionMs: Long) {
        // Only play/pause and seek are advertised, and the state is either playing or paused at
        // the given position, at speed 1.
        playbackState = PlaybackState.Builder()
            .setActions(PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_SEEK_TO)
            .setState(if (isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED, positionMs, 1f)
            .build()
        session.setPlaybackState(playbackState)
    }

    fun release() = session.release()
}
