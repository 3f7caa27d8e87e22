/*
 * Binds the children of a card layout (two buttons, an image, two guidelines and two texts) to
 * typed final fields. The only entry point is bind, which takes an already inflated root and looks
 * up each child by id in turn. It either builds the instance or throws naming the first id it
 * could not find. There is no inflate here, so the caller creates the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;

public final class DetailCardBinding {
    /**
     * Must be a CardView; bind casts rootView to it only after all seven lookups succeed, so a
     * wrong root type shows up as ClassCastException rather than a missing-view error.
     */
    private final CardView root;

    public final TextView captionText;

    public final Guideline endGuideline;

    public final ImageView iconImage;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final Guideline startGuideline;

    public final TextView titleText;

    private DetailCardBinding(
            CardView root,
            MaterialButton primaryButton,
            ImageView iconImage,
            Guideline startGuideline,
            TextView titleText,
            Guideline endGuideline,
            MaterialButton secondaryButton,
            TextView captionText
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.startGuideline = startGuideline;
        this.titleText = titleText;
        this.endGuideline = endGuideline;
        this.secondaryButton = secondaryButton;
        this.captionText = captionText;
    }

    /**
     * Lookup order decides which id the error names when several views are absent; e.g. with both
     * buttons missing, the break happens at detailPrimaryId and the secondary id is never tried.
     */
    public static DetailCardBinding bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            id = ResourceIds.detailPrimaryId;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // cardImageId, cardStartGuideId and cardEndGuideId are also looked up by
            // SummaryCardBinding2.
            id = ResourceIds.cardImageId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.cardStartGuideId;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ResourceIds.detailTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.cardEndGuideId;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ResourceIds.detailSecondaryId;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.detailCaptionId;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new DetailCardBinding((CardView) rootView, primaryButton, iconImage, startGuideline,
                    titleText, endGuideline, secondaryButton, captionText);
        }
        // id still holds the value from the failed lookup, so the NullPointerException message
        // carries that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
