/*
 * Binds the action summary card layout, rooted at a CardView. inflate builds it from
 * LayoutIds.actionSummary, and bind resolves four children by id into final fields: the action
 * button, row, title and subtitle. The row, title and subtitle use the same ResourceIds entries as
 * ActionCardBinding, but the button uses its own actionSummaryButton id and there is no more
 * button. bind can also be called alone on an existing view, and inflate always ends by calling
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ActionSummaryBinding {
    private final CardView root;

    public final MaterialButton actionButton;

    public final LinearLayout row;

    public final TextView title;

    public final TextView subtitle;

    private ActionSummaryBinding(CardView root, MaterialButton actionButton, LinearLayout row,
            TextView title, TextView subtitle) {
        this.root = root;
        this.actionButton = actionButton;
        this.row = row;
        this.title = title;
        this.subtitle = subtitle;
    }

    public CardView getRoot() {
        return this.root;
    }

    public static ActionSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the card itself and not the parent.
        // Attaching is done by hand afterwards, so attachToParent true with a null parent fails at
        // addView.
        View view = inflater.inflate(LayoutIds.actionSummary, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ActionSummaryBinding bind(View view) {
        final int actionSummaryButton = ResourceIds.actionSummaryButton;
        final int actionRow = ResourceIds.actionRow;
        final int actionTitle = ResourceIds.actionTitle;
        final int actionSubtitle = ResourceIds.actionSubtitle;
        // Lookups go button, row, title, subtitle. The first null ends bind with a
        // NullPointerException that names that id's resource, and a child of the wrong type throws
        // ClassCastException at its cast.
        final var actionButton =
                (MaterialButton) ViewBindings.findChildViewById(view, actionSummaryButton);
        if (actionButton == null) {
            final var missingViewId = view.getResources().getResourceName(actionSummaryButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var row = (LinearLayout) ViewBindings.findChildViewById(view, actionRow);
        if (row == null) {
            final var missingViewId = view.getResources().getResourceName(actionRow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var title = (TextView) ViewBindings.findChildViewById(view, actionTitle);
        if (title == null) {
            final var missingViewId = view.getResources().getResourceName(actionTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var subtitle = (TextView) ViewBindings.findChildViewById(view, actionSubtitle);
        if (subtitle == null) {
            final var missingViewId = view.getResources().getResourceName(actionSubtitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // The root is cast to CardView last, after all four children are resolved, so a wrong root
        // type surfaces only once every id is present.
        return new ActionSummaryBinding((CardView) view, actionButton, row, title, subtitle);
    }

}
