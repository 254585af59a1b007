/*
 * Maps each saved-cookie health report from a flow to the view model's Bili login state. The state
 * is written only when it changes, and the Bili playlists are cleared on each change into Expired.
 */
package com.cyretor.jianyin

import android.util.Log

import com.cyretor.jianyin.bili.SavedCookieAuthHealth
import com.cyretor.jianyin.bili.SavedCookieAuthState

import kotlinx.coroutines.flow.FlowCollector

class BiliLoginStateCollector internal constructor(private val viewModel: MusicViewModel) :
    FlowCollector<SavedCookieAuthHealth> {
    override suspend fun emit(value: SavedCookieAuthHealth) {
        val health = value
        val newState = when (health.state) {
            SavedCookieAuthState.Valid -> MusicViewModel.BiliLoginState.LoggedIn
            // Expired or invalid cookies count as Expired only while some login cookies are still
            // present. With none left, the user is treated as not logged in.
            SavedCookieAuthState.Expired, SavedCookieAuthState.Invalid -> if (health.presentLoginCookies.isNotEmpty()) MusicViewModel.BiliLoginState.Expired else MusicViewModel.BiliLoginState.NotLoggedIn
            SavedCookieAuthState.Missing -> MusicViewModel.BiliLoginState.NotLoggedIn
        }
        // Comparing first stops repeated reports of the same state from logging again and from
        // clearing the playlists again.
        if (viewModel.biliLoginState.value != newState) {
            viewModel.biliLoginState.value = newState
            Log.d("MusicVM", "B站登录状态变更: $newState")
            if (newState == MusicViewModel.BiliLoginState.Expired) {
                viewModel.clearBiliPlaylists()
            }
        }
    }
}
