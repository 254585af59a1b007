package com.cyretor.jianyin

import android.app.Application
import android.media.MediaMetadata
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class PlaybackTest {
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

    @Test
    fun playSongActionPlaysALocalFileWithTheSortedListAsQueue() {
        val a = Song(name = "本地之歌", artist = "本地歌手", url = writeMp3(File(app.filesDir, "music/a.mp3")).path)
        val b = a.copy(name = "第二首", url = writeMp3(File(app.filesDir, "music/b.mp3")).path)
        PlaySongAction(a, vm, mutableStateOf(listOf(a, b))).invoke()
        waitUntil { vm.currentLrc.isNotEmpty() }
        assertEquals("file://${a.url}", vm.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(vm.player.playWhenReady)
        assertTrue(vm.isPlaying.value)
        assertEquals(listOf(a, b), vm.playQueue.toList())
        assertEquals(a, vm.historyList.first())
        assertEquals("本地之歌", vm.mediaSessionManager.metadata!!.getString(MediaMetadata.METADATA_KEY_TITLE))
    }

    @Test
    fun songTapHandlerPlaysAnOnlineSongFromItsServiceAddress() {
        val song = Song(id = "101", name = "夏夜星河", artist = "林间", source = SongSource.NETEASE)
        SongTapHandler("101", song, vm, mutableStateOf(false), mutableStateOf(emptySet())).invoke(androidx.compose.ui.geometry.Offset.Zero)
        waitUntil { vm.player.currentMediaItem != null && vm.currentLrc.size > 1 }
        assertEquals("${server.baseUrl}/files/song_a.mp3", vm.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(listOf(song), vm.playQueue.toList())
        assertEquals("夏夜的风吹过河岸", vm.currentLrc[0].text)
        assertEquals(3, vm.currentTranslatedLrc.size)
    }
}
