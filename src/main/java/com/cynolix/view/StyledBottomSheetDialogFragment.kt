package com.cynolix.view

import android.os.Bundle
import res.StyleIds

abstract class StyledBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    override fun A0(savedInstanceState: Bundle?) {
        super.A0(savedInstanceState)
        // Runs after the base call, so this style replaces the base one.
        setStyle(STYLE_NORMAL, StyleIds.styledBottomSheetDialog)
    }
}
