/*
 * Binds the card item layout, whose root must be a CardView, to typed references for its title,
 * icon and subtitle. inflate creates the tree unattached, optionally adds it to the parent and
 * delegates to bind. bind either returns a holder with all three children or throws, naming the
 * first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.R;

public final class CardItemBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;

    private CardItemBinding(@NonNull CardView rootView, @NonNull TextView titleText,
                            @NonNull ImageView iconImage, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent only shapes the layout parameters, because inflation never attaches. A true
     * attachToParent adds the root afterwards and fails at addView if parent is null.
     */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run title, icon, subtitle. The root is cast to CardView only after all three
     * succeed, so a missing child is reported before a root of the wrong type. Example: with no
     * icon, the break leaves id at card_item_icon_image and the message names it.
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.card_item_title_text;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_item_icon_image;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.card_item_subtitle_text;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new CardItemBinding((CardView) rootView, titleText, iconImage, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
