/*
 * Checks how MusicViewModel picks and parses lyrics: custom lyrics beat every other source, cached
 * lyrics come before the stub service, local songs use their embedded tag unless the lyric-source
 * setting says otherwise, and a failed load ends in a one-line placeholder. setUp builds a fresh
 * StubServer and view model before each test and writes a local MP3 whose tag carries one timed
 * line. Most tests go through lyricsOf, which awaits loadLyrics and reads back the line texts and
 * the translation texts. The last three tests drive parseLyricAuto, activeWordAt and the lyric row
 * composable directly.
 */
package com.cyretor.jianyin

import android.app.Application
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.id3.ID3v24Tag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class LyricsTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    private lateinit var vm: MusicViewModel
    /**
     * Loading this id with no custom or cached lyrics yields the stub service's lyric and its
     * three-line translation.
     */
    private val online = Song(id = "101", name = "夏夜星河", artist = "林间", url = "netease:101", source = SongSource.NETEASE)
    /**
     * A getter, so each read builds a new Song; its url is the file that setUp writes and tags.
     */
    private val local get() = Song(name = "本地之歌", artist = "本地歌手", url = File(app.filesDir, "music/local.mp3").path)

    @Before
    fun setUp() {
        server = StubServer(app)
        vm = MusicViewModel(app)
        val file = writeMp3(File(local.url))
        // Replaces the file's tag with an ID3v2.4 tag holding one timed lyric line and commits it
        // to disk; aPlayedLocalSongShowsItsEmbeddedLyrics reads this line back.
        AudioFileIO.read(file).apply { tag = ID3v24Tag().apply { setField(FieldKey.LYRICS, "[00:01.00]内嵌歌词") }; commit() }
    }

    @After
    fun tearDown() = server.close()

    /** Loads the song's lyrics as playing it does: the texts of the lines and of the translation. */
    private fun lyricsOf(song: Song): Pair<List<String>, List<String>> {
        // runBlocking waits for the suspending load, so both lists are final when they are read.
        runBlocking { vm.loadLyrics(song) }
        return vm.currentLrc.map { it.text } to vm.currentTranslatedLrc.map { it.text }
    }

    @Test
    fun customLyricsBeatEveryOtherSource() {
        // Custom lyrics are keyed by the song's url, whether it is a file path or a netease:
        // address.
        SongCustomDataStore.setLyrics(app, local.url, "[00:01.00]自定义歌词")
        SongCustomDataStore.setLyrics(app, online.url, "[00:02.00]在线歌曲的自定义歌词")
        // The custom text wins over the embedded tag and comes with no translation.
        assertEquals(listOf("自定义歌词") to emptyList<String>(), lyricsOf(local))
        assertEquals(listOf("在线歌曲的自定义歌词") to emptyList<String>(), lyricsOf(online))
    }

    @Test
    fun aPlayedLocalSongShowsItsEmbeddedLyrics() {
        vm.playSong(local)
        // playSong is not awaited here, so the test polls until the lyrics appear.
        waitUntil { vm.currentLrc.isNotEmpty() }
        assertEquals(listOf("内嵌歌词"), vm.currentLrc.map { it.text })
    }

    @Test
    fun theLyricSourceSettingSwitchesLocalSongsToTheNetwork() {
        // Setting 1 makes the local song skip its embedded line; the expected lines are the stub's
        // network result, not the tagged text.
        DownloadSettingsStore.setLyricSource(app, 1)
        assertEquals(listOf("网络上找到的本地歌词", "第二行"), lyricsOf(local).first)
    }

    @Test
    fun cachedLyricsWithTranslationComeBeforeTheService() {
        runBlocking {
            // The pair is lyric text to translation text; lyricsOf returns the cached pair ahead
            // of the service's lines for the same id.
            CacheManager.cacheSong(app, online, "${server.baseUrl}/files/song_a.mp3", "", "[00:02.00]缓存的歌词" to "[00:02.00]Cached")
        }
        assertEquals(listOf("缓存的歌词") to listOf("Cached"), lyricsOf(online))
    }

    @Test
    fun theServiceGivesItsLyricWithTranslationAndAWordTimedOneAlone() {
        // Id 101 gives three translated lines, while id 102 gives a word-timed lyric whose
        // translation list stays empty.
        assertEquals(listOf("The summer night wind crosses the riverbank", "Stars fall upon your shoulders", "We sing together until dawn"),
            lyricsOf(online).second)
        assertEquals(listOf("清晨的光", "照进来") to emptyList<String>(), lyricsOf(online.copy(id = "102")))
    }

    @Test
    fun theLrcFieldIsFetchedAsAnAddressOrElseById() {
        val song = Song(id = "301", name = "第三方", source = SongSource.ONLINE)
        // An lrc value that is an address is fetched as given; a plain value such as 301 is looked
        // up as an id instead.
        assertEquals(listOf("按地址取得的歌词", "第二行"), lyricsOf(song.copy(lrc = "${server.baseUrl}/files/lrc/302.lrc")).first)
        assertEquals(listOf("第三方的歌词按编号取得", "第二行"), lyricsOf(song.copy(lrc = "301")).first)
    }

    @Test
    fun noLyricsOrAFailureLeaveOnlyThePlaceholder() {
        val none = listOf("暂无歌词") to emptyList<String>()
        // Real lines are loaded first, so the asserts below show that each failed load replaces
        // them with the placeholder instead of keeping the previous song's lyrics.
        lyricsOf(online)
        // An address with no host, no lrc at all, and an id the stub has no lyric for all end in
        // the same single placeholder line.
        assertEquals(none, lyricsOf(Song(id = "9", name = "无词", source = SongSource.ONLINE, lrc = "http://")))
        assertEquals(none, lyricsOf(Song(id = "9", name = "无词", source = SongSource.ONLINE)))
        assertEquals(none, lyricsOf(online.copy(id = "103")))
        // Rewrites the local file as setUp did before tagging it, so the file no longer carries
        // the embedded lyric.
        writeMp3(File(local.url))
        assertEquals(none, lyricsOf(local))
    }

    @Test
    fun lrcLinesTakeEveryTimeTagAndAreOrderedByTime() {
        // Worked trace: the ti tag and the untimed line are dropped. [00:05.00][00:01.05] gives
        // two lines, at 5000 and 1050 ms. [01:02] gives 62000 ms and [00:03.250] gives 3250 ms.
        val lines = parseLyricAuto("[ti:标题]\n[00:05.00][00:01.05]副歌\n[01:02]尾声\n无时间的行\n[00:03.250]主歌")
        assertEquals(listOf(1050L, 3250L, 5000L, 62000L), lines.map { it.startTimeMs })
        assertEquals(listOf("副歌", "主歌", "副歌", "尾声"), lines.map { it.text })
        // Each duration is the gap to the next start: 3250 - 1050 = 2200, 5000 - 3250 = 1750 and
        // 62000 - 5000 = 57000. The last line has no successor and gets 5000.
        assertEquals(listOf(2200L, 1750L, 57000L, 5000L), lines.map { it.durationMs })
    }

    @Test
    fun wordTimedLinesKeepTheirWordsAndLightThemByPosition() {
        // Lines are sorted by their [start,duration] header, so the 1000 ms line comes first. Each
        // (start,duration,0) group times the text after it, giving the character ranges 0..0 and
        // 1..2.
        val lines = parseLyricAuto("[3000,1000](3000,1000,0)照进来\n[1000,2000](1000,500,0)清(1500,1500,0)晨的")
        assertEquals(listOf("清晨的", "照进来"), lines.map { it.text })
        assertEquals(listOf(0..0, 1..2), lines[0].words.map { it.range })
        // At 900 ms the line has not begun. At 1200 ms the first word is 200 of its 500 ms in, so
        // the last field is 0.4. Past the line's end, the last word is full.
        assertNull(activeWordAt(lines[0], 900))
        assertEquals(ActiveWord(0..0, 0.5f, 0.4f), activeWordAt(lines[0], 1200))
        assertEquals(ActiveWord(1..2, 1f, 1f), activeWordAt(lines[0], 5000))
        // A line with no word timing is lit as one range over its whole text, so 2000 of 4000 ms
        // gives 0.5.
        assertEquals(ActiveWord(0..1, 1f, 0.5f), activeWordAt(LyricEntry(0, 4000, "一行"), 2000))
    }

    @Test
    fun lyricRowsShowTheLineWordByWordWithItsTranslationAndATapSeeks() {
        val lines = parseLyricAuto("[1000,2000](1000,500,0)清(1500,1500,0)晨的\n[3000,1000](3000,1000,0)照进来")
        val position = mutableStateOf(1200L)
        compose.setContent {
            val row = LyricItemContent(lines, vm, mutableIntStateOf(0), Color.Red, mutableStateOf(20f), Color.Gray,
                Color.DarkGray, mapOf(0 to LyricEntry(1000, 2000, "Morning")), position)
            LazyColumn { items(lines.size) { row(this, it) } }
        }
        fun colors() = compose.onNodeWithText("清晨的").fetchSemanticsNode().config[SemanticsProperties.Text][0]
            .spanStyles.map { it.item.color }
        // At 1200 ms the span at index 2 is still dimmed to 0.3 alpha; after the position moves to
        // 1600 ms, the first span is full red.
        assertEquals(Color.Red.copy(alpha = 0.3f), colors()[2])
        position.value = 1600L
        compose.waitForIdle()
        assertEquals(Color.Red, colors()[0])
        compose.onNodeWithText("Morning").assertExists()
        // Tapping a row seeks to its line start, 3000 ms, which the media session's playback state
        // then reports.
        compose.onNodeWithText("照进来").performClick()
        assertEquals(3000L, vm.mediaSessionManager.playbackState!!.position)
    }
}
