package com.cynolix.view

import androidx.fragment.app.FragmentManager

fun FragmentManager.showIfAbsent(dialogFragment: TaggedDialogFragment) {
    // The same dialog tag is used for the check and for showing.
    if (findFragmentByTag(dialogFragment.getDialogTag()) == null && !isStateSaved) {
        dialogFragment.show(this, dialogFragment.getDialogTag())
    }
}
