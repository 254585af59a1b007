/*
 * Tests how synced playlists are refreshed, checked and shown. refreshPlaylist reloads a local
 * folder, a bili_ folder, a numeric online playlist or the favourites, and checkPlaylistFolder
 * deletes playlists whose files moved or that have no songs. Results land in PlaylistDataStore,
 * the in-memory synced list and the active or menu state, and the tests check all three together.
 * Later tests compose the playlist cards, the queue rows, the home shelves and a synced playlist's
 * song rows. They drive selection, long-press ranges, handle drags and the delete dialog through
 * the state fields the screen passes in, with a StubServer behind every online address.
 */
package com.cyretor.jianyin

import android.app.Application
import android.net.Uri
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyretor.jianyin.netease.NeteasePlaylistResult
import com.cyretor.jianyin.netease.NeteaseSongSearchResult
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class PlaylistTest {
    @get:Rule
    val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    /**
     * Getters, so each read fetches the latest toast or the stored playlists afresh.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    private val stored get() = PlaylistDataStore.getAll(app)

    @Before
    fun setUp() {
        server = StubServer(app)
    }

    @After
    fun tearDown() = server.close()

    /** Refreshes the playlist as its menu does; the saved playlist replaces its row. */
    private fun refresh(p: UserSyncedPlaylist): UserSyncedPlaylist {
        // Stores the playlist first, so the refresh has a saved row to replace.
        PlaylistDataStore.add(app, p)
        val synced = mutableStateListOf(p)
        val menu = mutableStateOf<UserSyncedPlaylist?>(p)
        // Awaits the refresh, which must close the menu in every case checked here, failures
        // included.
        runBlocking { refreshPlaylist(p, app, synced, menu) }
        assertNull(menu.value)
        // single() requires the store to hold exactly one playlist, which is why the tests delete
        // one playlist before refreshing the next.
        return stored.single().also { assertEquals(listOf(it), synced.toList()) }
    }

    @Test
    fun refreshRescansALocalFolderWithTheSongsCustomCovers() {
        // Both files are written under 歌, the folder named in the id local_歌; before the refresh,
        // the playlist lists only a.
        val a = writeMp3(File(app.filesDir, "歌/a.mp3")).path
        val b = writeMp3(File(app.filesDir, "歌/b.mp3")).path
        // The custom cover is keyed by file path; the rescan picks up b and gives it an empty pic.
        SongCustomDataStore.setCover(app, a, "/covers/a.png")
        val p = refresh(UserSyncedPlaylist("local_歌", "歌", songs = listOf(Song(name = "a", url = a))))
        assertEquals(listOf(a, b), p.songs.map { it.url })
        assertEquals(listOf("/covers/a.png", ""), p.songs.map { it.pic })
        // The playlist cover is taken from the first song's custom cover.
        assertEquals("/covers/a.png", p.coverPic)
        assertEquals("已更新本地歌曲列表", toast)
    }

    @Test
    fun refreshReadsTheVideoSiteFolderAndRejectsABadId() {
        // The refresh of bili_404 fails, so the stored songs are kept as they were.
        val failed = refresh(UserSyncedPlaylist("bili_404", "收藏夹", songs = listOf(Song(name = "留下"))))
        assertEquals(listOf("留下"), failed.songs.map { it.name })
        PlaylistDataStore.delete(app, "bili_404")
        val p = refresh(UserSyncedPlaylist("bili_42", "收藏夹"))
        // bili_42 yields three entries, the two parts of a collection, each named with a suffix,
        // plus a single; its cover comes from the stub.
        assertEquals(listOf("山间合集 - 上篇", "山间合集 - 下篇", "单曲"), p.songs.map { it.name })
        assertEquals("${server.baseUrl}/files/cover_bili.png", p.coverPic)
        // A bili_ id whose rest is not a number is refused with a toast, and the menu still
        // closes.
        val bad = UserSyncedPlaylist("bili_x", "坏")
        val menu = mutableStateOf<UserSyncedPlaylist?>(bad)
        runBlocking { refreshPlaylist(bad, app, mutableStateListOf(bad), menu) }
        assertEquals("无效的歌单ID", toast)
        assertNull(menu.value)
    }

    @Test
    fun refreshReadsAnOnlinePlaylistAndFavouritesOnlySayUpdated() {
        // A numeric id loads the online playlist, and the stub's cover replaces old.
        val p = refresh(UserSyncedPlaylist("9001", "在线", coverPic = "old"))
        assertEquals(listOf("101", "102"), p.songs.map { it.id })
        assertEquals("${server.baseUrl}/files/cover_101.png", p.coverPic)
        PlaylistDataStore.delete(app, "9001")
        // The favourites id only confirms with a toast; its songs are not checked here.
        refresh(UserSyncedPlaylist("jianyin_favorites_playlist", "我喜欢"))
        assertEquals("已更新！", toast)
    }

    @Test
    fun checkPlaylistFolderDeletesMovedAndEmptyPlaylists() {
        // The song's file sits in old, which is renamed below so the file vanishes from its path.
        val song = Song(url = writeMp3(File(app.filesDir, "old/a.mp3")).path)
        val kept = UserSyncedPlaylist("local_kept", songs = listOf(song))
        val moved = UserSyncedPlaylist("local_moved", songs = listOf(song))
        val empty = UserSyncedPlaylist("local_empty")
        listOf(kept, moved, empty).forEach { PlaylistDataStore.add(app, it) }
        val synced = mutableStateListOf<UserSyncedPlaylist>()
        // active starts on kept, and checking kept, whose file still exists, leaves it there.
        val active = mutableStateOf<UserSyncedPlaylist?>(kept)
        checkPlaylistFolder(kept, app, synced, active)
        assertEquals(kept, active.value)
        File(app.filesDir, "old").renameTo(File(app.filesDir, "new"))
        // After the rename, moved's file is gone, so moved is deleted. synced is refilled with the
        // remaining stored playlists, kept and empty, and active is cleared even though it held
        // kept.
        checkPlaylistFolder(moved, app, synced, active)
        assertEquals(listOf(kept, empty), synced.toList())
        assertNull(active.value)
        assertEquals("文件夹已被改名或移动，歌单已删除", toast)
        // A playlist with no songs is deleted as well, leaving only kept.
        checkPlaylistFolder(empty, app, synced, active)
        assertEquals(listOf(kept), synced.toList())
    }

    /**
     * Runs the TestScope's queued work and polls until done holds and no child coroutine is left,
     * since loading may finish on another thread between rounds.
     */
    private fun TestScope.finish(done: () -> Boolean) = waitUntil { testScheduler.advanceUntilIdle(); done() && coroutineContext.job.children.none() }

    @Test
    fun playlistCardOpensThePlaylistAndLoadsItsSongs() {
        val scope = TestScope()
        val (id, name) = List(2) { mutableStateOf<String?>(null) }
        val songs = mutableStateListOf<Song>()
        val loading = mutableStateOf(false)
        val items = listOf(NeteasePlaylistResult("9001", "晨间歌单"))
        rule.setContent {
            LazyVerticalGrid(GridCells.Fixed(2)) {
                // A card click sets the id and name and raises loading before any song arrives.
                items(1, itemContent = { PlaylistGridItem(items, scope, app, id, name, songs, loading)(this, it) })
            }
        }
        rule.onNodeWithText("晨间歌单").performClick()
        assertEquals("9001" to "晨间歌单", id.value to name.value)
        assertTrue(loading.value)
        // Loading drops once the load launched in scope completes with the stub's two songs.
        scope.finish { !loading.value }
        assertEquals(listOf("夏夜星河", "清晨的光"), songs.map { it.name })
    }

    @Test
    fun playlistRowsHandTheirSongsOnOrSelectThePlaylist() {
        val scope = TestScope()
        val handed = mutableListOf<PlaylistQueueItem>()
        val home = listOf(HomePlaylistInfo("9002", "全部", "c.png", "3 首"), HomePlaylistInfo("404", "不存在", ""))
        val synced = UserSyncedPlaylist("s1", "同步歌单", "s.png", listOf(Song(name = "一")))
        val other = UserSyncedPlaylist("s2", "另一个")
        val (active, menu) = List(2) { mutableStateOf<UserSyncedPlaylist?>(null) }
        rule.setContent {
            LazyColumn {
                // Home rows fetch their songs in scope before handing on a PlaylistQueueItem.
                // Synced rows hand on their stored songs at once. The last row selects its
                // playlist or opens its menu.
                items(2) { with(PlaylistQueueRow(home, scope, app) { handed += it }) { invoke(it) } }
                items(1) { PlaylistItemContent(this, it, listOf(synced)) { q -> handed += q } }
                items(1) { PlaylistItemContent(listOf(other), active, menu)(this, it) }
            }
        }
        // Id 404 has no playlist behind it, so clicking it hands nothing on; single() below shows
        // that only the 9002 row did.
        rule.onNodeWithText("不存在").performClick()
        rule.onNodeWithText("全部").performClick()
        scope.finish { handed.isNotEmpty() }
        // The handed item takes its id, name and cover from the home entry and its songs from the
        // stub.
        assertEquals(listOf("9002", "全部", "c.png"), handed.single().run { listOf(id, name, coverUrl) })
        assertEquals(listOf("101", "102", "103"), handed.single().songs.map { it.id })
        rule.onNodeWithText("同步歌单").performClick()
        // A synced playlist needs no fetch: the item is built from the playlist's own id, name,
        // cover and songs.
        assertEquals(PlaylistQueueItem("s1", "同步歌单", "s.png", synced.songs), handed.last())
        rule.onNodeWithText("另一个").performClick()
        assertEquals(other, active.value)
        // The more button sets the menu playlist, which is kept apart from the active playlist
        // that the row click sets.
        rule.onNodeWithContentDescription("更多").performClick()
        assertEquals(other, menu.value)
    }

    @Test
    fun homeShelvesHandOnTheirSongAndShowBadgesAndSections() {
        val picked = mutableListOf<NeteaseSongSearchResult>()
        val shelf = listOf(NeteaseSongSearchResult("101", "夏夜星河", "林间"))
        val today = listOf(NeteaseSongSearchResult("102", "清晨的光", "远山"))
        // 合集 has pageIndex 2 of pageCount 3 and gets a P2/3 badge, while 单曲 has no pageCount and
        // gets none.
        val parts = listOf(Song(name = "合集", pageIndex = 2, pageCount = 3), Song(name = "单曲"))
        val vm = MusicViewModel(app)
        rule.setContent {
            LazyColumn(Modifier.requiredHeight(2000.dp)) {
                item {
                    LazyVerticalGrid(GridCells.Fixed(1), Modifier.height(600.dp)) {
                        ComposableSingletonsHomeScreenKt.run {
                            // The three section headers, each followed by a loading item, composed
                            // from the home screen's shared lambdas.
                            listOf(lambdaTodayHeader, lambdaLoading1, lambdaHotHeader, lambdaLoading2, lambdaPersonalHeader, lambdaLoading3)
                        }.forEach { item(content = it) }
                    }
                }
                items(1) { SongShelfItem(shelf) { picked += it }(this, it) }
                items(1) { TodayRecommendShelfItem(today) { picked += it }(this, it) }
                items(2) { with(SongItem(parts, vm, mutableStateOf(parts), MaterialTheme.colorScheme)) { Item(it) } }
                // The same songs with pageIndex 3: only 合集 shows P3/3, so 单曲 still has no badge
                // even with an index set.
                items(2) { SongItemContent(parts.map { s -> s.copy(pageIndex = 3) }, vm, parts)(this, it) }
            }
        }
        rule.onNodeWithText("夏夜星河").performClick()
        rule.onNodeWithText("清晨的光").performClick()
        assertEquals(shelf + today, picked)
        // useUnmergedTree reaches the badge text inside each row, and the substring / matches just
        // the two page badges.
        val badges = rule.onAllNodesWithText("/", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
        assertEquals(listOf("P2/3", "P3/3"), badges.map { it.config[SemanticsProperties.Text].single().text })
        listOf("今日推荐", "热歌推荐", "个性化推荐").forEach { rule.onNodeWithText(it).assertExists() }
        // One indeterminate progress bar per loading item, three in all.
        assertEquals(3, rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().size)
    }

    // A synced playlist's song rows, as its screen shows them: sorted by name, or tempSongs while editing.
    private val vm by lazy { MusicViewModel(app) }
    /**
     * Indices into the rows as shown, which is the sorted order, or temp while temp is set.
     */
    private val selected = mutableStateOf(emptySet<Int>())
    private val selecting = mutableStateOf(false)
    /**
     * first and last hold the ends of the selected range, and last is the row that was
     * long-pressed most recently.
     */
    private val first = mutableStateOf<Int?>(null)
    private val last = mutableStateOf<Int?>(null)
    /**
     * The editing order; when it is non-null, it replaces the sorted rows.
     */
    private val temp = mutableStateOf<List<Song>?>(null)
    /**
     * Index of the row being dragged, or -1 when there is none.
     */
    private val dragged = mutableIntStateOf(-1)
    private val synced = mutableStateListOf<UserSyncedPlaylist>()
    private val active = mutableStateOf<UserSyncedPlaylist?>(null)
    /**
     * Written in the order E, A, D, B, C, so files[1] is A and files[3] is B; being lazy, the
     * files exist only in tests that use them.
     */
    private val files by lazy { listOf("E", "A", "D", "B", "C").map { writeMp3(File(app.filesDir, "m/$it.mp3")) } }
    private val songs by lazy { files.map { Song(name = it.nameWithoutExtension, url = it.path) } }

    private fun showRows() {
        val playlist = UserSyncedPlaylist("mine", "我的", songs = songs, localPlaylist = true)
        PlaylistDataStore.add(app, playlist)
        synced += playlist
        active.value = playlist
        rule.setContent {
            // derivedStateOf re-sorts by name, ascending, whenever active gets a new playlist, as
            // happens after a delete.
            val sorted = remember { derivedStateOf { active.value!!.songs.sortedWith(SongNameComparator(mutableStateOf(true))) } }
            // The rows follow temp while editing, and the sorted songs otherwise.
            val shown = temp.value ?: sorted.value
            val scope = rememberCoroutineScope()
            val original = remember { mutableIntStateOf(-1) }
            val accumulated = remember { mutableFloatStateOf(0f) }
            LazyColumn {
                items(shown.size) {
                    SongListItem(shown, MaterialTheme.colorScheme, app, vm, active.value!!, selected, dragged, selecting, first, last,
                        sorted, original, accumulated, 72f, temp, scope, synced, active)(this, it)
                }
            }
        }
    }

    private fun names(list: List<Song>?) = list!!.joinToString("") { it.name }
    private fun longPress(name: String) = rule.onNodeWithText(name).performTouchInput { longClick() }

    @Test
    fun songRowTapPlaysTheSortedList() {
        showRows()
        // B is index 1 of the sorted rows. The whole sorted list, ABCDE, becomes the queue, and
        // files[3], B's file, plays.
        rule.onNodeWithText("B").performClick()
        assertEquals("ABCDE", names(vm.playQueue))
        waitUntil { vm.player.currentMediaItem != null }
        assertEquals(Uri.fromFile(files[3]), vm.player.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun songRowsSelectByTapAndLongPressRangeBothWays() {
        showRows()
        // A long press starts selection with just the pressed row, index 1.
        longPress("B")
        assertTrue(selecting.value)
        assertEquals(setOf(1), selected.value)
        // While selecting, taps toggle a row in and out of the selection.
        rule.onNodeWithText("D").performClick()
        assertEquals(setOf(1, 3), selected.value)
        rule.onNodeWithText("D").performClick()
        assertEquals(setOf(1), selected.value)
        // A long press selects the range from B to the pressed row and replaces the set: D gives
        // 1..3, then A gives 0..1, in the other direction.
        longPress("D")
        assertEquals(setOf(1, 2, 3) to 3, selected.value to last.value)
        longPress("A")
        assertEquals(setOf(0, 1) to 1, selected.value to last.value)
        // Nothing plays while selecting.
        assertTrue(vm.playQueue.isEmpty())
    }

    /** Drags the row's handle by each number of rows in turn and gives draggedSongIndex before letting go. */
    private fun drag(row: Int, vararg items: Float): Int {
        // The handles are found in row order, so row picks the handle of that displayed row.
        val handle = rule.onAllNodesWithContentDescription("拖拽排序")[row]
        handle.performTouchInput {
            down(center)
            // Holding still past the long-press timeout arms the drag before any movement.
            moveBy(Offset.Zero, viewConfiguration.longPressTimeoutMillis + 100)
            // Each step moves n rows of 72.dp, and fractions are allowed: two steps of 0.6 add up
            // to 1.2 rows.
            for (n in items) moveBy(Offset(0f, n * 72.dp.toPx()))
        }
        rule.waitForIdle()
        // dragged is read while the finger is still down, because lifting it resets the value to
        // -1.
        return dragged.intValue.also { handle.performTouchInput { up() } }
    }

    @Test
    fun dragHandleMovesTheSelectedBlockWithinTheList() {
        showRows()
        longPress("B")
        // With selecting on, temp takes the playlist's stored order, EADBC, and the rows switch to
        // that order.
        updateTempSongs(active.value!!, selecting, temp)
        assertEquals("EADBC", names(temp.value))
        longPress("D")
        // Indices are kept from before: index 1 is now A, so long-pressing D at index 2 selects
        // {1, 2}, the block A, D.
        assertEquals(setOf(1, 2), selected.value)
        // Dragging D's handle down 1.2 rows ends with the dragged row at index 4. On release, the
        // block A, D moves to the end, and the selection follows it to {3, 4}.
        assertEquals(4, drag(2, 0.6f, 0.6f))
        assertEquals("EBCAD", names(temp.value))
        assertEquals(Triple(setOf(3, 4), 3, 4), Triple(selected.value, first.value, last.value))
        assertEquals(-1, dragged.intValue)
        // A five-row upward drag from the last row stops at the top, moving the block to indices 0
        // and 1.
        drag(4, -5f)
        assertEquals("ADEBC", names(temp.value))
        assertEquals(setOf(0, 1), selected.value)
        // Drags change only temp, and the stored playlist keeps EADBC.
        assertEquals("EADBC", names(active.value!!.songs))
    }

    @Test
    fun deleteDialogRemovesTheSongOrAlsoItsFile() {
        showRows()
        // The first delete button belongs to A, the first sorted row.
        rule.onAllNodesWithContentDescription("删除")[0].performClick()
        rule.onNodeWithText("删除「A」").assertExists()
        // Removing a song from the playlist updates the store, the synced list and active alike,
        // while A's file stays on disk.
        rule.onNodeWithText("仅从歌单移除").performClick()
        assertEquals("EDBC", names(stored.single().songs))
        assertEquals(listOf(stored.single()), synced.toList())
        assertEquals(stored.single(), active.value)
        assertTrue(files[1].exists())
        // B is now the first row. Deleting its file finishes asynchronously, hence the wait on the
        // store.
        rule.onAllNodesWithContentDescription("删除")[0].performClick()
        rule.onNodeWithText("删除文件").performClick()
        rule.waitUntil(10_000) { stored.single().songs.size == 3 }
        assertFalse(files[3].exists())
        assertEquals("EDC", names(active.value!!.songs))
        assertEquals("已删除文件: B", toast)
        rule.onNodeWithText("C").performClick()
        // Tapping C queues the remaining songs in sorted order, C D E.
        assertEquals("C" to "CDE", vm.currentSong.value!!.name to names(vm.playQueue))
    }

    @Test
    fun sortAndTempListRules() {
        // Each song's name equals its artist, so both comparators give one order; true sorts
        // ascending and false sorts descending.
        val s = listOf("Blue Moon", "Moon River", "River Blue").map { Song(name = it, artist = it) }
        for (comparator in listOf(::SongNameComparator, ::SongArtistComparator)) {
            assertEquals(s, s.reversed().sortedWith(comparator(mutableStateOf(true))))
            assertEquals(s.reversed(), s.sortedWith(comparator(mutableStateOf(false))))
        }
        val p = UserSyncedPlaylist(songs = s)
        val temp = mutableStateOf<List<Song>?>(null)
        // With selecting on, temp gets a copy of the songs: equal in content but a different list
        // object from the playlist's own.
        updateTempSongs(p, mutableStateOf(true), temp)
        assertEquals(s, temp.value)
        assertNotSame(s, temp.value)
        // With selecting off, temp is cleared, so the rows fall back to the sorted view.
        updateTempSongs(p, mutableStateOf(false), temp)
        assertNull(temp.value)
    }
}
