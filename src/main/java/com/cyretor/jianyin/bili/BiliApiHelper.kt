/*
 * Checks saved login cookies, chooses one audio stream for a quality preference, and lists a
 * stream's URLs in the order to try them. Health and selection are separate steps: neither reads
 * the other's result.
 */
package com.cyretor.jianyin.bili

internal fun evaluateBiliAuthHealth(
    bundle: BiliAuthBundle,
    now: Long = System.currentTimeMillis(),
): SavedCookieAuthHealth {
    val normalizedBundle = bundle.normalized(savedAt = bundle.savedAt)
    // Lists which of the three login keys have non-blank values, and reports them even when the
    // state is Missing.
    val presentLoginCookies = BILI_LOGIN_COOKIE_KEYS.filter { key ->
        !normalizedBundle.cookies[key].isNullOrBlank()
    }
    if (!normalizedBundle.hasLoginCookies()) {
        return SavedCookieAuthHealth(
            state = SavedCookieAuthState.Missing,
            savedAt = normalizedBundle.savedAt,
            checkedAt = now,
            presentLoginCookies = presentLoginCookies,
        )
    }
    // An unset savedAt (zero or less) gives the largest possible age, and a savedAt later than now
    // gives zero. For example, savedAt 1000 with now 4000 gives 3000.
    val ageMillis = if (normalizedBundle.savedAt > 0L) {
        (now - normalizedBundle.savedAt).coerceAtLeast(0L)
    } else {
        Long.MAX_VALUE
    }
    return SavedCookieAuthHealth(
        state = SavedCookieAuthState.Valid,
        savedAt = normalizedBundle.savedAt,
        checkedAt = now,
        ageMillis = ageMillis,
        presentLoginCookies = presentLoginCookies,
    )
}

internal fun selectStreamByPreference(
    available: List<BiliAudioStreamInfo>,
    preferredKey: String,
): BiliAudioStreamInfo? {
    if (available.isEmpty()) return null

    val preferred = BiliQuality.fromKey(preferredKey)

    val nonVipStreams = available
        .filter { it.qualityTag == null }
        .sortedByDescending { it.bitrateKbps }

    val vipStreams = available
        .filter { it.qualityTag != null }
        .sortedByDescending { it.bitrateKbps }

    // VIP streams come before non-VIP ones, each by falling bitrate, and URL duplicates keep the
    // first. Non-VIP 192 and 132 with VIP 320 give [320, 192, 132].
    val ordered = (vipStreams + nonVipStreams).distinctBy { it.url }

    return when (preferred) {
        // With the order [320, 192, 132], LOW gives 132, MEDIUM gives 192, and HIGH and LOSSLESS
        // give 320. With a single stream, MEDIUM falls back to it.
        BiliQuality.LOW -> ordered.lastOrNull() ?: ordered.firstOrNull()
        BiliQuality.MEDIUM -> ordered.getOrNull(1) ?: ordered.firstOrNull()
        BiliQuality.HIGH -> ordered.firstOrNull()
        BiliQuality.LOSSLESS -> ordered.firstOrNull()
    }
}

/**
 * The primary URL comes first, then the backups in their given order, with blank entries skipped.
 */
internal fun prioritizeBiliStreamUrls(stream: BiliAudioStreamInfo): List<String> {
    val urls = mutableListOf<String>()
    if (stream.url.isNotBlank()) urls.add(stream.url)
    urls.addAll(stream.backupUrls.filter { it.isNotBlank() })
    return urls
}

private val BILI_LOGIN_COOKIE_KEYS = listOf("SESSDATA", "DedeUserID", "bili_jct")
