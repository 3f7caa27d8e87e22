/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 *
 * There is no payment sheet here to resolve a task with, so nothing is shown and no result is
 * sent back to the activity.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        // Nothing to resolve: no wallet UI exists to show.
    }
}
