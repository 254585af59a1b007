/*
 * Draws a small rounded pill with white bold 9 sp text such as P2/5.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The part number of a multi-part video's song, on a half dark, half light badge. */
@Composable
fun MultiPageTaijiBadge(pageIndex: Int, pageCount: Int, modifier: Modifier = Modifier) {
    // Both gradient stops sit at 0.5, so the colors meet in a hard vertical split instead of a
    // blend: dark on the left, grey on the right.
    Box(
        modifier
            .background(
                Brush.horizontalGradient(0.5f to Color(0xCC000000), 0.5f to Color(0xCC5A5A5A)),
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        // pageIndex is shown as given, with no shift from a zero-based count.
        Text("P$pageIndex/$pageCount", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
    }
}
