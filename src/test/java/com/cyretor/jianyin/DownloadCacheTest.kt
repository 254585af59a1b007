/*
 * Robolectric tests of downloading and caching. They cover a single song, a save into a picked
 * document folder, a copied local file, a failed address, and batch downloads that clear the
 * selection. They also cover background caching of audio, cover and lyrics, followed by playback
 * from the cache. Each test gets its own StubServer, and expected bytes are read from its data
 * directory, so saved files are compared byte for byte. A collector on an unconfined dispatcher
 * records every DownloadState the manager publishes, so the tests can check states that the final
 * one has replaced.
 */
package com.cyretor.jianyin

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A picked document folder over a temp dir: answers createDocument; each new document's stream
 * (ShadowContentResolver's, as closing a real file descriptor fails on this JVM) writes its file.
 */
class TestDocumentsProvider : ContentProvider() {
    /**
     * Each provider instance has its own temp dir, and the tests read created files from it.
     */
    val dir: File = kotlin.io.path.createTempDirectory().toFile()

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        assertEquals(DocumentsContract.METHOD_CREATE_DOCUMENT, method)
        val name = extras!!.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)!!
        // The document URI joins the parent URI from the extras with the display name, so the name
        // also serves as the document id.
        val uri = DocumentsContract.buildDocumentUriUsingTree(extras.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java), name)
        // Writes to that URI go to the file of the same name in dir, through the shadow resolver.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(uri) { File(dir, name).outputStream() }
        return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, uri) }
    }

    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(AndroidJUnit4::class)
