/*
 * Builds the activity: fetches the activity-scoped MusicViewModel through ViewModelProvider, which
 * keeps it across configuration changes, then sets MyLibraryScreen as the Compose content.
 */
package com.cyretor.jianyin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider

class MainActivity : ComponentActivity() {
    lateinit var vm: MusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this)[MusicViewModel::class.java]
        setContent(content = ::MyLibraryScreen)
    }
}
