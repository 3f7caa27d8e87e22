/*
 * Binds an order row's icon, thumbnail, title, price and two buttons to typed fields, and also
 * exposes the root as itemLayout. inflate builds the tree from LayoutIds.orderItem and calls bind.
 * bind looks up each child in a fixed order and either returns a complete instance or throws
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class OrderItemBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView leadingIcon;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final TextView priceText;

    public final TextView titleText;

    /**
     * The same object as root: bind casts rootView once for this field and again in the
     * constructor call.
     */
    public final ConstraintLayout itemLayout;

    public final ImageView thumbnailImage;

    private OrderItemBinding(
            ConstraintLayout root,
            AppCompatImageView leadingIcon,
            ConstraintLayout itemLayout,
            ImageView thumbnailImage,
            TextView titleText,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            TextView priceText
    ) {
        this.root = root;
        this.leadingIcon = leadingIcon;
        this.itemLayout = itemLayout;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.priceText = priceText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static OrderItemBinding bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            id = ResourceIds.orderLeadingIconId;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            // This cast sits after the first lookup. A root of the wrong type therefore throws
            // ClassCastException only when the leading icon was found; if that icon is missing,
            // the missing-view error is raised first.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = ResourceIds.orderThumbnailId;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.orderTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.orderPrimaryButtonId;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.orderSecondaryButtonId;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.orderPriceId;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Reached only when all six child lookups succeeded; rootView is passed as both root
            // and itemLayout.
            return new OrderItemBinding((ConstraintLayout) rootView, leadingIcon, itemLayout, thumbnailImage,
                    titleText, primaryButton, secondaryButton, priceText);
        }
        // The message is built from the id of the lookup that failed; e.g. a missing price view
        // leaves id at orderPriceId.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, so the returned root is the row itself; when attachToParent is
     * true the row is then added to parent, which must be non-null in that case.
     */
    public static OrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.orderItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
