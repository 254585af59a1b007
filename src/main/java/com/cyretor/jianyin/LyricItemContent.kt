/*
 * Renders one row of the lyric list: the lyric line, styled by its position relative to the shared
 * currentIndex, plus an optional translation taken from transByIndex. The class captures the list,
 * colours and state holders once. Compose then calls invoke for each row, and tapping a row seeks
 * playback to that line's start time.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 歌词列表 itemsIndexed 的单行内容：
 * 原文行（当前行逐字高亮，其余行按是否已播放着色）+ 可选译文行，点击跳转到该行起始时间。
 */
class LyricItemContent(
    private val items: List<LyricEntry>,
    private val vm: MusicViewModel,
    private val currentIndex: MutableIntState,
    private val activeColor: Color,
    private val lyricFontSize: MutableState<Float>,
    private val playedColor: Color,
    private val inactiveColor: Color,
    private val transByIndex: Map<Int, LyricEntry>,
    private val currentPositionMs: State<Long>,
) {
    /**
     * index must lie within the bounds of items, because items[index] reads the list directly.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val entry = items[index]
        // derivedStateOf makes this row react only when its comparison result flips. If
        // currentIndex moves from 5 to 6, only rows 5 and 6 change their isCurrentLine value.
        val isCurrentLine by remember {
            derivedStateOf { index == currentIndex.intValue }
        }
        // Rows above the current one count as played, so with currentIndex 6, rows 0 to 5 are
        // past. A negative currentIndex leaves every row neither past nor current.
        val past by remember {
            derivedStateOf { index < currentIndex.intValue }
        }
        // The whole column, translation included, is the click target, and every tap seeks to this
        // entry's startTimeMs.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { vm.seekTo(entry.startTimeMs) }
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 当前行 → AppleMusicActiveLine 逐字高亮；其他行普通 Text，按是否已播放切换颜色。
            if (isCurrentLine) {
                // lineStartMs receives the live playback position, not the entry's start time.
                // Reading currentPositionMs.value here makes the active row recompose as the
                // position updates.
                AppleMusicActiveLine(
                    entry = entry,
                    lineStartMs = currentPositionMs.value,
                    activeColor = activeColor,
                    inactiveColor = activeColor.copy(alpha = 0.3f),
                    fontSize = lyricFontSize.value.sp,
                    yOffset = 12.dp
                )
            } else {
                Text(
                    text = entry.text,
                    modifier = Modifier.fillMaxWidth(),
                    color = when {
                        // Lines before the current one get playedColor, and lines after it get
                        // inactiveColor.
                        past -> playedColor
                        else -> inactiveColor
                    },
                    fontSize = lyricFontSize.value.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
            }
            // Translations are looked up by row index, so transByIndex must be keyed by positions
            // in items.
            val translation = transByIndex[index]
            if (translation != null) {
                // A translation is 0.78 times the lyric size, so 20sp lyrics give 15.6sp, and it
                // is cut to two lines with an ellipsis.
                Text(
                    text = translation.text,
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    // 译文：当前行用淡化的高亮色，其余行按是否已播放用不同透明度的白色
                    color = when {
                        // The current line's translation uses activeColor at 85% alpha. Played
                        // lines use white at 55% and upcoming lines white at 30%.
                        isCurrentLine -> activeColor.copy(alpha = 0.85f)
                        past -> Color.White.copy(alpha = 0.55f)
                        else -> Color.White.copy(alpha = 0.3f)
                    },
                    fontSize = (lyricFontSize.value * 0.78f).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
