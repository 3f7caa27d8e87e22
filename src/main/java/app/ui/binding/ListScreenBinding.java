/*
 * Wraps an already inflated list screen view, whose root must be a ConstraintLayout, in typed
 * references to its header, list, two cards with their texts and buttons, banner, icons and
 * footer. It offers only bind, so the caller must first obtain the view some other way. bind
 * searches sixteen children in a fixed order and stops with a NullPointerException naming the
 * first absent one. Otherwise it passes all the references to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ListScreenBinding {
    /**
     * Kept private with no accessor in this class, so outside code reaches the root through
     * contentLayout, which is the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView headerImage;
    /**
     * Bound as found. This class sets no adapter or layout manager on it, so the caller must
     * attach them before any items show.
     */
    @NonNull
    public final RecyclerView itemList;
    /**
     * bind finds nameText and the other fields by id starting from the root, not from inside this
     * card.
     */
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final MaterialButton cartButton;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView footerText;
    /**
     * The root itself, cast in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Argument order must match bind's call exactly. Many parameters share the TextView, ImageView
     * or MaterialButton types, so a swap would compile and bind the wrong views.
     */
    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImage,
                              @NonNull RecyclerView itemList, @NonNull CardView firstCard,
                              @NonNull TextView nameText, @NonNull TextView descriptionText,
                              @NonNull MaterialButton actionButton, @NonNull CardView secondCard,
                              @NonNull TextView titleText, @NonNull TextView priceText,
                              @NonNull TextView ratingText, @NonNull MaterialButton cartButton,
                              @NonNull ImageView bannerImage, @NonNull TextView captionText,
                              @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
                              @NonNull TextView footerText, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.itemList = itemList;
        this.firstCard = firstCard;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.secondCard = secondCard;
        this.titleText = titleText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.cartButton = cartButton;
        this.bannerImage = bannerImage;
        this.captionText = captionText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
    }

    /**
     * Each lookup stores its id first, so the final throw names the absent view. Example: if the
     * header image, list and first card are present but name_text is not, id holds R.id.name_text
     * at the break and the message ends with that id's full resource name.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.header_image;
            ImageView headerImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.first_card;
            CardView firstCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.action_button;
            MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.second_card;
            CardView secondCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.list_screen_title_text;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.list_screen_price_text;
            TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView ratingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.cart_button;
            MaterialButton cartButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }

            id = R.id.banner_image;
            ImageView bannerImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.list_screen_caption_text;
            TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.list_screen_footer_text;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // This cast comes after all sixteen lookups. A missing child is therefore always
            // reported before a root of the wrong type, which would then throw ClassCastException
            // here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root is cast a second time for the private field, so rootView and contentLayout
            // end up as the same object.
            return new ListScreenBinding((ConstraintLayout) rootView, headerImage, itemList, firstCard,
                    nameText, descriptionText, actionButton, secondCard, titleText, priceText, ratingText,
                    cartButton, bannerImage, captionText, leftIcon, rightIcon, footerText, contentLayout);
        }
        // Reached only through a break. getResourceName converts the id into its
        // package:type/entry form, so the message shows a readable name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
