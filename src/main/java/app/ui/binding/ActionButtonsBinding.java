/*
 * Wraps an inflated action-buttons layout, rooted at a LinearLayout, and holds typed references to
 * two MaterialButtons and their two TextView labels. inflate creates the view and hands it to
 * bind. bind finds each child by id and builds the holder, or throws naming the first id it could
 * not find. The fields are final and set once, so a holder always refers to the view tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonsBinding {
    /**
     * Same object as container: both come from the one cast of the root in bind.
     */
    private final LinearLayout rootView;

    public final LinearLayout container;
    public final MaterialButton primaryButton;
    public final TextView primaryLabel;
    public final MaterialButton secondaryButton;
    public final TextView secondaryLabel;

    private ActionButtonsBinding(LinearLayout rootView, LinearLayout container, MaterialButton primaryButton, TextView primaryLabel, MaterialButton secondaryButton, TextView secondaryLabel) {
        this.rootView = rootView;
        this.container = container;
        this.primaryButton = primaryButton;
        this.primaryLabel = primaryLabel;
        this.secondaryButton = secondaryButton;
        this.secondaryLabel = secondaryLabel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActionButtonsBinding bind(View rootView) {
        // The root itself serves as the container, so a root that is not a LinearLayout fails here
        // with ClassCastException before any child lookup.
        LinearLayout container = (LinearLayout) rootView;
        // id always holds the id being looked up, so the throw below names the first missing view;
        // a missing primaryLabel, for example, reports ResourceIds.primaryLabel's resource name.
        int id = ResourceIds.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ResourceIds.primaryLabel;
            TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryLabel != null) {
                id = ResourceIds.secondaryButton;
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ResourceIds.secondaryLabel;
                    TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryLabel != null) {
                        return new ActionButtonsBinding(container, container, primaryButton, primaryLabel, secondaryButton, secondaryLabel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActionButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params; the view is added
        // below only when asked, and parent must then be non-null.
        View root = inflater.inflate(StringIds.actionButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
