/*
 * Inflates or wraps the dual-button panel layout and holds its left and right buttons, title and
 * subtitle as final fields. inflate creates the tree without attaching it, adds it to parent on
 * request, and passes the root to bind. bind resolves every child by id in a fixed order and stops
 * at the first one that is absent. The root LinearLayout is exposed both by getRoot and as
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class DualButtonPanelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton leftButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialButton rightButton;

    private DualButtonPanelBinding(
        @NonNull LinearLayout rootView,
        @NonNull MaterialButton leftButton,
        @NonNull LinearLayout container,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull MaterialButton rightButton
    ) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rightButton = rightButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualButtonPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // False makes inflate return the new root. With true it would return parent, and bind
        // would search the wrong tree.
        View root = inflater.inflate(LayoutIds.dual_button_panel, parent, false);
        // When this flag is true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualButtonPanelBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.left_button;
        MaterialButton leftButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (leftButton == null) {
            throw missingId(rootView, id);
        }

        // The root is reached by cast, not lookup, because the child search never returns rootView
        // itself. A root that is not a LinearLayout surfaces here as ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        id = ResourceIds.dual_panel_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.dual_panel_subtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw missingId(rootView, id);
        }

        // The right button is located by the second_button id, the same id ButtonsPanelBinding
        // uses for its second button.
        id = ResourceIds.second_button;
        MaterialButton rightButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
            throw missingId(rootView, id);
        }

        return new DualButtonPanelBinding(
            (LinearLayout) rootView,
            leftButton,
            container,
            titleText,
            subtitleText,
            rightButton
        );
    }

    /**
     * The exception is built but not thrown, so callers write throw missingId(rootView, id). The
     * message names the missing view by the resource name of id, looked up through rootView's
     * resources.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
