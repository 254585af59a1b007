package com.cyretor.jianyin

import android.content.Context
import com.google.gson.GsonBuilder
import java.io.File

/** Writes the app's data (playlists, history, settings) to one backup file. */
class BackupManager(private val context: Context) {
    private val stores = listOf(
        "playlists", "player_state", "download_settings", "settings", "song_custom_data", "music_stats"
    )

    /** Blocks while writing; gives the backup file's path. */
    fun backupData(): String {
        val data = stores.associateWith { context.getSharedPreferences(it, Context.MODE_PRIVATE).all }
        val folder = File(context.getExternalFilesDir(null) ?: context.filesDir, "backup").apply { mkdirs() }
        val file = File(folder, "jianyin_backup_${System.currentTimeMillis()}.json")
        file.writeText(GsonBuilder().setPrettyPrinting().create().toJson(data))
        return file.path
    }
}
