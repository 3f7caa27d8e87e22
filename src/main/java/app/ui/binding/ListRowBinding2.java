/*
 * Binds a list row rooted at a LinearLayout to typed references for a ConstraintLayout container,
 * an icon and three TextViews. bind works on a row view the caller already holds, looks up each
 * child in order, and throws naming the first missing id. The row root is kept both as rootView
 * and as the public contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ListRowBinding2 {
    /**
     * Also exposed as contentLayout; both hold the same root.
     */
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;
    public final ImageView icon;
    public final ConstraintLayout container;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView timeText;

    private ListRowBinding2(LinearLayout rootView, LinearLayout contentLayout, ConstraintLayout container, ImageView icon, TextView titleText, TextView subtitleText, TextView timeText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListRowBinding2 bind(View rootView) {
        // Casting first means a root of another type fails with ClassCastException before any
        // lookup runs.
        LinearLayout contentLayout = (LinearLayout) rootView;
        // id tracks the current lookup, so the exception names whichever view was missing first;
        // with the container present but no icon, for example, it reports ResourceIds.icon.
        int id = ResourceIds.rowContainer;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResourceIds.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ResourceIds.rowTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.rowSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResourceIds.timeText;
                        TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (timeText != null) {
                            // The root is cast again for rootView; it is the same object already
                            // held as contentLayout.
                            return new ListRowBinding2((LinearLayout) rootView, contentLayout, container, icon, titleText, subtitleText, timeText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into a readable name, so the message identifies the
        // layout child that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
