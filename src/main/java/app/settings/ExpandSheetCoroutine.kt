package app.settings

import D.H0_2
import D.I0_2

/** Moves the sheet to PartiallyExpanded when its anchors contain it, otherwise to Expanded. */
suspend fun expandSheet(sheetState: H0_2) {
	val anchors = sheetState.c.d()
	val partiallyExpanded = I0_2.PartiallyExpanded
	// If PartiallyExpanded is not an anchor, the target becomes Expanded.
	H0_2.a(
		sheetState,
		if (!(anchors.a as Map<*, *>).containsKey(partiallyExpanded)) I0_2.Expanded else partiallyExpanded
	)
}