class DownloadCacheTest {
    @get:Rule
    val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    /**
     * A copy-on-write list is used because the collector can append while assertions iterate over
     * it.
     */
    private val states = java.util.concurrent.CopyOnWriteArrayList<DownloadState>()
    /**
     * Collection starts when the test instance is built, before setUp, and the StateFlow first
     * delivers its current value; tearDown cancels it.
     */
    private val watch = CoroutineScope(Dispatchers.Unconfined).launch { DownloadStateManager.state.collect { states += it } }
    /**
     * Only ids 101, 102 and 103 have a name and an artist; any other id fails on !!.
     */
    private fun song(id: String) = Song(id = id, name = mapOf("101" to "夏夜星河", "102" to "清晨的光", "103" to "消失的歌")[id]!!,
        artist = mapOf("101" to "林间", "102" to "远山", "103" to "无名")[id]!!, source = SongSource.NETEASE)
    /**
     * The bytes of song_a.mp3, which every save of song 101 and the local copy are compared with.
     */
    private val served get() = File(server.data, "files/song_a.mp3").readBytes()
    /**
     * The default destination is the app's external Music directory, and the assertions expect
     * files named name - artist.mp3.
     */
    private fun saved(name: String) = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name)

    @Before
    fun setUp() {
        server = StubServer(app)
    }

    @After
    fun tearDown() {
        watch.cancel()
        server.close()
    }

    @Test
    fun downloadSongActionSavesAnOnlineSongAndShowsItsProgress() {
        val menu = mutableStateOf(true)
        val downloading = mutableStateOf(false)
        // invoke returns before the download ends. The menu is already closed and the state shows
        // one song downloading, while downloading turns false only at the end.
        DownloadSongAction(song("101"), CoroutineScope(Dispatchers.Main), menu, downloading, app).invoke()
        assertFalse(menu.value)
        assertEquals(DownloadState(isDownloading = true, total = 1, currentSongName = "夏夜星河"), DownloadStateManager.state.value)
        waitUntil { !downloading.value }
        assertArrayEquals(served, saved("夏夜星河 - 林间.mp3").readBytes())
        // Progress 1f while isDownloading is still true is an intermediate state, found only in
        // the recorded list.
        assertTrue(states.any { it.isDownloading && it.progress == 1f && it.total == 1 })
        assertTrue(DownloadStateManager.state.value.isComplete)
        assertEquals("下载完成: 夏夜星河", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadSongButtonSavesIntoThePickedFolder() {
        val docs = Robolectric.setupContentProvider(TestDocumentsProvider::class.java, "test.docs")
        // A custom tree URI sends the save through the provider registered as test.docs instead of
        // the Music directory.
        DownloadSettingsStore.setCustomUri(app, DocumentsContract.buildTreeDocumentUri("test.docs", "music"))
        val downloading = mutableStateOf(false)
        rule.setContent { DownloadSongButton(song("101"), rememberCoroutineScope(), app, mutableStateOf(true), downloading) }
        rule.onNodeWithText("下载歌曲").performClick()
        // The click's work runs in the composition's coroutine scope, so the test polls for up to
        // 10 s.
        rule.waitUntil(10_000) { !downloading.value }
        assertArrayEquals(served, File(docs.dir, "夏夜星河 - 林间.mp3").readBytes())
        assertTrue(DownloadStateManager.state.value.isComplete)
    }

    @Test
    fun downloadFullPlayerSongCopiesALocalFileAndReportsAFailedAddress() {
        val local = Song(name = "本地", artist = "我", url = writeMp3(File(app.filesDir, "a.mp3")).path)
        val downloading = mutableStateOf(true)
        runBlocking { downloadFullPlayerSong(app, local, downloading) }
        assertArrayEquals(served, saved("本地 - 我.mp3").readBytes())
        assertFalse(downloading.value)
        // Starting a download by hand leaves the manager in a downloading state, so the test can
        // show that the failure below ends it.
        DownloadStateManager.startDownload(1)
        runBlocking { downloadFullPlayerSong(app, song("103"), downloading) }
        // Song 103 gets HTTP 404; the message is kept in the state and repeated in the toast after
        // a prefix.
        assertEquals("HTTP 404", DownloadStateManager.state.value.errorMessage)
        assertFalse(DownloadStateManager.state.value.isDownloading)
        assertEquals("下载失败: HTTP 404", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadSelectedSongsCountsTheFailedSongAndClearsTheSelection() {
        val selecting = mutableStateOf(true)
        val selected = mutableStateOf(setOf(0, 1))
        // One of the two songs fails. The toast counts both outcomes, the good song is still
        // saved, and both selection mode and the selected set are cleared.
        runBlocking { downloadSelectedSongs(app, listOf(song("101"), song("103")), selecting, selected) }
        assertEquals("下载完成：成功 1 首，失败 1 首", ShadowToast.getTextOfLatestToast())
        assertTrue(saved("夏夜星河 - 林间.mp3").exists())
        assertFalse(selecting.value)
        assertEquals(emptySet<Int>(), selected.value)
        // The recorded states show the second song, index 1 of a total of 2, being worked on even
        // though it fails.
        assertTrue(states.any { it.total == 2 && it.currentIndex == 1 && it.currentSongName == "消失的歌" })
        assertTrue(DownloadStateManager.state.value.isComplete)
    }

    @Test
    fun downloadSongsAndClearSelectionClearsTheRangeAndWithToastOnlyCounts() {
        val first = mutableStateOf<Int?>(0)
        val last = mutableStateOf<Int?>(2)
        val selected = mutableStateOf(setOf(0, 1, 2))
        // Besides the selection, this variant also clears the first and last range indexes.
        runBlocking { downloadSongsAndClearSelection(app, listOf(song("102")), mutableStateOf(true), selected, first, last) }
        assertEquals("下载完成：成功 1 首，失败 0 首", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(File(server.data, "files/song_b.mp3").readBytes(), saved("清晨的光 - 远山.mp3").readBytes())
        assertEquals(emptySet<Int>(), selected.value)
        assertNull(first.value)
        assertNull(last.value)
        // downloadSongsWithToast only reports counts, here 0 saved and 1 failed.
        runBlocking { downloadSongsWithToast(app, listOf(song("103"))) }
        assertEquals("下载完成：成功 0 首，失败 1 首", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun autoCacheTaskKeepsAudioAndCoverAndTheSongThenPlaysFromTheCache() {
        val song = song("101").copy(pic = "${server.baseUrl}/files/cover_101.png")
        // run returns once the audio and the cover from the song's pic address are cached.
        runBlocking { AutoCacheTask(app, song).run() }
        assertTrue(CacheManager.isCached(app, song))
        assertArrayEquals(served, File(CacheManager.getCachedSongPath(app, song)!!).readBytes())
        assertArrayEquals(File(server.data, "files/cover_101.png").readBytes(), File(CacheManager.getCachedCoverPath(app, song)!!).readBytes())
        val vm = MusicViewModel(app)
        // A new view model must play the cached file's URI, not the network address.
        vm.playSong(song)
        waitUntil { vm.player.currentMediaItem != null }
        assertEquals(Uri.fromFile(File(CacheManager.getCachedSongPath(app, song)!!)), vm.player.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun cacheSongInBackgroundKeepsTheLyricAndItsTranslation() {
        val song = song("101")
        // The address is passed in a Ref.ObjectRef holder, since cacheSongInBackground takes it in
        // that form.
        val url = Ref.ObjectRef<String>().apply { element = "${server.baseUrl}/files/song_a.mp3" }
        runBlocking { cacheSongInBackground(song, 4, MusicViewModel(app), url) }
        assertTrue(CacheManager.isCached(app, song))
        // The cached pair must equal the server's lyric and translation files for id 101.
        val lrc = File(server.data, "files/netease/101.lrc").readText() to File(server.data, "files/netease/101.t.lrc").readText()
        assertEquals(lrc, CacheManager.readCachedLyricsBilingual(app, song))
    }

    @Test
    fun playSongCachesARemoteSongOnItsFourthPlay() {
        val song = song("102")
        val vm = MusicViewModel(app)
        // After three plays the song must still be uncached; waiting for the item and the lyrics
        // lets those plays finish before this is checked.
        repeat(3) { vm.playSong(song) }
        waitUntil { vm.player.currentMediaItem != null && vm.currentLrc.isNotEmpty() }
        assertFalse(CacheManager.isCached(app, song))
        vm.playSong(song)
        // The wait is on the cached lyric, and the audio must be cached by that point.
        waitUntil { CacheManager.readCachedLyricsBilingual(app, song).first != null }
        assertTrue(CacheManager.isCached(app, song))
    }
}
