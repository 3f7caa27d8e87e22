/*
 * Binds a ConstraintLayout form from the StringIds.toolbarForm layout with two TextViews, a
 * MaterialButton, an OptionalStringField input and a Toolbar. inflate passes no parent to
 * inflateWithParent. inflateWithParent inflates the layout and calls bind, which resolves all five
 * children before casting the root and building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.OptionalStringField;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ToolbarFormBinding {
    private final ConstraintLayout root;

    public final TextView description;
    public final MaterialButton navigationButton;
    /**
     * Custom input view found under ResourceIds.formTitleTextInput. bind returns it as-is, with no
     * further setup.
     */
    public final OptionalStringField titleTextInput;
    public final TextView title;
    public final Toolbar toolbar;

    private ToolbarFormBinding(ConstraintLayout root, TextView description, MaterialButton navigationButton, OptionalStringField titleTextInput, TextView title, Toolbar toolbar) {
        this.root = root;
        this.description = description;
        this.navigationButton = navigationButton;
        this.titleTextInput = titleTextInput;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Searches for the description, navigation button, title input, title and toolbar in that
     * order. The first null ends the chain, and the message reports that step's ID. For example,
     * if only the title input is absent, the title and toolbar are never searched and
     * ResourceIds.formTitleTextInput is named.
     */
    public static ToolbarFormBinding bind(View view) {
        int id = ResourceIds.formDescription;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = ResourceIds.formNavigationButton;
            MaterialButton navigationButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (navigationButton != null) {
                id = ResourceIds.formTitleTextInput;
                OptionalStringField titleTextInput = (OptionalStringField) ViewBindings.findChildViewById(view, id);
                if (titleTextInput != null) {
                    id = ResourceIds.formTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // ResourceIds.toolbar is shared with ProductDetailBinding2, so both
                        // layouts expose their Toolbar under one ID.
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The root must be a ConstraintLayout, or this cast throws after all
                            // five lookups succeed.
                            return new ToolbarFormBinding((ConstraintLayout) view, description, navigationButton, titleTextInput, title, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflateWithParent with a null parent and no attaching.
        return inflateWithParent(inflater, null, false);
    }

    public static ToolbarFormBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the view detached until addView runs, and that runs only when
        // attachToParent is true.
        View view = inflater.inflate(StringIds.toolbarForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
