/*
 * Wraps the action card layout, whose root is a CardView, and holds typed references to its action
 * button, row, title, subtitle and more button. inflate builds the view from LayoutIds.actionCard
 * and passes it to bind. bind finds each child by its ResourceIds id and stops at the first one
 * that is absent. Callers either inflate a new card or call bind on a view they already hold. Both
 * paths return a binding whose fields are set once and never reassigned.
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

public final class ActionCardBinding {
    /**
     * The same view object that bind received, cast to CardView only when the constructor call is
     * built.
     */
    private final CardView root;

    public final MaterialButton actionButton;

    public final LinearLayout row;

    public final TextView title;

    public final TextView subtitle;

    public final MaterialButton moreButton;

    private ActionCardBinding(CardView root, MaterialButton actionButton, LinearLayout row,
            TextView title, TextView subtitle, MaterialButton moreButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.row = row;
        this.title = title;
        this.subtitle = subtitle;
        this.moreButton = moreButton;
    }

    public CardView getRoot() {
        return this.root;
    }

    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated layout itself rather than the
        // parent, which bind needs as its root, while the parent still supplies layout parameters.
        // Attaching happens separately below, so passing true with a null parent throws a
        // NullPointerException at addView.
        View view = inflater.inflate(LayoutIds.actionCard, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ActionCardBinding bind(View view) {
        final int actionCardButton = ResourceIds.actionCardButton;
        final int actionRow = ResourceIds.actionRow;
        final int actionTitle = ResourceIds.actionTitle;
        final int actionSubtitle = ResourceIds.actionSubtitle;
        final int actionCardMore = ResourceIds.actionCardMore;
        // Each lookup yields null when no child carries the id, and the cast throws
        // ClassCastException if the child has another type. The checks run in this order, so only
        // the first absent view of the five is reported.
        final var actionButton = (MaterialButton) ViewBindings.findChildViewById(view, actionCardButton);
        if (actionButton == null) {
            // getResourceName returns the id in package:type/entry form, so the message is
            // "Missing required view with ID: " followed by a name such as one ending in ":id/"
            // plus the entry.
            final var missingViewId = view.getResources().getResourceName(actionCardButton);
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

        final var moreButton = (MaterialButton) ViewBindings.findChildViewById(view, actionCardMore);
        if (moreButton == null) {
            final var missingViewId = view.getResources().getResourceName(actionCardMore);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // The root is cast only after all five children are found, so a root that is not a
        // CardView fails here with ClassCastException rather than with a missing-view message.
        return new ActionCardBinding((CardView) view, actionButton, row, title, subtitle,
                moreButton);
    }

}
