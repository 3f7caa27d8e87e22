/*
 * Binds a row of a title text and an action button inside a LinearLayout root, which is also
 * exposed as container. inflate builds the tree from LayoutIds.rowButton and calls bind, which
 * returns a complete instance or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;

public final class RowButtonBinding {
    private final LinearLayout root;

    public final MaterialButton actionButton;

    public final LinearLayout container;

    public final TextView titleText;

    private RowButtonBinding(
            LinearLayout root,
            LinearLayout container,
            TextView titleText,
            MaterialButton actionButton
    ) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RowButtonBinding bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when both children exist; the same object is later passed as
            // both root and container.
            LinearLayout root = (LinearLayout) rootView;

            id = ResourceIds.rowTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.rowActionId;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new RowButtonBinding(root, root, titleText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true; the row is added only after inflation,
     * so bind still receives the row's own root.
     */
    public static RowButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.rowButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
