/*
 * Makes a BottomSheetDialog open fully expanded: on show, its internal sheet view gets
 * skipCollapsed and STATE_EXPANDED, so it never rests half-open. A later setOnShowListener call on
 * the same dialog replaces this listener.
 */
package com.cynolix.view

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import res.ViewIds

fun BottomSheetDialog.expandOnShow(): BottomSheetDialog {
    setOnShowListener { expandSheet(di = it) }
    return this
}

private fun BottomSheetDialog.expandSheet(di: DialogInterface) {
    val bottomSheetInternal = findViewById<View>(ViewIds.bottomSheet)!!
    BottomSheetBehavior.from(bottomSheetInternal).apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
