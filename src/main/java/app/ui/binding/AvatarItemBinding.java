/*
 * Binds the avatar item layout, rooted at a ConstraintLayout. inflate builds it from
 * LayoutIds.avatarItem, and bind resolves the icon, avatar image, name and description by id into
 * final fields. The root is stored twice, as the private root and as the public content field, so
 * callers reach the root through content. A missing child stops bind with a NullPointerException
 * that names the absent id's resource.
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

public final class AvatarItemBinding {
    private final ConstraintLayout root;

    public final ImageView icon;

    /**
     * Holds the same object as root, because bind passes the root ConstraintLayout for both
     * parameters.
     */
    public final ConstraintLayout content;

    public final ImageView avatar;

    public final TextView name;

    public final TextView description;

    private AvatarItemBinding(ConstraintLayout root, ImageView icon, ConstraintLayout content,
            ImageView avatar, TextView name, TextView description) {
        this.root = root;
        this.icon = icon;
        this.content = content;
        this.avatar = avatar;
        this.name = name;
        this.description = description;
    }

    public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the item itself for bind. The optional addView
        // afterwards needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds.avatarItem, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static AvatarItemBinding bind(View view) {
        final int avatarIcon = ResourceIds.avatarIcon;
        final int avatarImage = ResourceIds.avatarImage;
        final int avatarName = ResourceIds.avatarName;
        final int avatarDescription = ResourceIds.avatarDescription;
        final var icon = (ImageView) ViewBindings.findChildViewById(view, avatarIcon);
        if (icon == null) {
            final var missingViewId = view.getResources().getResourceName(avatarIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root is cast after the icon lookup but before the other three, so a root that is not
        // a ConstraintLayout throws ClassCastException only when the icon was found.
        final var container = (ConstraintLayout) view;

        final var avatar = (ImageView) ViewBindings.findChildViewById(view, avatarImage);
        if (avatar == null) {
            final var missingViewId = view.getResources().getResourceName(avatarImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var name = (TextView) ViewBindings.findChildViewById(view, avatarName);
        if (name == null) {
            final var missingViewId = view.getResources().getResourceName(avatarName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var description = (TextView) ViewBindings.findChildViewById(view, avatarDescription);
        if (description == null) {
            final var missingViewId = view.getResources().getResourceName(avatarDescription);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // container fills both the first (root) and third (content) parameter slots.
        return new AvatarItemBinding(container, icon, container, avatar, name, description);
    }

}
