/*
 * Binds the image label layout, rooted at a ConstraintLayout. inflate builds it from
 * LayoutIds.imageLabel, and bind resolves a label, an icon and a value by id into final fields.
 * The root is returned by getRoot and is also exposed as content. The first absent id stops bind
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ImageLabelBinding {
    private final ConstraintLayout root;

    public final TextView label;

    public final ImageView icon;

    /**
     * The same root ConstraintLayout that getRoot returns.
     */
    public final ConstraintLayout content;

    public final TextView value;

    private ImageLabelBinding(ConstraintLayout root, TextView label, ImageView icon,
            ConstraintLayout content, TextView value) {
        this.root = root;
        this.label = label;
        this.icon = icon;
        this.content = content;
        this.value = value;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ImageLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout itself for bind. attachToParent true then needs a
        // non-null parent for addView.
        View view = inflater.inflate(LayoutIds.imageLabel, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ImageLabelBinding bind(View view) {
        final int imageLabelLabel = ResourceIds.imageLabelLabel;
        final int imageLabelIcon = ResourceIds.imageLabelIcon;
        final int imageLabelValue = ResourceIds.imageLabelValue;
        // Lookups go label, icon, value. A child of another type throws ClassCastException at its
        // cast, before any later id is checked.
        final var label = (TextView) ViewBindings.findChildViewById(view, imageLabelLabel);
        if (label == null) {
            final var missingViewId = view.getResources().getResourceName(imageLabelLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var icon = (ImageView) ViewBindings.findChildViewById(view, imageLabelIcon);
        if (icon == null) {
            final var missingViewId = view.getResources().getResourceName(imageLabelIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root is cast after label and icon are found, so a root that is not a
        // ConstraintLayout fails only once both exist.
        final var container = (ConstraintLayout) view;

        final var value = (TextView) ViewBindings.findChildViewById(view, imageLabelValue);
        if (value == null) {
            final var missingViewId = view.getResources().getResourceName(imageLabelValue);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // container fills both the root and content slots, the first and fourth arguments.
        return new ImageLabelBinding(container, label, icon, container, value);
    }

}
