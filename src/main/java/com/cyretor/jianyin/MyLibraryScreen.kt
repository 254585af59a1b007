/*
 * Shows a full-screen placeholder containing a single centered label.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MyLibraryScreen() {
    // fillMaxSize makes the Box span its parent, so Center alignment puts the text mid-screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("我的音乐")
    }
}
