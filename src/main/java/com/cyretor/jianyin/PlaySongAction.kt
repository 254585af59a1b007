/*
 * Row-click callbacks that start playback through MusicViewModel. They call playNeteaseSong for
 * NETEASE-sourced songs and playSong otherwise. PlaySongAction passes the filtered, sorted list as
 * the queue. SearchResultPlayAction passes the view model's search results instead, and in
 * selection mode it only toggles the row's index in the selected set.
 */
package com.cyretor.jianyin

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class PlaySongAction(
    private val song: Song,
    private val vm: MusicViewModel,
    private val filteredAndSortedSongs: State<List<Song>>
) : () -> Unit {
    override fun invoke() {
        if (song.source == SongSource.NETEASE) {
            // The State is read at click time, so the queue is the list as currently filtered and
            // sorted, not as it was when the action was built.
            vm.playNeteaseSong(song, filteredAndSortedSongs.value)
        } else {
            vm.playSong(song, filteredAndSortedSongs.value)
        }
    }
}

/**
 * The search list's row action: toggles the row in selection mode, else plays the song with the
 * search results as its queue.
 */
class SearchResultPlayAction(private val isSelected: Boolean, private val index: Int, private val song: Song, private val vm: MusicViewModel, private val isSelectionMode: MutableState<Boolean>, private val selectedSongs: MutableState<Set<Int>>) : () -> Unit {
    override fun invoke() {
        if (isSelectionMode.value) {
            // isSelected is fixed when the action is built, so it decides between removal and
            // addition: for index 3, true removes 3 from the set and false adds it.
            selectedSongs.value = if (isSelected) selectedSongs.value - index else selectedSongs.value + index
        } else {
            Log.d("SearchScreen", "点击歌曲: name=${song.name}, source=${song.source}, url='${song.url}', id=${song.id}")
            if (song.source == SongSource.NETEASE) {
                Log.d("SearchScreen", "调用 playNeteaseSong")
                vm.playNeteaseSong(song, vm.searchResults)
            } else {
                Log.d("SearchScreen", "调用 playSong")
                vm.playSong(song, vm.searchResults)
            }
        }
    }

}
