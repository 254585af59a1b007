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
 * Every value here is a composable slot that captures no state, so one shared instance serves
 * every recomposition and the slot parameter never looks changed. Adding a captured variable to
 * any of them breaks that sharing.
 */
internal object `ComposableSingletons$MyMusicScreenV2Kt` {
  internal val `lambda$_488497158`: @Composable () -> Unit = {
      Text(text = "我的音乐", fontWeight = FontWeight.Black)
  }

  /**
   * This is the only icon here with a content description. The icons with null are skipped by
   * accessibility services.
   */
  internal val `lambda$_672675251`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Settings, contentDescription = "设置")
  }

  /**
   * Spacer items take up a list slot like any other item, so inserting or removing one shifts the
   * positions of the items after it.
   */
  internal val `lambda$_950294452`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(24.dp))
  }

  internal val `lambda$1047886412`: @Composable LazyItemScope.() -> Unit = {
      SectionHeaderV6(title = "最近最爱", icon = Icons.Default.Star)
  }

  internal val `lambda$_2051122850`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(12.dp))
  }

  /**
   * As a LazyItemScope item, this 200dp gap is part of the list and scrolls with it.
   */
  internal val `lambda$484725542`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(200.dp))
  }

  internal val `lambda$679501337`: @Composable RowScope.() -> Unit = {
      Text(text = "同步")
  }

  internal val `lambda$1646908450`: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val `lambda$1902363303`: @Composable RowScope.() -> Unit = {
      Text(text = "选择文件夹")
  }

  /**
   * Several lambdas share the same text, for example the login label here and elsewhere. Each
   * belongs to its own call site, so editing one changes only that site.
   */
  internal val `lambda$_1801836889`: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val `lambda$889126534`: @Composable RowScope.() -> Unit = {
      Text(text = "等待")
  }

  internal val `lambda$_171657499`: @Composable RowScope.() -> Unit = {
      Text(text = "创建")
  }

  internal val `lambda$_941012843`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$940074778`: @Composable () -> Unit = {
      Text(text = "添加歌单")
  }

  internal val `lambda$1958763454`: @Composable () -> Unit = {
      Text(text = "输入分享内容")
  }

  internal val `lambda$147196253`: @Composable () -> Unit = {
      Text(text = "直接复制你从网易云复制的内容")
  }

  internal val `lambda$_498948067`: @Composable RowScope.() -> Unit = {
      Text(text = "登录")
  }

  internal val `lambda$_1303056246`: @Composable () -> Unit = {
      Text(text = "歌单名称")
  }

  internal val `lambda$_296374999`: @Composable () -> Unit = {
      Text(text = "请输入歌单名称")
  }

  internal val `lambda$1848336045`: @Composable () -> Unit = {
      Text(text = "刷新歌单内容")
  }

  internal val `lambda$_844767823`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
  }

  internal val `lambda$_1647643237`: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val `lambda$1375248994`: @Composable () -> Unit = {
      Text(text = "重命名歌单")
  }

  internal val `lambda$1283324044`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val `lambda$1814563994`: @Composable () -> Unit = {
      Text(text = "搜索歌曲或歌手")
  }

  internal val `lambda$_1772377031`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Search, contentDescription = null)
  }

  internal val `lambda$_1686069441`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Clear, contentDescription = null)
  }

  internal val `lambda$1390863916`: @Composable () -> Unit = {
      Text(text = "默认排序")
  }

  internal val `lambda$_197259435`: @Composable () -> Unit = {
      Text(text = "按歌曲名")
  }

  internal val `lambda$1365837620`: @Composable () -> Unit = {
      Text(text = "按歌手")
  }

  internal val `lambda$501708405`: @Composable RowScope.() -> Unit = {
      Text(text = "创建并添加")
  }

  internal val `lambda$932761139`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_394973938`: @Composable () -> Unit = {
      Text(text = "创建新歌单")
  }

  internal val `lambda$_1602489837`: @Composable () -> Unit = {
      Text(text = "歌单名称")
  }

  /**
   * The explicit size keeps this icon at 24dp whatever size its slot would otherwise give it.
   */
  internal val `lambda$1552836734`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.PlayArrow,
          contentDescription = null,
          modifier = Modifier.size(24.dp)
      )
  }

  internal val `lambda$1833422731`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(16.dp))
  }

  internal val `lambda$_565004780`: @Composable RowScope.() -> Unit = {
      Text(text = "下载")
  }

  internal val `lambda$1492728075`: @Composable RowScope.() -> Unit = {
      Text(text = "删除文件")
  }

  /**
   * The inset padding comes before the fixed height, so the total is 160dp plus the bottom
   * navigation bar inset, for example 160 + 48 = 208dp. Swapping the order would squeeze the inset
   * inside the 160dp.
   */
  internal val `lambda$_1299671751`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  internal val `lambda$_257733744`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val `lambda$1746386443`: @Composable RowScope.() -> Unit = {
      Text(text = "下载")
  }

  internal val `lambda$1577246083`: @Composable RowScope.() -> Unit = {
      Text(text = "批量选择")
  }

  internal val `lambda$_1669010797`: @Composable () -> Unit = {
      Text(text = "选择操作")
  }

  /**
   * This has the same order rule as the other list-end spacer, 160dp plus the navigation bar
   * inset.
   */
  internal val `lambda$_2041767552`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  internal val `lambda$_1053011481`: @Composable () -> Unit = {
      Text(text = "搜索设置")
  }

  /**
   * This arrow is the auto-mirrored variant, so it flips in right-to-left layouts. The other back
   * arrows here use the default icon and stay as drawn.
   */
  internal val `lambda$_814367654`: @Composable () -> Unit = {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
  }

  internal val `lambda$_1909649076`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Close, contentDescription = null)
  }

  internal val `lambda$_1962277405`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Search, contentDescription = null)
  }

  internal val `lambda$_1355653831`: @Composable () -> Unit = {
      Text(text = "网易云账号")
  }

  /**
   * A fixed tint recolors the whole drawable with this color, whatever the theme colors are.
   */
  internal val `lambda$2044820917`: @Composable () -> Unit = {
      Icon(
          painter = painterResource(id = R.drawable.ic_netease_cloud_music),
          contentDescription = "网易云",
          modifier = Modifier.size(24.dp),
          tint = Color(0xFFDD001B)
      )
  }

  internal val `lambda$1500549090`: @Composable () -> Unit = {
      Text(text = "B站账号")
  }

  /**
   * Color.Unspecified applies no tint, so the drawable keeps its own colors.
   */
  internal val `lambda$886669662`: @Composable () -> Unit = {
      Icon(
          painter = painterResource(id = R.drawable.ic_bilibili),
          contentDescription = "B站",
          modifier = Modifier.size(24.dp),
          tint = Color.Unspecified
      )
  }

  internal val `lambda$_1921042320`: @Composable () -> Unit = {
      Text(text = "歌词字体大小")
  }

  internal val `lambda$_1594137383`: @Composable () -> Unit = {
      Text(text = "渐变层亮度")
  }

  internal val `lambda$_1410129032`: @Composable () -> Unit = {
      Text(text = "屏幕常亮")
  }

  internal val `lambda$_1226120681`: @Composable () -> Unit = {
      Text(text = "自动压暗")
  }

  internal val `lambda$38256698`: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val `lambda$_777790532`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_1233818367`: @Composable () -> Unit = {
      Text(text = "下载位置设置")
  }

  /**
   * The size and weight are set here directly rather than taken from a theme text style.
   */
  internal val `lambda$616277593`: @Composable () -> Unit = {
      Text(text = "音质设置", fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }

  internal val `lambda$871532281`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  internal val `lambda$1724156633`: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val `lambda$452081568`: @Composable () -> Unit = {
      Text(text = "本地音乐歌词来源")
  }

  internal val `lambda$_884910728`: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val `lambda$_1700957958`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$2137981503`: @Composable () -> Unit = {
      Text(text = "歌词字体大小")
  }

  internal val `lambda$800989207`: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val `lambda$_15058023`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_471085858`: @Composable () -> Unit = {
      Text(text = "渐变层亮度")
  }

  internal val `lambda$_1808078154`: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val `lambda$1670841912`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$1214814077`: @Composable () -> Unit = {
      Text(text = "深色模式")
  }

  internal val `lambda$_122178219`: @Composable RowScope.() -> Unit = {
      Text(text = "保存")
  }

  internal val `lambda$_938225449`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_1394253284`: @Composable () -> Unit = {
      Text(text = "主题色")
  }

  internal val `lambda$1563721716`: @Composable RowScope.() -> Unit = {
      Text(text = "确定")
  }

  internal val `lambda$291646651`: @Composable () -> Unit = {
      Text(text = "启动设置")
  }

  /**
   * This title uses the same fixed 18sp bold as the quality settings title.
   */
  internal val `lambda$1657571479`: @Composable () -> Unit = {
      Text(text = "关于", fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }

  internal val `lambda$_1276572681`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
  }

  /**
   * This item and the next are fixed content in a lazy list, so they take no parameters from the
   * screen.
   */
  internal val `lambda$239167411`: @Composable LazyItemScope.() -> Unit = {
      DeveloperCard(
          avatarRes = R.drawable.dev_icon,
          name = "Alex",
          role = "主要开发者",
          description = "miku到底是蓝的还是绿的呢",
          githubUrl = "https://code.example/alex"
      )
  }

  /**
   * githubUrl is null for this entry, while the one above passes a value.
   */
  internal val `lambda$1697039466`: @Composable LazyItemScope.() -> Unit = {
      DeveloperCard(
          avatarRes = R.drawable.fairy,
          name = "Robin",
          role = "主要编码",
          description = "中二病犯了用LLM做的智能体",
          githubUrl = null
      )
  }

  /**
   * This has the same order rule, 160dp plus the navigation bar inset.
   */
  internal val `lambda$_608780468`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.navigationBarsPadding().height(160.dp))
  }

  /**
   * The error color marks this confirm button as the destructive choice. The matching cancel
   * button keeps the default color.
   */
  internal val `lambda$_1445463719`: @Composable RowScope.() -> Unit = {
      Text(text = "退出", color = MaterialTheme.colorScheme.error)
  }

  internal val `lambda$_1990336293`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_1676480480`: @Composable () -> Unit = {
      Text(text = "网易云账号")
  }

  internal val `lambda$_1948916767`: @Composable () -> Unit = {
      Text(text = "确定要退出网易云登录吗？")
  }

  /**
   * This uses the error color for the same reason as the other logout confirm button.
   */
  internal val `lambda$1176784770`: @Composable RowScope.() -> Unit = {
      Text(text = "退出", color = MaterialTheme.colorScheme.error)
  }

  internal val `lambda$1540251268`: @Composable RowScope.() -> Unit = {
      Text(text = "取消")
  }

  internal val `lambda$_1786990455`: @Composable () -> Unit = {
      Text(text = "B站账号")
  }

  internal val `lambda$_1605257206`: @Composable () -> Unit = {
      Text(text = "确定要退出B站登录吗？")
  }

  internal val `lambda$1871431777`: @Composable RowScope.() -> Unit = {
      Text(text = "关闭")
  }

  internal val `lambda$_1092343448`: @Composable () -> Unit = {
      Text(text = "备份与恢复")
  }

  /**
   * Image applies no tint at all, unlike Icon. ContentScale.Fit keeps the drawable's aspect ratio
   * inside the 24dp box.
   */
  internal val `lambda$_356798324`: @Composable () -> Unit = {
      Image(
          painter = painterResource(id = R.drawable.github),
          contentDescription = "GitHub",
          modifier = Modifier.size(24.dp),
          contentScale = ContentScale.Fit
      )
  }
}
