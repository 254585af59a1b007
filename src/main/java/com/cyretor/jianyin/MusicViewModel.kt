/*
 * Central player state for the screens: an ExoPlayer, the system media session, and Compose state
 * lists for the queue, history, search results and lyrics. playSong and playNeteaseSong go through
 * startPlayback. That function updates the queue, history and play count at once. Then, in a
 * cancellable coroutine, it picks a local copy, the video-site path or a resolved address, hands
 * it to the player, saves it as the last song and loads lyrics. History and the last song live in
 * preferences, so init restores both.
 */
package com.cyretor.jianyin

import android.app.Application
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.cyretor.jianyin.bili.BiliApi
import com.cyretor.jianyin.bili.BiliAuthStore
import com.cyretor.jianyin.netease.NeteaseApi
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The player and what the screens show of it: the queue, the song playing, its lyrics, the recently
 * played list and the video-site login state.
 */
class MusicViewModel(application: Application) : AndroidViewModel(application) {
    enum class BiliLoginState { NotLoggedIn, LoggedIn, Expired }

    val player: ExoPlayer = ExoPlayer.Builder(application).build()
    val mediaSessionManager = MediaSessionManager(application)
    val biliApi = BiliApi(application)
    val api = MusicApi(application)

    val isPlaying = mutableStateOf(false)
    val currentSong = mutableStateOf<Song?>(null)
    val playQueue = mutableStateListOf<Song>()
    val historyList = mutableStateListOf<Song>()
    val searchResults = mutableStateListOf<Song>()
    val currentLrc = mutableStateListOf<LyricEntry>()
    val currentTranslatedLrc = mutableStateListOf<LyricEntry>()
    val biliLoginState = mutableStateOf(BiliLoginState.NotLoggedIn)
    /**
     * Bumped after stored playlists change, so composables reading it recompose.
     */
    val playlistUpdateTrigger = mutableIntStateOf(0)

    private val prefs = application.getSharedPreferences("player_state", Context.MODE_PRIVATE)
    /**
     * The job of the latest start. Each start cancels the one before, so a slow address lookup for
     * an older song cannot replace a newer one.
     */
    private var playJob: Job? = null

