/*
 * Holds the icon and RecyclerView of the recyclerList layout, whose root is a LinearLayout.
 * inflate builds the tree and calls bind. bind finds the icon, then the list, and builds the
 * object only if both exist; otherwise it throws with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class RecyclerListBinding {
    private final LinearLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final RecyclerView itemList;

    private RecyclerListBinding(LinearLayout rootLayout, AppCompatImageView iconImage,
            RecyclerView itemList) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.itemList = itemList;
    }

    /**
     * The list is searched only after the icon is found. If the icon is missing, id still holds
     * ResourceIds.listIcon at the throw.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id = ResourceIds.listIcon;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
                // The root is cast only after both lookups succeed, so a root that is not a
                // LinearLayout fails here with ClassCastException.
                return new RecyclerListBinding((LinearLayout) rootView, iconImage, itemList);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent without attaching, then attaches via addView; attachToParent
        // true therefore needs a non-null parent.
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
