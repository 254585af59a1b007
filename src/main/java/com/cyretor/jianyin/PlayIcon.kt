/*
 * Draws the play drawable as a 28 dp icon. It is tinted with the scheme's primary color and given
 * a content description for accessibility.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PlayIcon(colorScheme: ColorScheme) {
    Icon(
        painter = painterResource(id = R.drawable.ic_play),
        contentDescription = "播放",
        modifier = Modifier.size(28.dp),
        tint = colorScheme.primary
    )
}
