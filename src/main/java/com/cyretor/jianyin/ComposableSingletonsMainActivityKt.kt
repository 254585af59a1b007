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
internal object `ComposableSingletons$MainActivityKt` {
    /**
     * These plain skip icons take their size and tint from the caller. The 44dp onSurface versions
     * further down are separate values.
     */
    internal val `lambda$-2118565283`: @Composable () -> Unit = {
        Icon(Icons.Default.SkipPrevious, contentDescription = null)
    }

    internal val `lambda$1158575973`: @Composable () -> Unit = {
        Icon(Icons.Default.SkipNext, contentDescription = null)
    }

    /**
     * This has the same content as the lambda below it. Each value is separate, so editing one
     * leaves the other as it is.
     */
    internal val `lambda$739711931`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    internal val `lambda$928912434`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * contentDescription is null here and in the other unlabelled icons, so accessibility services
     * get no label from the icon itself.
     */
    internal val `lambda$-1307629472`: @Composable () -> Unit = {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The skip pair is 44dp while the play/pause icon is 40dp. Change the sizes in both skip
     * lambdas together so the row stays even.
     */
    internal val `lambda$-541382142`: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipPrevious,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // (正在加载, 正在播放)
    internal val `lambda$1609416071`: @Composable AnimatedContentScope.(Pair<Boolean, Boolean>) -> Unit = { (loading, playing) ->
        if (loading) {
            // A Pair of (loading, playing) is the content key, so a change in either flag animates
            // a swap. While loading is true the 24dp spinner is shown whatever playing says. For
            // example, (true, true) shows the spinner, and (false, true) shows Pause.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 3.dp
            )
        } else {
            // Both branches are tinted onPrimary, so the colour holds while the spinner and the
            // 40dp icon swap. The size differs between them, though.
            Icon(
                if (playing) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

    internal val `lambda$-713581845`: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipNext,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    internal val `lambda$674488136`: @Composable () -> Unit = {
        Icon(
            Icons.Default.QueueMusic,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The cancel label is muted (onSurfaceVariant) and the confirm label below is primary and
     * bold, so the two actions look different.
     */
    internal val `lambda$920167024`: @Composable RowScope.() -> Unit = {
        Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    internal val `lambda$-878803367`: @Composable RowScope.() -> Unit = {
        Text("确定", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }

    internal val `lambda$-1520786818`: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    internal val `lambda$-329232315`: @Composable () -> Unit = {
        Text("添加到歌单")
    }

    internal val `lambda$-1948219302`: @Composable () -> Unit = {
        Text("创建新歌单", color = MaterialTheme.colorScheme.primary)
    }

    internal val `lambda$-1178903458`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    internal val `lambda$1964693021`: @Composable RowScope.() -> Unit = {
        Text("创建并添加")
    }

    internal val `lambda$-1468440673`: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    internal val `lambda$-1138719772`: @Composable () -> Unit = {
        Text("创建新歌单")
    }

    internal val `lambda$464211903`: @Composable () -> Unit = {
        Text("歌单名称")
    }

    internal val `lambda$1091468924`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    internal val `lambda$1632322904`: @Composable () -> Unit = {
        Icon(
            Icons.Default.PlaylistAdd,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * This has the same content as the next lambda. Each is its own value, so edit both if the
     * label or colour changes.
     */
    internal val `lambda$383629584`: @Composable RowScope.() -> Unit = {
        Text("完成", color = MaterialTheme.colorScheme.primary)
    }

    internal val `lambda$-1459119663`: @Composable RowScope.() -> Unit = {
        Text("完成", color = MaterialTheme.colorScheme.primary)
    }

    internal val `lambda$-1781330507`: @Composable RowScope.() -> Unit = {
        Text("歌单排序", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /**
     * Unlike most icons in this object, this one and the move and remove icons below carry their
     * own spoken label.
     */
    internal val `lambda$444243631`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = "添加歌单",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The up and down arrows both use 20dp with onSurfaceVariant. Keep them matched so the reorder
     * controls line up.
     */
    internal val `lambda$1125759720`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowUp,
            contentDescription = "上移",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    internal val `lambda$-1714822112`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = "下移",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    internal val `lambda$-316643868`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "移除",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    internal val `lambda$1155205564`: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    internal val `lambda$-1948207229`: @Composable () -> Unit = {
        Text("选择进度条样式")
    }

    internal val `lambda$345718107`: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    internal val `lambda$1207551709`: @Composable RowScope.() -> Unit = {
        Text("重置")
    }

    internal val `lambda$1537272610`: @Composable () -> Unit = {
        Text("播放速度")
    }

    internal val `lambda$-463769350`: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    internal val `lambda$727785153`: @Composable () -> Unit = {
        Text("播放模式", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }

    internal val `lambda$1190077106`: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    internal val `lambda$725032761`: @Composable () -> Unit = {
        Text("添加到播放队列")
    }

    internal val `lambda$1199461714`: @Composable () -> Unit = {
        Text("我的歌单")
    }

    internal val `lambda$1696076617`: @Composable () -> Unit = {
        Text("推荐歌单")
    }
}
