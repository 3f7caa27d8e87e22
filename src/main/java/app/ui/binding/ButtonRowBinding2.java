/*
 * Caches the views of a LinearLayout row built from the StringIds.buttonRow2 layout: two
 * MaterialButtons and two TextViews. inflate creates the tree and delegates to bind. bind searches
 * the tree by ResourceIds constants and builds an instance only when every required child is
 * present.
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

public final class ButtonRowBinding2 {
    private final LinearLayout root;

    public final MaterialButton actionButton;
    /**
     * Despite its name, this holds a MaterialButton, found under ResourceIds.buttonRowDivider.
     */
    public final MaterialButton divider;
    public final LinearLayout linearLayout;
    public final TextView negativeText;
    public final TextView positiveText;

    private ButtonRowBinding2(LinearLayout root, MaterialButton actionButton, MaterialButton divider, LinearLayout linearLayout, TextView negativeText, TextView positiveText) {
        this.root = root;
        this.actionButton = actionButton;
        this.divider = divider;
        this.linearLayout = linearLayout;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    /**
     * Checks the action button, divider, negative text and positive text in that order. The first
     * lookup that returns null stops the chain, and the exception message reports the ID held in
     * id at that moment.
     */
    public static ButtonRowBinding2 bind(View view) {
        int id = ResourceIds.buttonRowActionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.buttonRowDivider;
            MaterialButton divider = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                // A non-LinearLayout root throws ClassCastException at this point, after the two
                // buttons were found and before the texts are searched.
                LinearLayout linearLayout = (LinearLayout) view;
                id = ResourceIds.buttonRowNegativeText;
                TextView negativeText = (TextView) ViewBindings.findChildViewById(view, id);
                if (negativeText != null) {
                    id = ResourceIds.buttonRowPositiveText;
                    TextView positiveText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (positiveText != null) {
                        return new ButtonRowBinding2(linearLayout, actionButton, divider, linearLayout, negativeText, positiveText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added only on request, which lets the parent's layout
        // parameters apply without attaching twice.
        View view = inflater.inflate(StringIds.buttonRow2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
