/*
 * Binds a summary card's hero image, two guidelines, three texts and an action button to typed
 * fields. The only entry point is bind, which takes an already inflated root and looks up each
 * child by id in a fixed order. It either returns a complete instance or throws naming the first
 * id it could not find.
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

public final class SummaryCardBinding2 {
    /**
     * bind casts rootView to CardView only after all seven lookups succeed, so a wrong root type
     * surfaces as ClassCastException, not as a missing-view error.
     */
    private final CardView root;

    public final MaterialButton actionButton;

    public final Guideline endGuideline;

    public final ImageView heroImage;

    public final TextView detailText;

    public final TextView subtitleText;

    public final Guideline startGuideline;

    public final TextView titleText;

    private SummaryCardBinding2(
            CardView root,
            ImageView heroImage,
            Guideline startGuideline,
            Guideline endGuideline,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            MaterialButton actionButton
    ) {
        this.root = root;
        this.heroImage = heroImage;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionButton = actionButton;
    }

    public static SummaryCardBinding2 bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            // cardImageId and both guideline ids are shared with DetailCardBinding, which looks
            // them up for its own image and guidelines.
            id = ResourceIds.cardImageId;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = ResourceIds.cardStartGuideId;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ResourceIds.cardEndGuideId;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ResourceIds.summaryTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.summarySubtitleId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.summaryDetailId;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.summaryActionId;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new SummaryCardBinding2((CardView) rootView, heroImage, startGuideline, endGuideline,
                    titleText, subtitleText, detailText, actionButton);
        }
        // e.g. when the image and guidelines are found but no title view exists, id is
        // summaryTitleId and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
