package com.cyretor.jianyin.bili

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The video site's cookies as saved after signing in, and when they were saved. */
data class BiliAuthBundle(
    val cookies: Map<String, String> = emptyMap(),
    val savedAt: Long = 0L
) {
    /** Trimmed names and values, blank ones dropped. */
    fun normalized(savedAt: Long = this.savedAt): BiliAuthBundle = BiliAuthBundle(
        cookies.entries
            .map { it.key.trim() to it.value.trim() }
            .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
            .toMap(),
        savedAt
    )

    /** The session cookie is what a signed-in request needs. */
    fun hasLoginCookies(): Boolean = !cookies["SESSDATA"].isNullOrBlank()
}

enum class SavedCookieAuthState { Valid, Expired, Invalid, Missing }

data class SavedCookieAuthHealth(
    val state: SavedCookieAuthState,
    val savedAt: Long,
    val checkedAt: Long,
    val ageMillis: Long? = null,
    val presentLoginCookies: List<String> = emptyList(),
)

/** Keeps the saved cookie set; the sign-in screen saves it, the view model watches its health. */
object BiliAuthStore {
    private val bundle = MutableStateFlow<BiliAuthBundle?>(null)

    fun load(context: Context): BiliAuthBundle =
        prefs(context).getString("bundle", null)?.let { Gson().fromJson(it, BiliAuthBundle::class.java) }
            ?: BiliAuthBundle()

    fun save(context: Context, value: BiliAuthBundle) {
        prefs(context).edit().putString("bundle", Gson().toJson(value)).apply()
        bundle.value = value
    }

    fun healthFlow(context: Context): Flow<SavedCookieAuthHealth> {
        bundle.value = load(context)
        return bundle.map { evaluateBiliAuthHealth(it ?: BiliAuthBundle()) }
    }

    private fun prefs(context: Context) = context.getSharedPreferences("bili_auth", Context.MODE_PRIVATE)
}
