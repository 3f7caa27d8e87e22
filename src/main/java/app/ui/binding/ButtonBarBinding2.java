/*
 * Holds typed references to the views of a button-bar layout whose root is a LinearLayout
 * containing two MaterialButtons and two TextViews. inflate builds the tree from the
 * StringIds.buttonBar2 layout and hands it to bind. bind can also wrap a view that was inflated
 * elsewhere. It finds each child by its ResourceIds constant and returns a new instance that only
 * caches the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ButtonBarBinding2 {
    /**
     * Same object as linearLayout, because both come from the single cast of the bound view.
     */
    private final LinearLayout root;

    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final LinearLayout linearLayout;
    public final TextView negativeTextView;
    public final TextView positiveTextView;

    private ButtonBarBinding2(LinearLayout root, MaterialButton negativeButton, MaterialButton positiveButton, LinearLayout linearLayout, TextView negativeTextView, TextView positiveTextView) {
        this.root = root;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.linearLayout = linearLayout;
        this.negativeTextView = negativeTextView;
        this.positiveTextView = positiveTextView;
    }

    /**
     * Looks up the children in a fixed order: negative button, positive button, negative text,
     * positive text. id always holds the ID currently being searched, so the first null falls
     * through to the throw with that ID. For example, if only the negative text is absent, the
     * message names ResourceIds.buttonBarNegativeText.
     */
    public static ButtonBarBinding2 bind(View view) {
        int id = ResourceIds.buttonBarNegativeButton;
        MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (negativeButton != null) {
            id = ResourceIds.buttonBarPositiveButton;
            MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (positiveButton != null) {
                // The root cast sits between the button and text lookups. A root that is not a
                // LinearLayout fails here with a ClassCastException rather than the missing-view
                // exception.
                LinearLayout linearLayout = (LinearLayout) view;
                id = ResourceIds.buttonBarNegativeText;
                TextView negativeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (negativeTextView != null) {
                    id = ResourceIds.buttonBarPositiveText;
                    TextView positiveTextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (positiveTextView != null) {
                        return new ButtonBarBinding2(linearLayout, negativeButton, positiveButton, linearLayout, negativeTextView, positiveTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout parameters. Attaching
        // happens by hand below, so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(StringIds.buttonBar2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
