/*
 * Binds a list row layout's title, icon, subtitle and divider to typed fields. inflate builds the
 * tree from LayoutIds.itemCardRow, optionally attaches it to a parent, and hands the row root to
 * bind. bind either returns a complete instance or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ItemCardBinding3 {
    private final ConstraintLayout root;

    public final View divider;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final TextView titleText;

    private ItemCardBinding3(
            ConstraintLayout root,
            TextView titleText,
            ImageView iconImage,
            TextView subtitleText,
            View divider
    ) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemCardBinding3 bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            id = ResourceIds.itemTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.itemIconId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.itemSubtitleId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.itemDividerId;
            // The divider is held as a plain View, so a view of any type with this id satisfies
            // the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only after all four children were found.
            return new ItemCardBinding3((ConstraintLayout) rootView, titleText, iconImage, subtitleText,
                    divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true; when attachToParent is false, a
     * non-null parent only supplies layout params to the row.
     */
    public static ItemCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemCardRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
