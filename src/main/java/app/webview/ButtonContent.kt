/*
 * Defines two row-scope composable lambdas that are identical as written: each shows the same text
 * in color a0.r_2.c at 18 sp and weight 500, so either can be used as button content with the same
 * result.
 */
package app.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val primaryButton : @Composable RowScope.() -> Unit = {
    Text(
        text = "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc",
        color = a0.r_2.c,
        fontSize = 18.sp,
        fontWeight = FontWeight(500)
    )
}

val secondaryButton : @Composable RowScope.() -> Unit = {
    Text(
        text = "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc",
        color = a0.r_2.c,
        fontSize = 18.sp,
        fontWeight = FontWeight(500)
    )
}