    init {
        // History is loaded before the collector below starts, so the first value it writes back
        // is the restored list rather than an empty one.
        prefs.getString("history", null)?.let { historyList.addAll(Gson().fromJson<List<Song>>(it, HistorySongListType().type)) }
        viewModelScope.launch {
            snapshotFlow { historyList.toList() }.collect { prefs.edit().putString("history", Gson().toJson(it)).apply() }
        }
        viewModelScope.launch { BiliAuthStore.healthFlow(application).collect(BiliLoginStateCollector(this@MusicViewModel)) }
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // Plays the song after the current one in the queue. At the end of the queue
                    // getOrNull gives null and playback stops. If the current song is not in the
                    // queue, indexOf gives -1, so the first song plays.
                    playQueue.getOrNull(playQueue.indexOf(currentSong.value) + 1)?.let { playSong(it) }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                isPlaying.value = false
                mediaSessionManager.updatePlaybackState(false, player.currentPosition)
            }
        })
        restoreLastSong()
    }

    /**
     * Plays the song with playlist as the queue; without a list the current queue stays (the song
     * joins it when it is not there).
     */
    fun playSong(song: Song, playlist: List<Song>? = null) {
        if (song.source == SongSource.NETEASE) return playNeteaseSong(song, playlist)
        // Other sources use the stored url; a blank one counts as missing and leads to the error
        // toast in startPlayback.
        startPlayback(song, playlist) { song.url.ifBlank { null } }
    }

    /** Plays a song of the online music service, whose play address the service gives by id. */
    fun playNeteaseSong(song: Song, playlist: List<Song>? = null) {
        startPlayback(song, playlist) { NeteaseApi.getSongUrl(getApplication(), song.id) }
    }

    private fun startPlayback(song: Song, playlist: List<Song>?, resolveUrl: suspend () -> String?) {
        // A non-empty list replaces the queue. Without one, the song is appended only if missing,
        // so replaying a queued song keeps the order.
        if (!playlist.isNullOrEmpty()) {
            playQueue.clear()
            playQueue.addAll(playlist)
        } else if (song !in playQueue) {
            playQueue.add(song)
        }
        currentSong.value = song
        // Removing and then inserting at 0 moves a replayed song to the top instead of listing it
        // twice.
        historyList.remove(song)
        historyList.add(0, song)
        val app = getApplication<Application>()
        val stats = MusicStatsManager(app)
        stats.recordPlay(song)
        playJob?.cancel()
        playJob = viewModelScope.launch {
            val localSongPath = Ref.ObjectRef<String?>()
            localSongPath.element = localPathOf(song)
            val localCoverPath = Ref.ObjectRef<String?>()
            localCoverPath.element = CacheManager.getCachedCoverPath(app, song)
            val mediaMetadata = MediaMetadata.Builder().setTitle(song.name).setArtist(song.artist).build()
            val finalUrl = Ref.ObjectRef<String>()
            finalUrl.element = song.url
            // Video-site songs always go to startBiliPlayback. Other songs play a local, cached or
            // downloaded copy when one exists, and resolve an address only otherwise.
            if (song.source == SongSource.BILIBILI) {
                startBiliPlayback(localSongPath, song, this@MusicViewModel, finalUrl, mediaMetadata, localCoverPath)
            } else if (localSongPath.element != null) {
                playLocalSong(localSongPath, mediaMetadata, this@MusicViewModel)
                updateLocalCover(this@MusicViewModel, song, localCoverPath)
            } else {
                val url = resolveUrl()
                if (url == null) {
                    Toast.makeText(app, "无法获取播放地址: ${song.name}", Toast.LENGTH_SHORT).show()
                    // Ends the job here, so last_song is not saved and no lyrics load.
                    return@launch
                }
                finalUrl.element = url
                playRemoteSong(finalUrl, mediaMetadata, this@MusicViewModel)
                updatePlaybackMetadata(this@MusicViewModel, song, localCoverPath)
                // recordPlay ran before this job, so the count includes the current play: on the
                // fourth play it is 4 and caching starts.
                val playCount = stats.getPlayCountMap()[song.id.ifBlank { song.url }] ?: 0
                // Songs played more than three times are cached in the background.
                if (playCount > 3 && !CacheManager.isCached(app, song)) {
                    // This runs as a child of playJob, so starting another song also cancels an
                    // unfinished cache task.
                    launch(Dispatchers.IO) { cacheSongInBackground(song, playCount, this@MusicViewModel, finalUrl) }
                }
            }
            // Saved only after the player got the media, with whatever address finalUrl holds at
            // this point; restoreLastSong reads it back.
            prefs.edit().putString("last_song", Gson().toJson(song)).putString("last_url", finalUrl.element).apply()
            withContext(Dispatchers.IO) { loadLyrics(song) }
        }
    }

    /** A local file's path, else a cached or downloaded copy of the song. */
    private fun localPathOf(song: Song): String? {
        val app = getApplication<Application>()
        // A local song's url is already a path or content address. For other songs a cached copy
        // wins over a downloaded file, and null means neither exists.
        return if (song.isLocal) song.url
        else CacheManager.getCachedSongPath(app, song) ?: DownloadManager.findDownloadedFile(app, song)?.path
    }

    /** Loads the last song played into the player, paused at its start. */
    private fun restoreLastSong() {
        val song = prefs.getString("last_song", null)?.let { Gson().fromJson(it, Song::class.java) } ?: return
        val url = prefs.getString("last_url", null)
        val localPath = localPathOf(song)
        if (localPath == null && url.isNullOrEmpty()) return
        currentSong.value = song
        if (song !in playQueue) playQueue.add(song)
        val metadata = MediaMetadata.Builder().setTitle(song.name).setArtist(song.artist).build()
        val cover = CacheManager.getCachedCoverPath(getApplication(), song)
        viewModelScope.launch { RestorePlaybackStateWithoutPlaying(localPath, this@MusicViewModel, song, url, metadata, cover).run() }
    }

    fun togglePlay() {
        if (isPlaying.value) player.pause() else player.play()
        isPlaying.value = !isPlaying.value
        mediaSessionManager.updatePlaybackState(isPlaying.value, player.currentPosition)
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        mediaSessionManager.updatePlaybackState(isPlaying.value, positionMs)
    }

    /** Removing the song playing goes on with the song that takes its place, or stops. */
    fun removeFromQueue(song: Song) {
        val index = playQueue.indexOf(song)
        if (index == -1) return
        playQueue.removeAt(index)
        if (song != currentSong.value) return
        if (playQueue.isEmpty()) {
            player.stop()
            player.clearMediaItems()
            isPlaying.value = false
            currentSong.value = null
            mediaSessionManager.updatePlaybackState(false, 0L)
        } else {
            // After removal, the same index holds the next song. The modulo wraps to the start
            // when the last song was removed; e.g. for queue A,B,C playing C, index 2 with size 2
            // gives 0, so A plays.
            playSong(playQueue[index % playQueue.size])
        }
    }

    fun moveSong(from: Int, to: Int) {
        if (from !in playQueue.indices || to !in playQueue.indices) return
        // to indexes the list after the removal. Both indices must be valid in the original list,
        // else nothing moves.
        playQueue.add(to, playQueue.removeAt(from))
    }

    /** Moves the songs at these indices, in their order, as one block starting at target. */
    fun moveQueueItems(fromIndices: List<Int>, target: Int) {
        // Out-of-range and repeated indices are dropped and the rest sorted, so the block keeps
        // queue order whatever order the caller gave.
        val indices = fromIndices.filter { it in playQueue.indices }.distinct().sorted()
        val block = indices.map { playQueue[it] }
        indices.asReversed().forEach { playQueue.removeAt(it) }
        // target counts positions in the shortened list and is clamped to it. Example: A,B,C,D,E
        // with indices 3,1 and target 2 gives block B,D, leaves A,C,E, and ends as A,C,B,D,E.
        playQueue.addAll(target.coerceIn(0, playQueue.size), block)
    }

    suspend fun fetchNetworkLyrics(name: String, artist: String): String? =
        Http.getText("${ServiceConfig.baseUrl(getApplication())}/lyrics/search?name=${Uri.encode(name)}&artist=${Uri.encode(artist)}")

    /** The online service's lyric and its translation. */
    suspend fun fetchNeteaseLyric(song: Song): Pair<String?, String?> = NeteaseApi.getLyric(getApplication(), song.id)

    /** The lyrics to keep with a cached song, from the song's own source. */
    suspend fun fetchLyricsForCache(song: Song): Pair<String?, String?>? = when {
        // Online-service songs use their id even without an lrc value. Other songs need lrc: it is
        // fetched as an address when it starts with http, else by id. Only the online service
        // gives a translation.
        song.source == SongSource.NETEASE -> fetchNeteaseLyric(song)
        song.lrc.isNullOrEmpty() -> null
        song.lrc.startsWith("http") -> api.getLrcByUrl(song.lrc) to null
        else -> api.getLrcById(song.id) to null
    }

    /** Drops the video-site playlists once the login has expired. */
    fun clearBiliPlaylists() {
        val app = getApplication<Application>()
        PlaylistDataStore.getAll(app).filter { it.id.startsWith("bili_") }.forEach { PlaylistDataStore.delete(app, it.id) }
        playlistUpdateTrigger.intValue++
    }

    override fun onCleared() {
        player.release()
        mediaSessionManager.release()
    }
}

