package com.cyretor.jianyin

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * This implements a composable function type, so it fits any icon slot that takes a composable
 * lambda. The tint follows the scheme's primary color.
 */
class PlayIcon(private val colorScheme: ColorScheme) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = "播放",
            modifier = Modifier.size(28.dp),
            tint = colorScheme.primary
        )
    }
}
