/*
 * Holds a navigation entry's label plus its icons for the selected and unselected states.
 */
package com.cyretor.jianyin

import androidx.compose.ui.graphics.vector.ImageVector

data class NavItem(
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
