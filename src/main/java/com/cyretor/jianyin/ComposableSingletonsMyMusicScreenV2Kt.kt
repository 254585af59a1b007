/*
 * Holds the fixed UI pieces for the music screen, its playlist dialogs and its settings and about
 * pages, each as a composable lambda in a val of one object: labels, dialog titles, button text,
 * icons, spacers, a section header and two developer cards. Each val is built once, when the
 * object is first used, so every call site that passes one gets the same instance on every
 * composition. The receiver type of each lambda decides where it fits. LazyItemScope ones go in
 * lazy list items, RowScope ones go in row-scoped slots such as button content, and plain ones go
 * in any slot.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Several vals hold the same content as separate instances. There are three login labels, nine
 * cancel labels, four save labels and four confirm labels, so a wording change has to be made in
 * each copy.
 */
internal object ComposableSingletonsMyMusicScreenV2Kt {
  /**
   * FontWeight.Black is the heaviest standard weight (900), heavier than the Bold used by the two
   * 18 sp titles further down.
   */
  internal val lambdaTitle: @Composable () -> Unit = {
      Text(text = "我的音乐", fontWeight = FontWeight.Black)
  }

  /**
   * This icon has a content description, so accessibility services announce it. The icons here
   * with a null description are skipped as decorative.
   */
  internal val lambdaSettingsIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Settings, contentDescription = "设置")
  }

  /**
   * The LazyItemScope receiver means it can only be passed as the content of a lazy list item. It
   * adds a fixed 24 dp vertical gap.
   */
  internal val lambdaSpacer24: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(24.dp))
  }

  /**
   * Passes a title and the star icon to SectionHeaderV6, which does the layout.
   */
  internal val lambdaRecentFavoritesHeader: @Composable LazyItemScope.() -> Unit = {
      SectionHeaderV6(title = "最近最爱", icon = Icons.Default.Star)
  }

  internal val lambdaSpacer12: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(12.dp))
  }

  /**
   * Leaves 200 dp of empty scroll room after the items that come before it in the list.
   */
  internal val lambdaSpacer200: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(200.dp))
  }

  /**
   * RowScope matches the content slot of Material3 buttons. No color is set, so the text takes the
   * content color the button provides.
   */
  internal val lambdaSyncButton: @Composable RowScope.() -> Unit = {
      Text(text = "同步")
  }

  internal val lambdaLoginButton: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val lambdaChooseFolderButton: @Composable RowScope.() -> Unit = {
      Text(text = "选择文件夹")
  }

  internal val lambdaLoginButton2: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val lambdaWaitButton: @Composable RowScope.() -> Unit = {
      Text(text = "等待")
  }

  internal val lambdaCreateButton: @Composable RowScope.() -> Unit = {
      Text(text = "创建")
  }

  internal val lambdaCancelButton: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  /**
   * Plain () -> Unit lambdas like this fit title, label and placeholder slots that give no
   * receiver scope.
   */
  internal val lambdaAddPlaylistTitle: @Composable () -> Unit = {
      Text(text = "添加歌单")
  }

  internal val lambdaShareTextLabel: @Composable () -> Unit = {
      Text(text = "输入分享内容")
  }

  internal val lambdaShareTextPlaceholder: @Composable () -> Unit = {
      Text(text = "直接复制你从网易云复制的内容")
  }

  internal val lambdaLoginButton3: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val lambdaPlaylistNameLabel: @Composable () -> Unit = {
      Text(text = "歌单名称")
  }

  internal val lambdaPlaylistNamePlaceholder: @Composable () -> Unit = {
      Text(text = "请输入歌单名称")
  }

  internal val lambdaRefreshPlaylistText: @Composable () -> Unit = {
      Text(text = "刷新歌单内容")
  }

  /**
   * A null content description marks the icon as decorative, so accessibility services skip it.
   */
  internal val lambdaRefreshIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
  }

  internal val lambdaSaveButton: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val lambdaRenamePlaylistTitle: @Composable () -> Unit = {
      Text(text = "重命名歌单")
  }

  /**
   * Icons.Default.ArrowBack draws the same arrow in every layout direction, unlike
   * lambdaMirroredBackIcon.
   */
  internal val lambdaBackIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val lambdaSearchPlaceholder: @Composable () -> Unit = {
      Text(text = "搜索歌曲或歌手")
  }

  internal val lambdaSearchIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Search, contentDescription = null)
  }

  internal val lambdaClearIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Clear, contentDescription = null)
  }

  internal val lambdaDefaultSortText: @Composable () -> Unit = {
      Text(text = "默认排序")
  }

  internal val lambdaSortByNameText: @Composable () -> Unit = {
      Text(text = "按歌曲名")
  }

  internal val lambdaSortByArtistText: @Composable () -> Unit = {
      Text(text = "按歌手")
  }

  internal val lambdaCreateAndAddButton: @Composable RowScope.() -> Unit = {
      Text(text = "创建并添加")
  }

  internal val lambdaCancelButton2: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaCreatePlaylistTitle: @Composable () -> Unit = {
      Text(text = "创建新歌单")
  }

  internal val lambdaPlaylistNameLabel2: @Composable () -> Unit = {
      Text(text = "歌单名称")
  }

  /**
   * The size is fixed at 24 dp whatever the slot around it would otherwise allow.
   */
  internal val lambdaPlayIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.PlayArrow,
          contentDescription = null,
          modifier = Modifier.size(24.dp)
      )
  }

  internal val lambdaSpacer16: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(16.dp))
  }

  internal val lambdaDownloadButton: @Composable RowScope.() -> Unit = {
      Text(text = "下载")
  }

  internal val lambdaDeleteFileButton: @Composable RowScope.() -> Unit = {
      Text(text = "删除文件")
  }

  /**
   * Modifier order matters here. navigationBarsPadding wraps the 160 dp height, so the total
   * height is 160 dp plus the bottom inset. For example, a 48 dp bar gives 208 dp, and with no bar
   * it stays 160 dp.
   */
  internal val lambdaBottomSpacer: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  internal val lambdaBackIcon2: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val lambdaDownloadButton2: @Composable RowScope.() -> Unit = {
      Text(text = "下载")
  }

  internal val lambdaBatchSelectButton: @Composable RowScope.() -> Unit = {
      Text(text = "批量选择")
  }

  internal val lambdaSelectActionTitle: @Composable () -> Unit = {
      Text(text = "选择操作")
  }

  internal val lambdaBottomSpacer2: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  internal val lambdaSearchSettingsTitle: @Composable () -> Unit = {
      Text(text = "搜索设置")
  }

  /**
   * The AutoMirrored arrow is flipped horizontally when the layout direction is right-to-left. The
   * Default arrows above are not flipped.
   */
  internal val lambdaMirroredBackIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
  }

  internal val lambdaCloseIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Close, contentDescription = null)
  }

  internal val lambdaSearchIcon2: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Search, contentDescription = null)
  }

  internal val lambdaNeteaseAccountTitle: @Composable () -> Unit = {
      Text(text = "网易云账号")
  }

  /**
   * painterResource resolves the drawable at composition. The ARGB tint 0xFFDD001B has alpha FF,
   * so it is fully opaque, and it recolors every visible pixel of the drawable in that one color.
   */
  internal val lambdaNeteaseIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(id = R.drawable.ic_netease_cloud_music),
          contentDescription = "网易云",
          modifier = Modifier.size(24.dp),
          tint = Color(0xFFDD001B)
      )
  }

  internal val lambdaBiliAccountTitle: @Composable () -> Unit = {
      Text(text = "B站账号")
  }

  /**
   * Color.Unspecified makes Icon apply no tint, so the drawable keeps its own colors, unlike the
   * tinted icon above.
   */
  internal val lambdaBiliIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(id = R.drawable.ic_bilibili),
          contentDescription = "B站",
          modifier = Modifier.size(24.dp),
          tint = Color.Unspecified
      )
  }

  /**
   * No size or weight is set, so this title uses the LocalTextStyle of the slot it is placed in.
   */
  internal val lambdaLyricFontSizeTitle: @Composable () -> Unit = {
      Text(text = "歌词字体大小")
  }

  internal val lambdaGradientBrightnessTitle: @Composable () -> Unit = {
      Text(text = "渐变层亮度")
  }

  internal val lambdaKeepScreenOnTitle: @Composable () -> Unit = {
      Text(text = "屏幕常亮")
  }

  internal val lambdaAutoDimTitle: @Composable () -> Unit = {
      Text(text = "自动压暗")
  }

  internal val lambdaSaveButton2: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val lambdaCancelButton3: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaDownloadLocationTitle: @Composable () -> Unit = {
      Text(text = "下载位置设置")
  }

  /**
   * The size and weight are set explicitly, so this title looks the same in any slot, unlike the
   * titles that inherit LocalTextStyle.
   */
  internal val lambdaAudioQualityTitle: @Composable () -> Unit = {
      Text(text = "音质设置", fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }

  internal val lambdaBackIcon3: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val lambdaConfirmButton: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val lambdaLocalLyricSourceTitle: @Composable () -> Unit = {
      Text(text = "本地音乐歌词来源")
  }

  internal val lambdaConfirmButton2: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val lambdaCancelButton4: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaLyricFontSizeTitle2: @Composable () -> Unit = {
      Text(text = "歌词字体大小")
  }

  internal val lambdaConfirmButton3: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val lambdaCancelButton5: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaGradientBrightnessTitle2: @Composable () -> Unit = {
      Text(text = "渐变层亮度")
  }

  internal val lambdaSaveButton3: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val lambdaCancelButton6: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaDarkModeTitle: @Composable () -> Unit = {
      Text(text = "深色模式")
  }

  internal val lambdaSaveButton4: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val lambdaCancelButton7: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaThemeColorTitle: @Composable () -> Unit = {
      Text(text = "主题色")
  }

  internal val lambdaConfirmButton4: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val lambdaStartupSettingsTitle: @Composable () -> Unit = {
      Text(text = "启动设置")
  }

  internal val lambdaAboutTitle: @Composable () -> Unit = {
      Text(text = "关于", fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }

  internal val lambdaBackIcon4: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  /**
   * DeveloperCard receives an avatar drawable, a name, a role, a description and a link string.
   */
  internal val lambdaLeadDeveloperCard: @Composable LazyItemScope.() -> Unit = {
      DeveloperCard(
          avatarRes = R.drawable.dev_icon,
          name = "Alex",
          role = "主要开发者",
          description = "miku到底是蓝的还是绿的呢",
          githubUrl = "https://code.example/alex"
      )
  }

  /**
   * This card passes null for the link, so DeveloperCard's githubUrl parameter has to accept null.
   */
  internal val lambdaLeadCoderCard: @Composable LazyItemScope.() -> Unit = {
      DeveloperCard(
          avatarRes = R.drawable.fairy,
          name = "Robin",
          role = "主要编码",
          description = "中二病犯了用LLM做的智能体",
          githubUrl = null
      )
  }

  internal val lambdaBottomSpacer3: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  /**
   * The color is read from MaterialTheme.colorScheme.error at composition, so it follows theme
   * changes. Because it is set explicitly, it overrides the button's content color.
   */
  internal val lambdaLogoutButton: @Composable RowScope.() -> Unit = {
      Text(text = "退出", color = MaterialTheme.colorScheme.error)
  }

  internal val lambdaCancelButton8: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaNeteaseAccountTitle2: @Composable () -> Unit = {
      Text(text = "网易云账号")
  }

  /**
   * The body text for the logout confirmation. It sits alongside lambdaNeteaseAccountTitle2 as the
   * dialog title and the exit and cancel labels above.
   */
  internal val lambdaNeteaseLogoutText: @Composable () -> Unit = {
      Text(text = "确定要退出网易云登录吗？")
  }

  internal val lambdaLogoutButton2: @Composable RowScope.() -> Unit = {
      Text(text = "退出", color = MaterialTheme.colorScheme.error)
  }

  internal val lambdaCancelButton9: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val lambdaBiliAccountTitle2: @Composable () -> Unit = {
      Text(text = "B站账号")
  }

  /**
   * Same pattern as the other account's logout prompt, with lambdaBiliAccountTitle2 as its title.
   */
  internal val lambdaBiliLogoutText: @Composable () -> Unit = {
      Text(text = "确定要退出B站登录吗？")
  }

  internal val lambdaCloseButton: @Composable RowScope.() -> Unit = {
      Text(text = "关闭")
  }

  internal val lambdaBackupTitle: @Composable () -> Unit = {
      Text(text = "备份与恢复")
  }

  /**
   * This uses Image rather than Icon, so no tint is applied. ContentScale.Fit scales the drawable
   * to fit inside the 24 dp box and keeps its aspect ratio, which can leave empty space along one
   * axis.
   */
  internal val lambdaGithubIcon: @Composable () -> Unit = {
      Image(
          painter = painterResource(id = R.drawable.github),
          contentDescription = "GitHub",
          modifier = Modifier.size(24.dp),
          contentScale = ContentScale.Fit
      )
  }
}
