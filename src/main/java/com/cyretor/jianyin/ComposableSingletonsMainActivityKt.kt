/*
 * Holds ready-made composable lambdas as fields of one object, so each icon or label is built once
 * and the same instance can be passed to any slot parameter that takes content. Lambdas with a
 * RowScope receiver can only run inside a Row scope, such as button content, while the plain ones
 * fit any slot. No field keeps state. Colours are read from MaterialTheme each time a lambda
 * composes, so they follow the theme in force at that point. Icons with a null content description
 * are not announced by accessibility services.
 */
package com.cyretor.jianyin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// MainActivity 中复用的可组合 lambda
internal object ComposableSingletonsMainActivityKt {
    /**
     * No modifier or tint is passed, so the icon takes the default size and content colour. The
     * null description means the surrounding control must carry any label.
     */
    internal val lambdaSkipPreviousIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SkipPrevious, contentDescription = null)
    }

    internal val lambdaSkipNextIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SkipNext, contentDescription = null)
    }

    /**
     * A 40 dp arrow whose onSurface tint is read from the theme on every composition.
     */
    internal val lambdaArrowDownIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * A separate field with the same icon, size and tint as lambdaArrowDownIcon.
     */
    internal val lambdaArrowDownIcon2: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * A 28 dp overflow icon tinted onSurface.
     */
    internal val lambdaMoreIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * A 44 dp previous-track icon, sized explicitly, unlike lambdaSkipPreviousIcon.
     */
    internal val lambdaLargeSkipPreviousIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipPrevious,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // (正在加载, 正在播放)
    internal val lambdaPlayPauseContent: @Composable AnimatedContentScope.(Pair<Boolean, Boolean>) -> Unit = { (loading, playing) ->
        if (loading) {
            // The AnimatedContentScope receiver and Pair argument fit AnimatedContent content
            // whose target state is (loading, playing). Loading takes priority: with (true, true)
            // the spinner shows and playing is ignored. At 24 dp with a 3 dp stroke, it is smaller
            // than the 40 dp icon.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 3.dp
            )
        } else {
            // Shows Pause while playing and PlayArrow otherwise. For example, (false, true) gives
            // Pause and (false, false) gives PlayArrow. Tinted onPrimary, like the spinner.
            Icon(
                if (playing) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

    /**
     * A 44 dp next-track icon, matching lambdaLargeSkipPreviousIcon in size.
     */
    internal val lambdaLargeSkipNextIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipNext,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * No modifier is given, so the icon keeps its default size, tinted onSurfaceVariant.
     */
    internal val lambdaQueueIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.QueueMusic,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * A cancel label in onSurfaceVariant, muted beside the bold primary confirm label that
     * follows.
     */
    internal val lambdaCancelButton: @Composable RowScope.() -> Unit = {
        Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /**
     * A confirm label, set bold in the primary colour.
     */
    internal val lambdaConfirmButton: @Composable RowScope.() -> Unit = {
        Text("确定", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }

    /**
     * No colour is given, so Text falls back to the enclosing content colour.
     */
    internal val lambdaCancelButton2: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    /**
     * Title text reading add to playlist.
     */
    internal val lambdaAddToPlaylistTitle: @Composable () -> Unit = {
        Text("添加到歌单")
    }

    /**
     * Create-new-playlist text in primary, matching the primary Add icon below.
     */
    internal val lambdaCreatePlaylistText: @Composable () -> Unit = {
        Text("创建新歌单", color = MaterialTheme.colorScheme.primary)
    }

    /**
     * An Add icon in primary with no description, so it relies on nearby text for meaning.
     */
    internal val lambdaAddIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * A button label for creating a playlist and adding to it in one action.
     */
    internal val lambdaCreateAndAddButton: @Composable RowScope.() -> Unit = {
        Text("创建并添加")
    }

    /**
     * Another plain cancel label using the default content colour.
     */
    internal val lambdaCancelButton3: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    /**
     * Title text for creating a new playlist.
     */
    internal val lambdaCreatePlaylistTitle: @Composable () -> Unit = {
        Text("创建新歌单")
    }

    /**
     * A label reading playlist name.
     */
    internal val lambdaPlaylistNameLabel: @Composable () -> Unit = {
        Text("歌单名称")
    }

    /**
     * A Close icon tinted primary with a null description.
     */
    internal val lambdaCloseIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * A PlaylistAdd icon tinted primary with a null description.
     */
    internal val lambdaPlaylistAddIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.PlaylistAdd,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * A done label in primary.
     */
    internal val lambdaDoneButton: @Composable RowScope.() -> Unit = {
        Text("完成", color = MaterialTheme.colorScheme.primary)
    }

    /**
     * A separate field with the same done label and colour as lambdaDoneButton.
     */
    internal val lambdaDoneButton2: @Composable RowScope.() -> Unit = {
        Text("完成", color = MaterialTheme.colorScheme.primary)
    }

    /**
     * A sort-playlists label in the muted onSurfaceVariant colour.
     */
    internal val lambdaSortPlaylistsButton: @Composable RowScope.() -> Unit = {
        Text("歌单排序", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /**
     * Unlike most icons here, this one has a description, so the icon alone is announced as add
     * playlist.
     */
    internal val lambdaAddPlaylistIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = "添加歌单",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * A 20 dp move-up arrow. Its description lets the reorder control be announced without text.
     */
    internal val lambdaMoveUpIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowUp,
            contentDescription = "上移",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The matching 20 dp move-down arrow, also described for accessibility.
     */
    internal val lambdaMoveDownIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = "下移",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The same Close glyph as lambdaCloseIcon, but described as remove and tinted onSurface
     * instead of primary.
     */
    internal val lambdaRemoveIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "移除",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * A confirm label with the default content colour.
     */
    internal val lambdaConfirmButton2: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * Title text for choosing a progress bar style.
     */
    internal val lambdaProgressBarStyleTitle: @Composable () -> Unit = {
        Text("选择进度条样式")
    }

    /**
     * A separate confirm label identical to lambdaConfirmButton2.
     */
    internal val lambdaConfirmButton3: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * A reset label with the default colour.
     */
    internal val lambdaResetButton: @Composable RowScope.() -> Unit = {
        Text("重置")
    }

    /**
     * Title text reading playback speed.
     */
    internal val lambdaPlaybackSpeedTitle: @Composable () -> Unit = {
        Text("播放速度")
    }

    /**
     * A close label for a button.
     */
    internal val lambdaCloseButton: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    /**
     * The only text here with an explicit size: 18 sp and bold.
     */
    internal val lambdaPlayModeTitle: @Composable () -> Unit = {
        Text("播放模式", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * A cancel label with the default content colour.
     */
    internal val lambdaCancelButton4: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    /**
     * Text reading add to play queue.
     */
    internal val lambdaAddToQueueText: @Composable () -> Unit = {
        Text("添加到播放队列")
    }

    /**
     * Text reading my playlists.
     */
    internal val lambdaMyPlaylistsText: @Composable () -> Unit = {
        Text("我的歌单")
    }

    /**
     * Text reading recommended playlists.
     */
    internal val lambdaRecommendedPlaylistsText: @Composable () -> Unit = {
        Text("推荐歌单")
    }
}
