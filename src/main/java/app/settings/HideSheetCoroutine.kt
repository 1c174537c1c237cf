/*
 * Suspending helper that waits for the sheet state's b() call.
 */
package app.settings

import D.H0_2

suspend fun hideSheet(sheetState: H0_2) { sheetState.b() }
