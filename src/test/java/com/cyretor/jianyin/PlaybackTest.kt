/*
 * Drives MusicViewModel playback through the same click actions and tap handlers the screens use.
 * It then checks the player's media item, playWhenReady, isPlaying, the play queue, the history,
 * and the media session's metadata and state. Each test gets a fresh StubServer, which serves
 * online songs' addresses, and a fresh view model. Local songs are MP3 files written under
 * filesDir. The rules checked are which list becomes the queue, that plays without a list keep the
 * queue, and how pause, seek, errors and the sleep timer show in the session.
 */
package com.cyretor.jianyin

import android.app.Application
import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.os.Looper
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Runs the main looper and the clock that the player's own thread keeps time by. */
fun runPlayerUntil(condition: () -> Boolean) {
    // The deadline is in wall-clock time because the player works on its own thread, so virtual
    // looper time alone cannot end the wait.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
        // Advances the main looper's clock by 50 ms, then sleeps 5 ms of real time so the player
        // thread can post its next update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

@RunWith(AndroidJUnit4::class)
class PlaybackTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    private lateinit var vm: MusicViewModel

    @Before
    fun setUp() {
        server = StubServer(app)
        vm = MusicViewModel(app)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Counter for local file names, so successive calls write 0.mp3, 1.mp3 and so on, and no two
     * songs share a url.
     */
    private var files = 0
    private fun local(name: String) = Song(name = name, artist = "本地歌手", url = writeMp3(File(app.filesDir, "music/${files++}.mp3")).path)

    /**
     * Null until the player has a media item.
     */
    private fun uri() = vm.player.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun playSongActionPlaysALocalFileWithTheSortedListAsQueue() {
        val a = Song(name = "本地之歌", artist = "本地歌手", url = writeMp3(File(app.filesDir, "music/a.mp3")).path)
        val b = a.copy(name = "第二首", url = writeMp3(File(app.filesDir, "music/b.mp3")).path)
        // The list state holds the songs in the order shown, and that order becomes the queue.
        PlaySongAction(a, vm, mutableStateOf(listOf(a, b))).invoke()
        waitUntil { vm.currentLrc.isNotEmpty() }
        assertEquals("file://${a.url}", vm.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(vm.player.playWhenReady)
        assertTrue(vm.isPlaying.value)
        assertEquals(listOf(a, b), vm.playQueue.toList())
        // The song just played is at the head of the history.
        assertEquals(a, vm.historyList.first())
        assertEquals("本地之歌", vm.mediaSessionManager.metadata!!.getString(MediaMetadata.METADATA_KEY_TITLE))
    }

    @Test
    fun songTapHandlerPlaysAnOnlineSongFromItsServiceAddress() {
        val song = Song(id = "101", name = "夏夜星河", artist = "林间", source = SongSource.NETEASE)
        // The song has no url, so its address comes from the stub service, /files/song_a.mp3 for
        // id 101.
        SongTapHandler("101", song, vm, mutableStateOf(false), mutableStateOf(emptySet())).invoke(Offset.Zero)
        // The wait needs more than one line, because the no-lyrics placeholder is a single line.
        waitUntil { vm.player.currentMediaItem != null && vm.currentLrc.size > 1 }
        assertEquals("${server.baseUrl}/files/song_a.mp3", vm.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A tap with no list behind it queues only the tapped song.
        assertEquals(listOf(song), vm.playQueue.toList())
        assertEquals("夏夜的风吹过河岸", vm.currentLrc[0].text)
        assertEquals(3, vm.currentTranslatedLrc.size)
    }

    @Test
    fun favoriteCardClickPlaysTheOnlineSongWithTheFavoritesAsQueue() {
        val favorites = listOf(local("收藏一"), Song(id = "102", name = "清晨的光", artist = "远山", source = SongSource.NETEASE))
        // Clicking the online favourite plays id 102 from /files/song_b.mp3 and queues the whole
        // favourites list, including the local song.
        compose.setContent { LazyRow { items(favorites.size) { SongItemContent(favorites, vm, favorites)(this, it) } } }
        compose.onNodeWithText("清晨的光").performClick()
        waitUntil { uri() != null }
        assertEquals("${server.baseUrl}/files/song_b.mp3", uri())
        assertEquals(favorites, vm.playQueue.toList())
        assertEquals("远山", vm.mediaSessionManager.metadata!!.getString(MediaMetadata.METADATA_KEY_ARTIST))
    }

    @Test
    fun playsWithoutAListKeepTheQueue() {
        val (a, b, c) = listOf(local("一"), local("二"), local("三"))
        vm.playSong(a, listOf(a, b))
        // A null list makes the play append c to the existing queue of a and b instead of
        // replacing it.
        RecentSongPlayAction(c, vm, mutableStateOf(null)).invoke()
        waitUntil { uri() == "file://${c.url}" }
        assertEquals(listOf(a, b, c), vm.playQueue.toList())
        // Tapping a, which is already queued, leaves the queue as a, b, c.
        SongTapHandler(a.url, a, vm, mutableStateOf(false), mutableStateOf(emptySet())).invoke(Offset.Zero)
        waitUntil { uri() == "file://${a.url}" }
        assertEquals(listOf(a, b, c), vm.playQueue.toList())
        // History is newest first and holds each song once: playing a, c, a in turn gives a then
        // c.
        assertEquals(listOf(a, c), vm.historyList.toList())
    }

    @Test
    fun searchResultActionTogglesInSelectionModeAndElsePlaysWithTheResultsAsQueue() {
        val results = listOf(local("搜一"), local("搜二"))
        vm.searchResults.addAll(results)
        val selecting = mutableStateOf(true)
        val selected = mutableStateOf(setOf(0))
        // While selecting, the action toggles index 1 into the selection, turning {0} into {0, 1},
        // and plays nothing.
        SearchResultPlayAction(false, 1, results[1], vm, selecting, selected).invoke()
        assertEquals(setOf(0, 1), selected.value)
        assertNull(vm.currentSong.value)
        selecting.value = false
        // Out of selection mode, the same song plays with all the search results as its queue.
        SearchResultPlayAction(true, 1, results[1], vm, selecting, selected).invoke()
        waitUntil { uri() == "file://${results[1].url}" }
        assertEquals(results, vm.playQueue.toList())
    }

    @Test
    fun aSongWithoutAPlayAddressIsNotPlayed() {
        // Id 404 gets no address from the stub, so only a toast naming the song appears and no
        // media item is set.
        FavoritePlayClick(Song(id = "404", name = "无址之歌", source = SongSource.NETEASE), vm, emptyList()).invoke()
        waitUntil { ShadowToast.getTextOfLatestToast() == "无法获取播放地址: 无址之歌" }
        assertNull(vm.player.currentMediaItem)
        assertFalse(vm.isPlaying.value)
        // For id 103 the player itself reports an error. The error arrives on the player's thread,
        // hence runPlayerUntil, and the session ends in PAUSED.
        PreviewSongPlayClick(Song(id = "103", name = "消失的歌", source = SongSource.NETEASE), vm, mutableStateOf(emptyList())).invoke()
        runPlayerUntil { vm.player.playerError != null }
        assertFalse(vm.isPlaying.value)
        assertEquals(PlaybackState.STATE_PAUSED, vm.mediaSessionManager.playbackState!!.state)
    }

    @Test
    fun togglePlayPausesAndResumesAndSeekMovesThePlayer() {
        vm.playSong(local("一"))
        // Waiting until the duration exceeds 300 ms keeps the seek below inside the track.
        waitUntil { vm.player.duration > 300 }
        // A pause shows in playWhenReady, isPlaying and the session state together.
        vm.togglePlay()
        assertFalse(vm.player.playWhenReady)
        assertFalse(vm.isPlaying.value)
        assertEquals(PlaybackState.STATE_PAUSED, vm.mediaSessionManager.playbackState!!.state)
        // Seeking while paused updates the player position and the session position at once, with
        // no wait.
        vm.seekTo(300)
        assertEquals(300, vm.player.currentPosition)
        assertEquals(300, vm.mediaSessionManager.playbackState!!.position)
        vm.togglePlay()
        assertTrue(vm.player.playWhenReady)
        assertTrue(vm.isPlaying.value)
        assertEquals(PlaybackState.STATE_PLAYING, vm.mediaSessionManager.playbackState!!.state)
    }

    @Test
    fun sleepTimerPausesAfterItsDelayAndLeavesAPausedPlayerPaused() = runTest {
        vm.playSong(local("一"))
        waitUntil { vm.player.currentMediaItem != null }
        launch { closeSleepTimer(60_000, vm, app) }
        // At 1 ms before the 60000 ms delay the song still plays; 2 ms more passes the delay, and
        // the timer pauses playback and shows a toast.
        advanceTimeBy(59_999)
        assertTrue(vm.isPlaying.value)
        advanceTimeBy(2)
        assertFalse(vm.isPlaying.value)
        assertFalse(vm.player.playWhenReady)
        assertEquals("定时关闭已执行", ShadowToast.getTextOfLatestToast())
        // Called on a paused player, the timer leaves it paused instead of toggling play back on.
        closeSleepTimer(1, vm, app)
        assertFalse(vm.isPlaying.value)
    }
}
