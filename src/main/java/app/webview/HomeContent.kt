/*
 * Fills the whole screen with a box that has background a0.r_2.c and 64 dp horizontal padding,
 * aligned by T.a_2.e. The box holds one n4.g_2.d call fed by a painterResource.
 */
package app.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

val homeContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(a0.r_2.c, a0.F_2.a)
            .padding(
                start = 64.dp,
                end = 64.dp
            ),
        contentAlignment = T.a_2.e
    ){
        n4.g_2.d(painterResource(2131230852), null, null, 16)
    }
}
