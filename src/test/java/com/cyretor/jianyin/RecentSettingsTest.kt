/*
 * Checks the recent-play history, its range selection, backup, the update check, wallpaper colour
 * extraction and several small screen helpers. Each test calls the app's handlers directly with
 * plain state objects, then reads the states, saved preferences and toasts. History is saved
 * through Compose snapshots, so any test that needs it on disk waits on savedHistoryWith before
 * reading preferences or starting another MusicViewModel. The update check talks to a local
 * StubServer whose data the test rewrites between runs. The wallpaper test swaps in the
 * SystemWallpaper shadow so that the colour comes from a bitmap the test sets.
 */
package com.cyretor.jianyin

import android.app.Application
import android.app.WallpaperColors
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class RecentSettingsTest {
    /**
     * The system's wallpaper service: Robolectric's own WallpaperManager shadow names a class of a
     * later SDK and can't load on SDK 35. Its colours are the framework's WallpaperColors.
     */
    @Implements(WallpaperManager::class)
    class SystemWallpaper {
        /**
         * Keeps the bitmap in the companion field rather than passing it to any system service.
         */
        @Implementation
        fun setBitmap(bitmap: Bitmap) { wallpaper = bitmap }

        /**
         * With no wallpaper set this returns null, the case that the extraction reports with a
         * toast.
         */
        @Implementation
        fun getWallpaperColors(which: Int): WallpaperColors? = wallpaper?.let { WallpaperColors.fromBitmap(it) }

        /**
         * The field is shared by every shadow instance, so a test sets it, as the wallpaper test
         * does with null, before relying on it.
         */
        companion object { var wallpaper: Bitmap? = null }
    }

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val vm = MusicViewModel(app)

    /**
     * The file name comes from the name's hash, so calling local twice with one name yields the
     * same url and overwrites the same file.
     */
    private fun local(name: String) = Song(name = name, url = writeMp3(File(app.filesDir, "r/${name.hashCode()}.mp3")).path)

    /** The saved history once it holds the text; the apply notifications are what Compose's frames send. */
    private fun savedHistoryWith(text: String, present: Boolean = true) = waitUntil {
        Snapshot.sendApplyNotifications()
        // With present false this waits for the text to disappear, as it must after a removal.
        app.getSharedPreferences("player_state", 0).getString("history", "")!!.contains(text) == present
    }

    @Test
    fun historyIsKeptAcrossStartsAndARemovalSticks() {
        val (a, b) = listOf(local("最近甲"), local("最近乙"))
        vm.playSong(a)
        vm.playSong(b)
        savedHistoryWith(a.url)
        // A model built from the saved preferences lists the later-played b before a.
        val restarted = MusicViewModel(app)
        assertEquals(listOf(b, a), restarted.historyList.toList())
        val menu = mutableStateOf(true)
        // The removal closes the menu and names the song in a toast, and it has to reach the
        // preferences before a third model reads them.
        RemoveFromRecentAction(restarted, b, app, menu).invoke()
        assertFalse(menu.value)
        assertEquals("已从最近播放移除: 最近乙", ShadowToast.getTextOfLatestToast())
        savedHistoryWith(b.url, present = false)
        assertEquals(listOf(a), MusicViewModel(app).historyList.toList())
    }

    @Test
    fun recentRangeSelectionActsOnOneScreenState() {
        val menu = mutableStateOf(true)
        val selecting = mutableStateOf(false)
        val selected = mutableStateOf(emptySet<Int>())
        val first = mutableStateOf<Int?>(null)
        val last = mutableStateOf<Int?>(null)
        // Starting selection from song 7's menu closes the menu, and 7 becomes the end from which
        // the long press on 3 selects 3 to 7.
        SelectRecentSongAction(7, menu, selecting, selected, first, last).invoke()
        assertFalse(menu.value)
        assertTrue(selecting.value)
        LongPressSelectSong(app, 3, selecting, selected, first, last).invoke(Offset.Zero)
        assertEquals((3..7).toSet(), selected.value)
        assertEquals(7, last.value)
        // A tap while selecting toggles 3 off instead of playing it, and first moves to 4, the new
        // low end.
        RecentSongTapAction(true, 3, local("甲"), vm, selecting, selected, first, last, mutableStateOf(null)).invoke()
        assertEquals(setOf(4, 5, 6, 7), selected.value)
        assertEquals(4, first.value)
        // A range select from 9 extends from first, giving 4 to 9 and moving last to 9.
        RecentSongRangeSelect(9, selecting, selected, first, last).invoke()
        assertEquals((4..9).toSet(), selected.value)
        assertEquals(9, last.value)
        // SelectSongAction leaves this set unchanged, and no call in this test plays a song.
        SelectSongAction(1, selecting, selected).invoke()
        assertEquals((4..9).toSet(), selected.value)
        assertNull(vm.currentSong.value)
    }

    @Test
    fun backupHoldsThePlaylistsAndHistoryAndAFailureIsReported() {
        PlaylistDataStore.add(app, UserSyncedPlaylist(id = "9001", name = "夏日歌单"))
        vm.playSong(local("最近之歌"))
        savedHistoryWith("最近之歌")
        val busy = mutableStateOf(false)
        val result = mutableStateOf<String?>(null)
        backupDataAndReport(BackupManager(app), app, busy, result)
        // A successful backup reports its file path after the 备份成功： prefix, and that file holds
        // both the playlist and the history entry.
        val text = File(result.value!!.removePrefix("备份成功：")).readText()
        assertTrue(text.contains("夏日歌单") && text.contains("最近之歌"))
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast())
        // A plain file where the backup directory would go makes the next backup fail. The failure
        // shows in the result and in a toast, and busy is off again.
        File(app.getExternalFilesDir(null) ?: app.filesDir, "backup").apply { deleteRecursively(); writeText("") }
        backupDataAndReport(BackupManager(app), app, busy, result)
        assertTrue(result.value!!.startsWith("备份失败："))
        assertEquals("备份失败", ShadowToast.getTextOfLatestToast())
        assertFalse(busy.value)
    }

    @Test
    fun updateCheckRaisesTheDialogForANewerReleaseAndElseSaysItIsCurrent() {
        StubServer(app).use { server ->
            val checking = mutableStateOf(false)
            val info = mutableStateOf<VersionUpdate?>(null)
            val dialog = mutableStateOf(false)
            // The stub's initial data offers 5.6.0, so the dialog opens with a download url built
            // from the server address.
            runBlocking { runUpdateCheck(app, checking, info, dialog) }
            assertTrue(dialog.value)
            assertEquals("5.6.0", info.value!!.versionName)
            assertEquals("${server.baseUrl}/files/jianyin-5.6.0.apk", info.value!!.downloadUrl)
            assertFalse(checking.value)
            val latest = File(server.data, "update/latest.json")
            latest.writeText("""{"versionName": "5.5.4", "downloadFile": "a.apk"}""")
            // The dialog flag is reset so the next assert shows that an older release does not
            // raise it.
            dialog.value = false
            runBlocking { runUpdateCheck(app, checking, info, dialog) }
            assertFalse(dialog.value)
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
            // The check treats 5.5.10 as newer even though 5.5.4 was not. As text, 5.5.10 would
            // sort below 5.5.4.
            latest.writeText("""{"versionName": "5.5.10", "downloadFile": "a.apk"}""")
            runBlocking { runUpdateCheck(app, checking, info, dialog) }
            assertTrue(dialog.value)
        }
    }

    @Test
    @Config(shadows = [SystemWallpaper::class])
    fun wallpaperColourBecomesTheSeedAndNoWallpaperGivesAToast() {
        SystemWallpaper.wallpaper = null
        val seed = mutableStateOf(0L)
        val extracting = mutableStateOf(true)
        // Without a wallpaper the seed keeps its old value, a toast explains why, and extracting
        // is cleared.
        runBlocking { extractWallpaperColor(app, seed, extracting) }
        assertEquals(0L, seed.value)
        assertEquals("无法读取系统壁纸", ShadowToast.getTextOfLatestToast())
        assertFalse(extracting.value)
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 30, 60)) })
        runBlocking { extractWallpaperColor(app, seed, extracting) }
        // A one-colour bitmap yields that colour as the seed: 200, 30 and 60 are C8, 1E and 3C in
        // hex, behind an opaque FF alpha.
        assertEquals(0xFFC81E3CL, seed.value)
    }

    @Test
    fun firstLaunchSyncTriggersWindowAndLayerBlocksDoWhatTheySay() {
        // Each fresh OnboardingManager sees the completion mark that an earlier one saved.
        assertTrue(OnboardingManager(app).isFirstLaunch())
        OnboardingManager(app).markAsCompleted()
        assertFalse(OnboardingManager(app).isFirstLaunch())
        // The two sync calls return 0 and 1 in turn and leave the shared trigger at 2.
        assertEquals(0, runBlocking { vm.syncBiliPlaylistsTrigger() })
        assertEquals(1, runBlocking { vm.syncNeteaseUserPlaylistsTrigger() })
        assertEquals(2, vm.playlistUpdateTrigger.intValue)
        val window = compose.activity.window
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        // Disposing with false leaves a flag that was set elsewhere; disposing with true clears
        // it.
        KeepScreenOnDisposable(false, window).dispose()
        assertTrue(window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
        KeepScreenOnDisposable(true, window).dispose()
        assertTrue(window.attributes.flags and FLAG_KEEP_SCREEN_ON == 0)
        window.isNavigationBarContrastEnforced = true
        // Disposal applies the given colour and turns contrast enforcement off.
        NavigationBarColorDisposable(window, Color.BLUE, false).dispose()
        assertEquals(Color.BLUE, window.navigationBarColor)
        assertFalse(window.isNavigationBarContrastEnforced)
        // One layer scope is reused, so the second block has to overwrite the scale that the first
        // block set.
        val layer = GraphicsLayerScope()
        FullPlayerScaleBlock(mutableFloatStateOf(0.9f)).invoke(layer)
        assertEquals(0.9f to 0.9f, layer.scaleX to layer.scaleY)
        ScaleLayerBlock(mutableFloatStateOf(1.1f)).invoke(layer)
        assertEquals(1.1f to 1.1f, layer.scaleX to layer.scaleY)
    }

    @Test
    fun aboutCardsSectionHeaderAndRemoveLabelShowTheirTexts() {
        // Content held by this object is placed straight into list items, next to the remove label
        // drawn with the theme's colours.
        val labels = ComposableSingletonsMyMusicScreenV2Kt
        compose.setContent {
            LazyColumn {
                item(content = labels.lambdaLeadDeveloperCard)
                item(content = labels.lambdaLeadCoderCard)
                item(content = labels.lambdaRecentFavoritesHeader)
                item { Row { RemoveFromRecentLabel(MaterialTheme.colorScheme) } }
            }
        }
        for (text in listOf("Alex", "主要开发者", "Robin", "中二病犯了用LLM做的智能体", "最近最爱", "从最近播放移除")) {
            compose.onNodeWithText(text).assertExists()
        }
        // Only one of the two about cards carries a GitHub icon, and tapping it starts an activity
        // with that card's address as its data.
        compose.onAllNodesWithContentDescription("GitHub").assertCountEquals(1)
        compose.onAllNodesWithContentDescription("GitHub")[0].performClick()
        assertEquals("https://code.example/alex", shadowOf(compose.activity).nextStartedActivity.dataString)
    }
}
