package com.cyretor.jianyin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The word being sung at positionMs: its place in the line, how far into it (0..1), and how much a
 * long held word counts (0..1, full from one second). A line without word times is one word.
 * Null before the line's first word starts.
 */
fun activeWordAt(entry: LyricEntry, positionMs: Long): ActiveWord? {
    val words = entry.words.ifEmpty { listOf(LyricWord(entry.startTimeMs, entry.durationMs, entry.text.indices)) }
    val word = words.lastOrNull { it.startTimeMs <= positionMs } ?: return null
    val t = if (word.durationMs <= 0) 1f else ((positionMs - word.startTimeMs).toFloat() / word.durationMs).coerceIn(0f, 1f)
    return ActiveWord(word.range, (word.durationMs / 1000f).coerceIn(0f, 1f), t)
}

/**
 * The current lyric line, lit word by word: sung words in activeColor, the word being sung fading
 * in, the rest in inactiveColor; a held word lifts the line by up to yOffset.
 */
@Composable
fun AppleMusicActiveLine(
    entry: LyricEntry,
    lineStartMs: Long,
    activeColor: Color,
    inactiveColor: Color,
    fontSize: TextUnit,
    yOffset: Dp
) {
    val active = activeWordAt(entry, lineStartMs)
    val text = buildAnnotatedString {
        entry.text.forEachIndexed { i, c ->
            val color = when {
                active == null || i > active.range.last -> inactiveColor
                i < active.range.first -> activeColor
                else -> lerp(inactiveColor, activeColor, active.tInWord)
            }
            withStyle(SpanStyle(color = color)) { append(c) }
        }
    }
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().graphicsLayer {
            translationY = -yOffset.toPx() * (active?.let { it.sustainWeight * it.tInWord } ?: 0f)
        },
        fontSize = fontSize,
        fontWeight = FontWeight.Bold
    )
}
