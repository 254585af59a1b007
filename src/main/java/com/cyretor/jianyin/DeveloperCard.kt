/*
 * Draws one card on the about page: a round 48dp avatar, then name, role and description stacked
 * in the space left, and a GitHub button at the end only when githubUrl is not null.
 */
package com.cyretor.jianyin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One developer on the about page; the GitHub button shows only with an address. */
@Composable
fun DeveloperCard(avatarRes: Int, name: String, role: String, description: String, githubUrl: String?) {
    // The handler is read here, during composition, because onClick below is not a composable
    // lambda and can't read a composition local itself.
    val uriHandler = LocalUriHandler.current
    Card(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The name doubles as the avatar's content description, so screen readers announce who
            // the picture shows.
            Image(painterResource(avatarRes), contentDescription = name, modifier = Modifier.size(48.dp).clip(CircleShape))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width that the avatar and button leave, so
            // long descriptions wrap instead of pushing the button off the card.
            Column(Modifier.weight(1f)) {
                Text(name, fontWeight = FontWeight.Bold)
                Text(role, fontSize = 13.sp, color = MaterialTheme.colorScheme.primary)
                Text(description, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // With null, the row ends after the text column and no space is kept for a button.
            if (githubUrl != null) {
                IconButton(onClick = { uriHandler.openUri(githubUrl) }) {
                    Image(painterResource(R.drawable.github), contentDescription = "GitHub", modifier = Modifier.size(24.dp))
                }
            }
        }
    }
}
