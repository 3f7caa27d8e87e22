/*
 * Binds a card layout rooted at a CardView to typed references for two ImageViews, four TextViews
 * and an action LinearLayout. inflate produces the view and hands it to bind. bind looks up the
 * seven children one by one and either builds the holder or throws naming the first absent id. The
 * CardView root is stored twice, as the private rootView and as the public cardLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding5 {
    private final CardView rootView;

    public final CardView cardLayout;
    public final TextView captionText;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final ImageView badgeIcon;
    public final TextView detailText;
    public final TextView valueText;
    public final LinearLayout actionLayout;

    /**
     * Parameter order differs from the field declaration order, and arguments are positional; bind
     * must follow this signature, for example captionText sixth, after valueText, where a swap of
     * two same-typed views would still compile.
     */
    private CardItemBinding5(CardView rootView, ImageView thumbnail, TextView titleText, ImageView badgeIcon, TextView detailText, TextView valueText, TextView captionText, LinearLayout actionLayout, CardView cardLayout) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.badgeIcon = badgeIcon;
        this.detailText = detailText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.actionLayout = actionLayout;
        this.cardLayout = cardLayout;
    }

    /**
     * Each lookup is nested inside the previous null check, so lookups stop at the first absent
     * view and later ids are never queried.
     */
    public static CardItemBinding5 bind(View rootView) {
        int id = ResourceIds.thumbnail;
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thumbnail != null) {
            id = ResourceIds.cardTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.badgeIcon;
                ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badgeIcon != null) {
                    id = ResourceIds.detailText;
                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (detailText != null) {
                        id = ResourceIds.valueText;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = ResourceIds.captionText;
                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = ResourceIds.actionLayout;
                                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (actionLayout != null) {
                                    // The root is cast to CardView only here, after all seven
                                    // children are found, so a root of the wrong type surfaces as
                                    // ClassCastException rather than as the missing-view
                                    // exception.
                                    return new CardItemBinding5((CardView) rootView, thumbnail, titleText, badgeIcon, detailText, valueText, captionText, actionLayout, (CardView) rootView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds that lookup's id, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardItemBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view; attachToParent then adds it explicitly.
        View root = inflater.inflate(StringIds.cardItemCombo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
