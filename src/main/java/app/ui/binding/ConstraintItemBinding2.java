/*
 * Binds a ConstraintLayout item from the StringIds.constraintItem2 layout holding three TextViews
 * and one ImageView. The constructor also copies those references into a second set of public
 * fields, so callers can read the same views under other names. inflate creates the view tree and
 * calls bind, which finds the children by ResourceIds constants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ConstraintItemBinding2 {
    private final ConstraintLayout root;

    public final TextView optional;
    public final TextView description;
    public final ImageView primaryImage;
    public final TextView limitLabel;
    /**
     * Holds the bound root ConstraintLayout, the very object returned by getRoot, not an image
     * view.
     */
    public final ConstraintLayout secondaryImage;
    /** Names the past-order payment row reads (type icon, type name, amount, card number): same views as above. */
    public final ImageView icon;
    public final TextView badgeText;
    public final TextView titleText;
    public final TextView paymentCardNumber;

    private ConstraintItemBinding2(ConstraintLayout root, TextView optional, TextView description, ImageView primaryImage, TextView limitLabel, ConstraintLayout secondaryImage) {
        this.root = root;
        this.optional = optional;
        this.description = description;
        this.primaryImage = primaryImage;
        this.limitLabel = limitLabel;
        this.secondaryImage = secondaryImage;
        // Alias mapping: icon is primaryImage, badgeText is description, titleText is limitLabel,
        // paymentCardNumber is optional. Changing either side of a pair changes the same view.
        this.icon = primaryImage;
        this.badgeText = description;
        this.titleText = limitLabel;
        this.paymentCardNumber = optional;
    }

    /**
     * Resolves optional, description, image and limit label in that order. id tracks the current
     * lookup, so when, for example, the image is absent, the exception names ResourceIds.itemImage
     * and the limit label is never searched.
     */
    public static ConstraintItemBinding2 bind(View view) {
        int id = ResourceIds.itemOptional;
        TextView optional = (TextView) ViewBindings.findChildViewById(view, id);
        if (optional != null) {
            id = ResourceIds.itemDescription;
            TextView description = (TextView) ViewBindings.findChildViewById(view, id);
            if (description != null) {
                id = ResourceIds.itemImage;
                ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (primaryImage != null) {
                    id = ResourceIds.itemLimitLabel;
                    TextView limitLabel = (TextView) ViewBindings.findChildViewById(view, id);
                    if (limitLabel != null) {
                        // Cast only after all four children are found. A root of another type
                        // throws ClassCastException here.
                        ConstraintLayout secondaryImage = (ConstraintLayout) view;
                        return new ConstraintItemBinding2(secondaryImage, optional, description, primaryImage, limitLabel, secondaryImage);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ConstraintItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false defers attaching, so the addView call below is the only attach.
        View view = inflater.inflate(StringIds.constraintItem2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
