/*
 * Launches MainActivity under Robolectric and checks that the library screen and the view model's
 * player exist. It then prints every text node on screen and saves a PNG capture of the root.
 */
package com.cyretor.jianyin

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: README's start command runs this test, which prints the first screen and saves it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * Starts MainActivity for the test; rule.activity gives access to its vm.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsWithTheLibraryScreenAndItsViewModel() {
        rule.onNodeWithText("我的音乐").assertExists()
        assertNotNull(rule.activity.vm.player)
        // Collects the strings of each text node, flattening nodes that hold several.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("MainActivity shows: $texts")
        // The path is relative to the test's working directory; captureToImage needs real pixel
        // rendering, which the NATIVE graphics mode on the class provides.
        File("target/main-activity.png").outputStream().use {
            rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