internal fun playRemoteSong(finalUrl: Ref.ObjectRef<String>, mediaMetadata: MediaMetadata, model: MusicViewModel) =
    playUri(Uri.parse(finalUrl.element), mediaMetadata, model)

internal fun playLocalSong(localSongPath: Ref.ObjectRef<String?>, mediaMetadata: MediaMetadata, model: MusicViewModel) {
    val path = localSongPath.element!!
    val uri = if (path.startsWith("content://") || path.startsWith("file://")) Uri.parse(path) else Uri.fromFile(File(path))
    playUri(uri, mediaMetadata, model)
}

private fun playUri(uri: Uri, mediaMetadata: MediaMetadata, model: MusicViewModel) {
    // setMediaItem replaces whatever the player held, so the player keeps one item here while the
    // queue itself lives in playQueue.
    model.player.setMediaItem(MediaItem.Builder().setUri(uri).setMediaMetadata(mediaMetadata).build())
    model.player.prepare()
    model.player.play()
}

/** Shows a local song in the media session, with the cover that the user set for it if any. */
internal fun updateLocalCover(model: MusicViewModel, song: Song, localCoverPath: Ref.ObjectRef<String?>) {
    if (localCoverPath.element == null) {
        // When no cached cover exists, the user's custom cover is tried, and an empty stored value
        // becomes null.
        localCoverPath.element = SongCustomDataStore.getCover(model.getApplication(), song.url).ifEmpty { null }
    }
    updatePlaybackMetadata(model, song, localCoverPath)
}
