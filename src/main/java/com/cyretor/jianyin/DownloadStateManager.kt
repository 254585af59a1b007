/*
 * Holds one shared download state as a flow for the UI. startDownload resets it for a new batch;
 * the per-song and progress calls then change single fields, and complete or failed ends the batch
 * while keeping total and the last song's name.
 */
package com.cyretor.jianyin

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** What the download bar shows: how many songs, which one now, its progress, and the outcome. */
data class DownloadState(
    val isDownloading: Boolean = false,
    val total: Int = 0,
    val currentIndex: Int = 0,
    val currentSongName: String = "",
    val progress: Float = 0f,
    val isComplete: Boolean = false,
    val errorMessage: String? = null
)

object DownloadStateManager {
    private val mutableState = MutableStateFlow(DownloadState())
    val state: StateFlow<DownloadState> = mutableState

    fun startDownload(total: Int) {
        // Assigning a fresh state clears any earlier isComplete or errorMessage, so each batch
        // starts clean.
        mutableState.value = DownloadState(isDownloading = true, total = total)
    }

    fun updateCurrentSong(index: Int, name: String) {
        mutableState.update { it.copy(currentIndex = index, currentSongName = name, progress = 0f) }
    }

    fun updateProgress(progress: Float) {
        mutableState.update { it.copy(progress = progress) }
    }

    fun downloadComplete() {
        mutableState.update { it.copy(isDownloading = false, isComplete = true, progress = 1f) }
    }

    fun downloadFailed(message: String) {
        mutableState.update { it.copy(isDownloading = false, errorMessage = message) }
    }
}
