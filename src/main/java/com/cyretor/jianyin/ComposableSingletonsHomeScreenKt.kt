/*
 * Holds Compose UI fragments as lambda values in one singleton object, so the same lambda instance
 * is reused on every recomposition. Each lambda draws a single element: the app title, icons,
 * section headers and loading placeholders, spacers, or dialog labels. The receiver type on each
 * lambda sets which content slot it fits: LazyGridItemScope for lazy grid items, LazyItemScope for
 * lazy list items, RowScope for button-style row content, and none for plain slots.
 */
@file:Suppress("UnusedImports","UnusedReceiverParameter", "unused")

package com.cyretor.jianyin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.LibraryMusic
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ComposableSingletonsHomeScreenKt {
    /**
     * FontWeight.Black is the heaviest standard weight, so the app name stands out against the
     * other text here.
     */
    val lambdaAppName: @Composable () -> Unit = @Composable {
        Text(
            text = "简音",
            fontWeight = FontWeight.Black
        )
    }

    /**
     * The contentDescription gives screen readers a label for this icon. The back and play icons
     * below pass null instead, which marks them as decorative.
     */
    val lambdaRefreshIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "刷新推荐"
        )
    }

    /**
     * SectionHeader takes the icon first and the title second. The grid scope receiver lets this
     * lambda be handed straight to a grid item.
     */
    val lambdaTodayHeader: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionHeader(
            Icons.Outlined.LibraryMusic,
            "今日推荐"
        )
    }

    /**
     * Three loading lambdas with the same body exist, one per section. Each is its own instance,
     * so each section's slot gets a separate object.
     */
    val lambdaLoading1: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionLoading()
    }

    val lambdaHotHeader: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionHeader(
            Icons.Outlined.LocalFireDepartment,
            "热歌推荐"
        )
    }

    val lambdaLoading2: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionLoading()
    }

    val lambdaPersonalHeader: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionHeader(
            Icons.Outlined.Star,
            "个性化推荐"
        )
    }

    val lambdaLoading3: @Composable LazyGridItemScope.() -> Unit = @Composable {
        SectionLoading()
    }

    val lambdaBackIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * The fixed 24.dp size makes this icon ignore its parent's default icon size.
     */
    val lambdaPlayIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    val lambdaSpacer16: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * The 160.dp spacer is ten times the 16.dp spacer above.
     */
    val lambdaSpacer160: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(160.dp))
    }

    val lambdaCancelButton: @Composable RowScope.() -> Unit = @Composable {
        Text("取消")
    }

    val lambdaAddToPlaylistText: @Composable () -> Unit = @Composable {
        Text("添加到歌单")
    }

    val lambdaCreateAndAddButton: @Composable RowScope.() -> Unit = @Composable {
        Text("创建并添加")
    }

    /**
     * This lambda has the same body as lambdaCancelButton but is a separate instance.
     */
    val lambdaCancelButton2: @Composable RowScope.() -> Unit = @Composable {
        Text("取消")
    }

    val lambdaCreatePlaylistTitle: @Composable () -> Unit = @Composable {
        Text("创建新歌单")
    }

    val lambdaPlaylistNameLabel: @Composable () -> Unit = @Composable {
        Text("歌单名称")
    }

}
