/*
 * Swaps in a different sheet style; this setStyle runs after the base one, so it wins when the
 * dialog is built.
 */
package com.cynolix.view

import android.os.Bundle
import res.StyleIds

abstract class StyledBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.styledBottomSheetDialog)
    }
}
