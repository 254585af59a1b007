/*
 * Runs the play-queue editing code against a real MusicViewModel under Robolectric. It covers
 * removing entries, moving one item or a block of items, and the row and gesture handlers that
 * drive these from the full player's list. Five songs 甲 to 戊 each get a copy of one MP3 under the
 * app's files directory, so the player can load them and playing() can compare the current item's
 * path with a song's url. The drag and selection states are plain state objects handed to each
 * handler, and the tests read them back to see what a gesture did.
 */
package com.cyretor.jianyin

import android.app.Application
import android.media.session.PlaybackState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class QueueEditTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new test instance for each test, so each test starts with its own view model
     * and an empty queue.
     */
    private val vm = MusicViewModel(app)
    /**
     * Each name character's code point names its file, so the five urls differ while the audio is
     * the same.
     */
    private val songs = "甲乙丙丁戊".map { Song(name = "$it", artist = "歌手", url = writeMp3(File(app.filesDir, "q/${it.code}.mp3")).path) }
    /**
     * -1 in dragged and original means no drag is running; the drag handlers set them to the
     * dragged row's current and starting index and put both back to -1 when the drag ends.
     */
    private val dragged = mutableIntStateOf(-1)
    private val original = mutableIntStateOf(-1)
    private val accumulated = mutableFloatStateOf(0f)
    private val selecting = mutableStateOf(false)
    private val selected = mutableStateOf(emptySet<String>())

    /**
     * Spells the queue as one string of names, so one assert checks the whole order.
     */
    private fun queue() = vm.playQueue.map { it.name }.joinToString("")
    /**
     * Compares by path, which matches a song's url only because the urls here are plain file
     * paths.
     */
    private fun playing() = vm.player.currentMediaItem?.localConfiguration?.uri?.path

    @Test
    fun removingTheCurrentSongPlaysTheOneInItsPlaceAndRemovingTheLastStops() {
        val (a, b, c) = songs
        vm.playSong(b, listOf(a, b, c))
        RemoveFromQueueAction(vm, a).invoke()
        // Player changes arrive through the main looper, so the test idles it until they land;
        // removing a song before the current one keeps b playing.
        waitUntil { playing() == b.url }
        assertEquals("乙丙", queue())
        // Removing the current song b starts c, which has moved into b's place in the queue.
        RemoveFromQueueAction(vm, b).invoke()
        waitUntil { playing() == c.url }
        assertEquals(c, vm.currentSong.value)
        // With c the only song left, removing it empties the player and the view model, and the
        // media session reports paused rather than stopped.
        RemoveFromQueueAction(vm, c).invoke()
        assertNull(vm.player.currentMediaItem)
        assertNull(vm.currentSong.value)
        assertFalse(vm.isPlaying.value)
        assertEquals(PlaybackState.STATE_PAUSED, vm.mediaSessionManager.playbackState!!.state)
    }

    @Test
    fun queueMovesKeepTheBlockInsideTheQueueAndThePlayerFollowsTheNewOrder() {
        vm.playSong(songs[1], songs)
        // The second argument is where the block starts. 甲 and 丁 keep their queue order whatever
        // order the indices are given in, and they land at index 2 among 乙丙戊.
        vm.moveQueueItems(listOf(3, 0), 2)
        assertEquals("乙丙甲丁戊", queue())
        // A start of -2 lies before the queue, so the block 丁戊 is clamped to the front.
        vm.moveQueueItems(listOf(3, 4), -2)
        assertEquals("丁戊乙丙甲", queue())
        // 7 is outside the five-song queue and is dropped, the repeated 0 counts once, and 99
        // clamps the one-song block to the end.
        vm.moveQueueItems(listOf(0, 7, 0), 99)
        assertEquals("戊乙丙甲丁", queue())
        // A target of 5 is past the end and leaves the queue as it is; moving 丁 from 4 to 2 gives
        // 戊乙丁丙甲.
        vm.moveSong(0, 5)
        vm.moveSong(4, 2)
        assertEquals("戊乙丁丙甲", queue())
        // Seeking 50 ms before the end lets 乙 finish. The next item must be 丁, which is songs[3]
        // and follows 乙 in the edited order, not the song after 乙 in songs.
        runPlayerUntil { vm.player.duration > 0 }
        vm.seekTo(vm.player.duration - 50)
        runPlayerUntil { playing() == songs[3].url }
    }

    @Test
    fun fullPlayerRowTapsPlaysTheCloseButtonRemovesAndTheHandleMovesARow() {
        val (a, b, c) = songs
        vm.playSong(a, listOf(a, b, c))
        val reorder = mutableStateOf(false)
        compose.setContent {
            val row = FullPlayerSongItem(vm.playQueue, dragged, selected, app, vm, selecting, LocalDensity.current,
                vm.currentSong.value ?: a, original, accumulated, 100f, reorder)
            // The row factory gets every shared state once, and its invoke draws the row for one
            // index.
            LazyColumn { items(vm.playQueue.size) { with(row) { invoke(it) } } }
        }
        // Tapping a row plays that song and leaves the queue as it was.
        compose.onNodeWithText("乙").performClick()
        waitUntil { playing() == b.url }
        assertEquals("甲乙丙", queue())
        compose.onAllNodes(hasClickAction())[2].performClick()
        assertEquals("甲乙", queue())
        // A long press turns selection on with the pressed row's url as the only selected entry.
        compose.onNodeWithText("甲").performTouchInput { longClick() }
        assertTrue(selecting.value)
        assertEquals(setOf(a.url), selected.value)
        // Dragging 甲's handle 150 dp down moves it below 乙, and once the gesture is over, dragged
        // is back at -1.
        compose.onAllNodesWithContentDescription("拖动")[0].performTouchInput { down(center); moveBy(center.copy(y = 150.dp.toPx())); up() }
        compose.waitForIdle()
        assertEquals("乙甲", queue())
        assertEquals(-1, dragged.intValue)
    }

    @Test
    fun longPressDragMovesTheSelectedBlockAndEndOrCancelResetsTheDrag() {
        vm.playSong(songs[0], songs)
        // 乙 and 丙 are selected first, one through each toggle, so the long press on 乙 drags the
        // block 乙丙.
        ToggleSongSelection(songs[1].url, selected).invoke()
        ToggleSongSelectionFromDrag(songs[2].url, selected).invoke()
        compose.setContent {
            val density = LocalDensity.current
            Column {
                vm.playQueue.forEachIndexed { i, song ->
                    val drag = remember { LongPressDragGestures(app, i, dragged, original, accumulated, density, vm, 40.dp, selected) }
                    Text(song.name, Modifier.height(40.dp).pointerInput(Unit, drag))
                }
            }
        }
        val longPress = compose.onNodeWithText("乙")
        // Holding past the long-press timeout starts the drag. 25 dp on 40 dp rows moves 乙丙 one
        // row down past 丁, so dragged is 乙's new index 2, while original keeps the start index 1.
        longPress.performTouchInput { down(center); advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100); moveBy(center.copy(x = 0f, y = 25.dp.toPx())) }
        compose.waitForIdle()
        assertEquals("甲丁乙丙戊", queue())
        assertEquals(2, dragged.intValue)
        assertEquals(1, original.intValue)
        // Another 400 dp would be ten rows, but the block stops at the end of the queue, with 乙 at
        // index 3.
        longPress.performTouchInput { moveBy(center.copy(x = 0f, y = 400.dp.toPx())) }
        compose.waitForIdle()
        assertEquals("甲丁戊乙丙", queue())
        assertEquals(3, dragged.intValue)
        // Lifting the finger resets both indices, and the new order stays.
        longPress.performTouchInput { up() }
        compose.waitForIdle()
        assertEquals(-1, dragged.intValue)
        assertEquals(-1, original.intValue)
        // 5 dp is too little for a row, so the drag starts on 甲 at index 0 without moving
        // anything.
        compose.onNodeWithText("甲").performTouchInput { down(center); advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100); moveBy(center.copy(x = 0f, y = 5.dp.toPx())) }
        compose.waitForIdle()
        assertEquals(0, dragged.intValue)
        // A cancel resets the indices and the accumulated offset and leaves the queue as the last
        // drag left it.
        compose.onNodeWithText("甲").performTouchInput { cancel() }
        compose.waitForIdle()
        assertEquals(-1, dragged.intValue)
        assertEquals(0f, accumulated.floatValue)
        assertEquals("甲丁戊乙丙", queue())
    }

    @Test
    fun songTapGesturesLongPressStartsSelectionWithTheRowAndTapsToggleRows() {
        compose.setContent {
            Column {
                songs.take(2).forEach { song ->
                    val gestures = remember { SongTapGestures(app, song.url, selecting, selected, song, vm) }
                    Text(song.name, Modifier.height(40.dp).pointerInput(Unit, gestures))
                }
            }
        }
        // The first long press turns selection on with 甲; once selection is on, a long press on 乙
        // adds nothing.
        compose.onNodeWithText("甲").performTouchInput { longClick() }
        assertTrue(selecting.value)
        compose.onNodeWithText("乙").performTouchInput { longClick() }
        assertEquals(setOf(songs[0].url), selected.value)
        // While selecting, taps toggle rows instead of playing them: 乙 is added, 甲 is removed, and
        // no song starts.
        compose.onNodeWithText("乙").performClick()
        compose.onNodeWithText("甲").performClick()
        assertEquals(setOf(songs[1].url), selected.value)
        assertNull(vm.currentSong.value)
    }
}
