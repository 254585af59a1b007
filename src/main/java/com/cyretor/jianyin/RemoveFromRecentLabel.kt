/*
 * Row-scoped label for the remove-from-recent menu item, drawn in the color scheme's error color.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RemoveFromRecentLabel(colorScheme: ColorScheme) {
    Text("从最近播放移除", color = colorScheme.error)
}
