package com.cyretor.jianyin

/**
 * One lyric line. Word-timed lines list their words; an LRC line has none and counts as one word
 * lasting the whole line.
 */
data class LyricEntry(
    val startTimeMs: Long,
    val durationMs: Long,
    val text: String,
    val words: List<LyricWord> = emptyList()
)

/** A word of a word-timed line; range is where it stands in the line's text. */
data class LyricWord(val startTimeMs: Long, val durationMs: Long, val range: IntRange)

private val LRC_TIME = Regex("""\[(\d+):(\d+)(?:[.:](\d+))?]""")
private val YRC_LINE = Regex("""^\[(\d+),(\d+)](.*)$""")
private val YRC_WORD = Regex("""\((\d+),(\d+),\d+\)([^(]*)""")

/**
 * Parses word-timed lines ("[start,duration](start,duration,0)word...") when the text has them,
 * else LRC lines ("[mm:ss.xx]text", several time tags on one line allowed). Lines come back by
 * start time; an LRC line lasts until the next one starts (the last one 5 s).
 */
fun parseLyricAuto(text: String): List<LyricEntry> {
    val lines = text.lines().map { it.trim() }
    if (lines.any { YRC_LINE.matches(it) }) {
        return lines.mapNotNull { line ->
            val m = YRC_LINE.matchEntire(line) ?: return@mapNotNull null
            val sb = StringBuilder()
            val words = YRC_WORD.findAll(m.groupValues[3]).map { w ->
                val from = sb.length
                sb.append(w.groupValues[3])
                LyricWord(w.groupValues[1].toLong(), w.groupValues[2].toLong(), from until sb.length)
            }.toList()
            val lineText = if (words.isEmpty()) m.groupValues[3] else sb.toString()
            LyricEntry(m.groupValues[1].toLong(), m.groupValues[2].toLong(), lineText, words)
        }.sortedWith(YrcStartTimeComparator())
    }
    val timed = mutableListOf<Pair<Long, String>>()
    for (line in lines) {
        val tags = LRC_TIME.findAll(line).toList()
        if (tags.isEmpty() || !line.startsWith("[")) continue
        val body = line.substring(tags.last().range.last + 1).trim()
        for (tag in tags) {
            val fraction = tag.groupValues[3]
            val ms = if (fraction.isEmpty()) 0L else fraction.padEnd(3, '0').take(3).toLong()
            timed.add((tag.groupValues[1].toLong() * 60_000 + tag.groupValues[2].toLong() * 1000 + ms) to body)
        }
    }
    val sorted = timed.sortedWith(LrcTimeComparator())
    return sorted.mapIndexed { i, (start, body) ->
        val next = sorted.getOrNull(i + 1)?.first ?: (start + 5000)
        LyricEntry(start, next - start, body)
    }
}
