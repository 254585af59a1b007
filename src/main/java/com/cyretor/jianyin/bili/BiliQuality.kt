package com.cyretor.jianyin.bili

/** The audio quality setting for the video site's streams. */
enum class BiliQuality(val key: String) {
    LOW("low"), MEDIUM("medium"), HIGH("high"), LOSSLESS("lossless");

    companion object {
        /** An unknown key gives HIGH. */
        fun fromKey(key: String): BiliQuality = entries.firstOrNull { it.key == key } ?: HIGH
    }
}
