/*
 * Binds the icon footer layout, rooted at a ConstraintLayout. inflate builds it from
 * LayoutIds.iconFooter, and bind resolves an icon, a footer ConstraintLayout and a label by id
 * into final fields. The root is stored as both root and content, so callers reach it through
 * content. The first absent id stops bind with a NullPointerException naming it.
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

public final class IconFooterBinding {
    private final ConstraintLayout root;

    public final ImageView icon;

    /**
     * The same object as root, because bind passes the root ConstraintLayout twice.
     */
    public final ConstraintLayout content;

    /**
     * A nested ConstraintLayout child, separate from the root, found by iconFooterFooter.
     */
    public final ConstraintLayout footer;

    public final TextView label;

    private IconFooterBinding(ConstraintLayout root, ImageView icon, ConstraintLayout content,
            ConstraintLayout footer, TextView label) {
        this.root = root;
        this.icon = icon;
        this.content = content;
        this.footer = footer;
        this.label = label;
    }

    public static IconFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout itself for bind. A non-null parent is needed when
        // attachToParent is true.
        View view = inflater.inflate(LayoutIds.iconFooter, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static IconFooterBinding bind(View view) {
        final int iconFooterIcon = ResourceIds.iconFooterIcon;
        final int iconFooterFooter = ResourceIds.iconFooterFooter;
        final int iconFooterLabel = ResourceIds.iconFooterLabel;
        final var icon = (ImageView) ViewBindings.findChildViewById(view, iconFooterIcon);
        if (icon == null) {
            final var missingViewId = view.getResources().getResourceName(iconFooterIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root is cast after the icon is found, so a wrong root type shows up only when the
        // icon exists.
        final var container = (ConstraintLayout) view;

        final var footer = (ConstraintLayout) ViewBindings.findChildViewById(view, iconFooterFooter);
        if (footer == null) {
            final var missingViewId = view.getResources().getResourceName(iconFooterFooter);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var label = (TextView) ViewBindings.findChildViewById(view, iconFooterLabel);
        if (label == null) {
            final var missingViewId = view.getResources().getResourceName(iconFooterLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // container is passed in the first (root) and third (content) slots.
        return new IconFooterBinding(container, icon, container, footer, label);
    }

}
