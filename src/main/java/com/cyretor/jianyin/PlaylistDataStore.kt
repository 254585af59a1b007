/*
 * Stores the synced playlists as one Gson-encoded list under a single key in private preferences.
 * Every change reads the whole list, edits a copy and writes it back, and apply() saves
 * asynchronously.
 */
package com.cyretor.jianyin

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The synced playlists, kept in order as one JSON list. */
object PlaylistDataStore {
    private class PlaylistListType : TypeToken<List<UserSyncedPlaylist>>()

    private fun prefs(context: Context) = context.getSharedPreferences("playlists", Context.MODE_PRIVATE)

    fun getAll(context: Context): List<UserSyncedPlaylist> =
        prefs(context).getString("all", null)?.let { Gson().fromJson(it, PlaylistListType().type) } ?: emptyList()

    /** Adds the playlist, or replaces the one with its id. */
    fun add(context: Context, playlist: UserSyncedPlaylist) {
        val all = getAll(context)
        // A playlist with a matching id is replaced in place, keeping its position; otherwise the
        // new one goes at the end.
        save(context, if (all.any { it.id == playlist.id }) all.map { if (it.id == playlist.id) playlist else it } else all + playlist)
    }

    fun update(context: Context, playlist: UserSyncedPlaylist) {
        // An id not in the list leaves the contents unchanged, though the list is still rewritten.
        save(context, getAll(context).map { if (it.id == playlist.id) playlist else it })
    }

    fun delete(context: Context, id: String) {
        save(context, getAll(context).filterNot { it.id == id })
    }

    private fun save(context: Context, playlists: List<UserSyncedPlaylist>) {
        prefs(context).edit().putString("all", Gson().toJson(playlists)).apply()
    }
}
