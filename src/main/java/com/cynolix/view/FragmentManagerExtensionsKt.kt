package com.cynolix.view

import androidx.fragment.app.FragmentManager

fun FragmentManager.showIfAbsent(dialogFragment: TaggedDialogFragment) {
    // The same dialogTag is used for the check and for showing.
    if (j0(dialogFragment.dialogTag) == null && !R0()) {
        dialogFragment.q2(this, dialogFragment.dialogTag)
    }
}
