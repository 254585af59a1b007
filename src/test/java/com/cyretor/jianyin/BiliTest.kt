/*
 * Tests of the video-site playback path on the AndroidJUnit4 runner. They cover folder parts, the
 * stream the quality setting picks, backup addresses, cached copies, caching after repeated plays,
 * restoring the last song, login state from saved cookies, and the pure helpers for stream order
 * and cookie health. Each test gets its own StubServer and MusicViewModel over the application
 * context. setUp fetches folder 42, whose three parts most tests play, and expected play addresses
 * are built from server.baseUrl.
 */
package com.cyretor.jianyin

import android.app.Application
import android.media.MediaMetadata
import android.media.session.PlaybackState
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyretor.jianyin.MusicViewModel.BiliLoginState
import com.cyretor.jianyin.bili.BiliAudioStreamInfo
import com.cyretor.jianyin.bili.BiliAuthBundle
import com.cyretor.jianyin.bili.BiliAuthStore
import com.cyretor.jianyin.bili.BiliQuality
import com.cyretor.jianyin.bili.SavedCookieAuthHealth
import com.cyretor.jianyin.bili.SavedCookieAuthState
import com.cyretor.jianyin.bili.evaluateBiliAuthHealth
import com.cyretor.jianyin.bili.prioritizeBiliStreamUrls
import com.cyretor.jianyin.bili.selectStreamByPreference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BiliTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    private lateinit var vm: MusicViewModel
    private lateinit var parts: List<Song>

    @Before
    fun setUp() {
        server = StubServer(app)
        vm = MusicViewModel(app)
        // The !! fails setUp at once if folder 42 gives null, so the tests can index parts 0 to 2.
        parts = runBlocking { fetchFolderSongs(app, 42) }!!
    }

    @After
    fun tearDown() = server.close()

    /**
     * Returns the player's current URI as text; when nothing is loaded, it is the string null.
     */
    private fun playing(vm: MusicViewModel) = vm.player.currentMediaItem?.localConfiguration?.uri.toString()

    /** Plays the song and waits until its lyrics load, the last step of playing it. */
    private fun play(song: Song) {
        // The lyrics must be cleared first; otherwise the previous song's lyrics would end the
        // wait before the new song has loaded.
        vm.currentLrc.clear()
        vm.playSong(song)
        waitUntil { vm.currentLrc.isNotEmpty() }
    }

    @Test
    fun aFolderGivesOneSongPerPartInPartOrder() {
        assertEquals(listOf("山间合集 - 上篇" to 1001L, "山间合集 - 下篇" to 1002L, "单曲" to 2001L), parts.map { it.name to it.cid })
        assertEquals(listOf(1 to 2, 2 to 2, 1 to 1), parts.map { it.pageIndex to it.pageCount })
        // Sorting the two parts from reversed order must put page 1 back before page 2.
        assertEquals(parts.take(2), parts.take(2).reversed().sortedWith(PlayOrShowPageComparator()))
        assertNull(runBlocking { fetchFolderSongs(app, 404) })
    }

    @Test
    fun theQualitySettingPicksTheStreamThatPlays() {
        // One view model plays each setting in turn. HIGH and LOSSLESS both expect bili_320,
        // MEDIUM expects bili_192 and LOW expects bili_132.
        for ((quality, file) in listOf(BiliQuality.HIGH to "bili_320", BiliQuality.LOSSLESS to "bili_320", BiliQuality.MEDIUM to "bili_192", BiliQuality.LOW to "bili_132")) {
            DownloadSettingsStore.setBiliQuality(app, quality)
            play(parts[0])
            assertEquals("${server.baseUrl}/files/$file.m4a", playing(vm))
        }
        // Checked only once, after the loop: the player is set to play, and the media session
        // shows the first part's title in a playing state.
        assertTrue(vm.player.playWhenReady)
        assertEquals("山间合集 - 上篇", vm.mediaSessionManager.metadata!!.getString(MediaMetadata.METADATA_KEY_TITLE))
        assertEquals(PlaybackState.STATE_PLAYING, vm.mediaSessionManager.playbackState!!.state)
    }

    @Test
    fun aBlankPrimaryPlaysTheBackupAndNoStreamPlaysNothing() {
        // For cid 9 no stream comes back, so nothing is loaded and isPlaying stays false.
        play(parts[2].copy(cid = 9))
        assertNull(vm.player.currentMediaItem)
        assertFalse(vm.isPlaying.value)
        // The third part's primary address is blank, so its backup address is the one that plays.
        play(parts[2])
        assertEquals("${server.baseUrl}/files/bili_backup.m4a", playing(vm))
    }

    @Test
    fun aCachedCopyPlaysFirst() {
        // getOrThrow fails the test if caching fails; the returned path must then be what plays,
        // as a file URI.
        val path = runBlocking { CacheManager.cacheSong(app, parts[1], "${server.baseUrl}/files/bili_p2.m4a", "", null) }.getOrThrow()
        play(parts[1])
        assertEquals("file://$path", playing(vm))
    }

    @Test
    fun theFourthPlayCachesTheSong() {
        // Two recorded plays plus the play below make three, and the song is still not cached. The
        // fourth play caches it in the background, hence the wait.
        repeat(2) { MusicStatsManager(app).recordPlay(parts[0]) }
        play(parts[0])
        assertFalse(CacheManager.isCached(app, parts[0]))
        play(parts[0])
        waitUntil { CacheManager.isCached(app, parts[0]) }
    }

    @Test
    fun aNewViewModelRestoresTheLastSongPaused() {
        play(parts[0])
        // A second view model on the same context must restore the last song, loaded but paused at
        // position 0.
        val next = MusicViewModel(app)
        waitUntil { next.mediaSessionManager.playbackState != null }
        assertEquals("${server.baseUrl}/files/bili_320.m4a", playing(next))
        assertFalse(next.player.playWhenReady)
        assertEquals("山间合集 - 上篇", next.mediaSessionManager.metadata!!.getString(MediaMetadata.METADATA_KEY_TITLE))
        assertEquals(PlaybackState.STATE_PAUSED, next.mediaSessionManager.playbackState!!.state)
        assertEquals(0L, next.mediaSessionManager.playbackState!!.position)
    }

    @Test
    fun savedLoginCookiesGiveLoggedInAndNoneNotLoggedIn() {
        waitUntil { true }
        assertEquals(BiliLoginState.NotLoggedIn, vm.biliLoginState.value)
        // Only the view model created after the save is expected to reach LoggedIn, so the state
        // comes from the saved bundle at startup.
        BiliAuthStore.save(app, BiliAuthBundle(mapOf("SESSDATA" to "s", "DedeUserID" to "1", "bili_jct" to "j"), System.currentTimeMillis()))
        val next = MusicViewModel(app)
        waitUntil { next.biliLoginState.value == BiliLoginState.LoggedIn }
    }

    @Test
    fun anExpiredLoginDropsTheVideoSitePlaylists() {
        PlaylistDataStore.add(app, UserSyncedPlaylist(id = "bili_42", name = "收藏夹"))
        PlaylistDataStore.add(app, UserSyncedPlaylist(id = "9001", name = "歌单"))
        // Emitting health values into the collector by hand bypasses the store, so the effect of
        // each value shows at once.
        val collector = BiliLoginStateCollector(vm)
        runBlocking { collector.emit(SavedCookieAuthHealth(SavedCookieAuthState.Expired, 1L, 2L, presentLoginCookies = listOf("SESSDATA"))) }
        assertEquals(BiliLoginState.Expired, vm.biliLoginState.value)
        // Expired removes the bili_ playlist and keeps 9001.
        assertEquals(listOf("9001"), PlaylistDataStore.getAll(app).map { it.id })
        runBlocking { collector.emit(SavedCookieAuthHealth(SavedCookieAuthState.Invalid, 1L, 2L)) }
        assertEquals(BiliLoginState.NotLoggedIn, vm.biliLoginState.value)
    }

    @Test
    fun streamsAreOrderedVipFirstWithoutDuplicateAddresses() {
        val a = BiliAudioStreamInfo("a", bitrateKbps = 132)
        val b = BiliAudioStreamInfo("b", bitrateKbps = 192)
        // vip shares b's address but has the highest bitrate and a hires tag.
        val vip = BiliAudioStreamInfo("b", bitrateKbps = 320, qualityTag = "hires")
        assertEquals(a, selectStreamByPreference(listOf(a, b, vip), BiliQuality.LOW.key))
        assertEquals(vip, selectStreamByPreference(listOf(a, b, vip), BiliQuality.LOSSLESS.key))
        // With vip sharing b's address, MEDIUM gives a, not the 192 kbps b. From a and b alone, an
        // unknown key gives b.
        assertEquals(a, selectStreamByPreference(listOf(a, b, vip), BiliQuality.MEDIUM.key))
        assertEquals(a, selectStreamByPreference(listOf(a), BiliQuality.MEDIUM.key))
        assertEquals(b, selectStreamByPreference(listOf(a, b), "unknown"))
        assertNull(selectStreamByPreference(emptyList(), BiliQuality.HIGH.key))
        // Blank backups are dropped: primary a with the backups blank and c gives a, then c. A
        // stream whose addresses are all blank gives the empty list, which makes
        // getBestAudioStream return null.
        assertEquals(listOf("a", "c"), prioritizeBiliStreamUrls(BiliAudioStreamInfo("a", listOf(" ", "c"))))
        assertEquals(emptyList<String>(), prioritizeBiliStreamUrls(BiliAudioStreamInfo(" ", listOf(""))))
    }

    @Test
    fun authHealthNeedsTheSessionCookieAndCountsAgeFromSaving() {
        // A blank SESSDATA counts as absent: the state is Missing, and only the two non-blank
        // names are listed.
        val partial = evaluateBiliAuthHealth(BiliAuthBundle(mapOf("DedeUserID" to "1", "bili_jct" to "j", "SESSDATA" to " "), 5L), now = 9L)
        assertEquals(SavedCookieAuthState.Missing, partial.state)
        assertEquals(listOf("DedeUserID", "bili_jct"), partial.presentLoginCookies)
        // Names and values are trimmed. Age is now minus savedAt: 3500 − 1000 = 2500.
        val valid = evaluateBiliAuthHealth(BiliAuthBundle(mapOf(" SESSDATA " to " s "), 1_000L), now = 3_500L)
        assertEquals(SavedCookieAuthState.Valid to 2_500L, valid.state to valid.ageMillis)
        assertEquals(listOf("SESSDATA"), valid.presentLoginCookies)
        // A savedAt of 0 gives an age of Long.MAX_VALUE. A savedAt later than now gives 0, never a
        // negative age.
        assertEquals(Long.MAX_VALUE, evaluateBiliAuthHealth(BiliAuthBundle(mapOf("SESSDATA" to "s"), 0L), now = 9L).ageMillis)
        assertEquals(0L, evaluateBiliAuthHealth(BiliAuthBundle(mapOf("SESSDATA" to "s"), 20L), now = 9L).ageMillis)
    }
}
