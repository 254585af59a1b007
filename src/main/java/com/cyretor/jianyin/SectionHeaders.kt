/*
 * Stateless Compose pieces for list sections: two header rows that each put a primary-tinted icon,
 * an 8 dp gap and a title side by side, vertically centred across the full width, and a centred
 * small spinner for a section that is still loading. The two headers differ only in their padding,
 * their icon size and their title's size and weight.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A home screen section's title with its icon. */
@Composable
fun SectionHeader(icon: ImageVector, title: String) {
    // The icon keeps its default size, and contentDescription is null, so accessibility services
    // read only the title.
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

/** The library screen's section title. */
@Composable
fun SectionHeaderV6(title: String, icon: ImageVector) {
    // Unlike SectionHeader, this row has 20 dp horizontal padding and a 20 dp icon.
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Shown while a section's items load. */
@Composable
fun SectionLoading() {
    // 16 dp of padding on every side around the 24 dp spinner makes the box 56 dp tall.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp))
    }
}
