/*
 * Wraps an inflated image-and-text card, resolving its title, description, two buttons, main and
 * badge images and both guidelines into final fields. Only bind is offered, so the caller must
 * supply a view tree built elsewhere. bind checks the eight ids in turn and throws a
 * NullPointerException naming the first missing one; only when all succeed is the private
 * constructor called. The class has no getRoot, so the public cardLayout field is how callers
 * reach the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ImageTextCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ImageView badgeImage;

    private ImageTextCardBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView titleText,
        @NonNull ImageView mainImage,
        @NonNull Guideline startGuide,
        @NonNull Guideline endGuide,
        @NonNull ConstraintLayout cardLayout,
        @NonNull TextView descriptionText,
        @NonNull Button primaryButton,
        @NonNull Button secondaryButton,
        @NonNull ImageView badgeImage
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.mainImage = mainImage;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.cardLayout = cardLayout;
        this.descriptionText = descriptionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public static ImageTextCardBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.card_title;
        // The lookup walks the root's descendants but skips the root, so an id placed on the root
        // itself would be reported as missing here.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.main_image;
        ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (mainImage == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.card_start_guideline;
        // Guidelines are views inside the ConstraintLayout tree, so they are found like any other
        // child. A view with this id but of another class fails the cast.
        Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (startGuide == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.card_end_guideline;
        Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (endGuide == null) {
            throw missingId(rootView, id);
        }

        // This is a cast of the root rather than a lookup. If the root is not a ConstraintLayout,
        // it throws ClassCastException, but only after the four lookups above have passed.
        ConstraintLayout cardLayout = (ConstraintLayout) rootView;

        id = ResourceIds.card_description;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.primary_button;
        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.secondary_button;
        Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.badge_image;
        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            throw missingId(rootView, id);
        }

        // rootView and cardLayout receive the same object, so either reference reaches the card
        // root.
        return new ImageTextCardBinding(
            (ConstraintLayout) rootView,
            titleText,
            mainImage,
            startGuide,
            endGuide,
            cardLayout,
            descriptionText,
            primaryButton,
            secondaryButton,
            badgeImage
        );
    }

    /**
     * Returned for the caller to throw. getResourceName resolves id against rootView's resources
     * to build a readable message.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
