/*
 * Binds a detail summary layout rooted at a LinearLayout to typed references for two
 * ConstraintLayout sections, a tags LinearLayout, an avatar ImageView and eight TextViews. inflate
 * builds the view and calls bind, which resolves the children in a fixed order and constructs the
 * holder. Otherwise bind throws with the resource name of the first missing id. Several fields are
 * filled from ids whose names differ from the field names, so the id constants in bind, not the
 * field names, decide which view each field refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class DetailSummaryBinding {
    /**
     * Also passed in as infoLayout, so both fields refer to the same root view.
     */
    private final LinearLayout rootView;

    public final ImageView avatarImage;
    public final ConstraintLayout bodyLayout;
    public final TextView cityText;
    public final TextView countryText;
    public final TextView emailText;
    public final ConstraintLayout headerLayout;
    public final TextView addressText;
    public final LinearLayout infoLayout;
    public final TextView nameText;
    public final TextView stateText;
    public final LinearLayout tagsLayout;
    public final TextView phoneText;
    public final TextView zipText;

    /**
     * Arguments are positional; bind passes them in this order, which differs from the field
     * declaration order above.
     */
    private DetailSummaryBinding(LinearLayout rootView, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, LinearLayout infoLayout, TextView nameText, TextView emailText, TextView phoneText, LinearLayout tagsLayout, ImageView avatarImage, TextView addressText, TextView cityText, TextView stateText, TextView zipText, TextView countryText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.tagsLayout = tagsLayout;
        this.avatarImage = avatarImage;
        this.addressText = addressText;
        this.cityText = cityText;
        this.stateText = stateText;
        this.zipText = zipText;
        this.countryText = countryText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailSummaryBinding bind(View rootView) {
        // Lookups run header, then body, then the text and image children; each must be found
        // before the next is tried.
        int id = ResourceIds.headerLayout;
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ResourceIds.bodyLayout;
            ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout != null) {
                // infoLayout is not looked up: it is the root cast to LinearLayout. A different
                // root type therefore throws ClassCastException here, after header and body were
                // found.
                LinearLayout infoLayout = (LinearLayout) rootView;
                id = ResourceIds.nameText;
                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    // emailText is resolved from ResourceIds.primaryText, the same id constant
                    // ListScreenBinding2 uses for emptyText; renaming either field does not change
                    // which view it receives.
                    id = ResourceIds.primaryText;
                    TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (emailText != null) {
                        id = ResourceIds.phoneText;
                        TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (phoneText != null) {
                            id = ResourceIds.tagsLayout;
                            LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (tagsLayout != null) {
                                // avatarImage is resolved from ResourceIds.summaryImage, not an id
                                // named after the field.
                                id = ResourceIds.summaryImage;
                                ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (avatarImage != null) {
                                    id = ResourceIds.addressText;
                                    TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (addressText != null) {
                                        // cityText is resolved from ResourceIds.secondaryText,
                                        // which ListScreenBinding2 also uses, for errorText.
                                        id = ResourceIds.secondaryText;
                                        TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (cityText != null) {
                                            id = ResourceIds.stateText;
                                            TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (stateText != null) {
                                                id = ResourceIds.zipText;
                                                TextView zipText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (zipText != null) {
                                                    id = ResourceIds.countryText;
                                                    TextView countryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (countryText != null) {
                                                        // The root is cast to LinearLayout a second time
                                                        // here; both casts yield the same object, stored as
                                                        // rootView and infoLayout.
                                                        return new DetailSummaryBinding((LinearLayout) rootView, headerLayout, bodyLayout, infoLayout, nameText, emailText, phoneText, tagsLayout, avatarImage, addressText, cityText, stateText, zipText, countryText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last lookup attempted, which is the first missing one. If nameText is
        // absent, the message names ResourceIds.nameText, and none of the later ids are queried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DetailSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view to parent only when attachToParent is true; parent
        // must then be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(StringIds.detailSummary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
