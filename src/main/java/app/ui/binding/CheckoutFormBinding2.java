/*
 * Binds the views of the checkout form layout to typed public fields, so callers can reach them
 * without their own lookups. inflate builds the view tree from LayoutIds.checkoutFormFields and
 * hands its root to bind. bind looks up each required child by id in a fixed order and either
 * returns a fully populated instance or throws naming the first id it could not find. Every field
 * is final and set only by the private constructor, which bind alone calls. The root is also
 * exposed as footerLayout, so both refer to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredPhoneField;
import com.cynolix.view.RequiredStringField;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CheckoutFormBinding2 {
    /**
     * The inflated or bound top-level view; it must be a ConstraintLayout, and bind casts rootView
     * to that type only after every child lookup has succeeded.
     */
    private final ConstraintLayout root;

    public final TextView captionText;

    public final RequiredPhoneField phoneNumberField;

    public final LinearLayout contentLayout;

    public final TextView footerText;

    public final TextView sectionTitle;

    public final SmoothNestedScrollView scrollContent;

    public final RequiredStringField emailField;

    public final AppCompatImageView leadingIcon;

    public final TextView extrasText;

    public final LinearLayout detailLayout;

    public final LinearLayout extrasLayout;

    public final RequiredStringField nameField;

    public final TextView labelText;

    public final AppCompatImageView trailingIcon;

    public final MaterialButton primaryButton;

    public final TextView subtitleText;

    /**
     * Holds the same object as root, because bind passes rootView for both arguments; it is not
     * looked up as a separate child.
     */
    public final ConstraintLayout footerLayout;

    public final RequiredStringField phoneField;

    public final Toolbar toolbar;

    public final ImageView iconImage;

    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which passes a non-null view of the matching type
     * for each argument.
     */
    private CheckoutFormBinding2(
            ConstraintLayout root,
            TextView titleText,
            LinearLayout contentLayout,
            ImageView iconImage,
            MaterialButton primaryButton,
            AppCompatImageView leadingIcon,
            TextView subtitleText,
            RequiredStringField nameField,
            LinearLayout detailLayout,
            TextView labelText,
            RequiredStringField phoneField,
            ConstraintLayout footerLayout,
            TextView footerText,
            LinearLayout extrasLayout,
            TextView extrasText,
            AppCompatImageView trailingIcon,
            RequiredStringField emailField,
            SmoothNestedScrollView scrollContent,
            TextView sectionTitle,
            RequiredPhoneField phoneNumberField,
            TextView captionText,
            Toolbar toolbar
    ) {
        this.root = root;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.leadingIcon = leadingIcon;
        this.subtitleText = subtitleText;
        this.nameField = nameField;
        this.detailLayout = detailLayout;
        this.labelText = labelText;
        this.phoneField = phoneField;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.extrasLayout = extrasLayout;
        this.extrasText = extrasText;
        this.trailingIcon = trailingIcon;
        this.emailField = emailField;
        this.scrollContent = scrollContent;
        this.sectionTitle = sectionTitle;
        this.phoneNumberField = phoneNumberField;
        this.captionText = captionText;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView is the root of a checkout form tree. Each lookup returns null when no
     * view with that id is found beneath rootView. The generic result is checked against the
     * declared type on assignment, so a view of another type raises ClassCastException instead of
     * the missing-view error.
     */
    public static CheckoutFormBinding2 bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the missing
        // view; e.g. with the title and content found but no leading image, id is
        // ResourceIds.leadingImageId at the break.
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            id = ResourceIds.checkoutTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.checkoutContentId;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // ProfileScreenBinding looks up this same id for its back image.
            id = ResourceIds.leadingImageId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.checkoutPrimaryId;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.checkoutLeadingIconId;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ResourceIds.checkoutSubtitleId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.checkoutNameId;
            RequiredStringField nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = ResourceIds.checkoutDetailId;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ResourceIds.checkoutLabelId;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.checkoutPhoneId;
            RequiredStringField phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = ResourceIds.checkoutFooterTextId;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.checkoutExtrasId;
            LinearLayout extrasLayout = ViewBindings.findChildViewById(rootView, id);
            if (extrasLayout == null) {
                break missingId;
            }

            id = ResourceIds.checkoutExtrasTextId;
            TextView extrasText = ViewBindings.findChildViewById(rootView, id);
            if (extrasText == null) {
                break missingId;
            }

            id = ResourceIds.checkoutTrailingIconId;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ResourceIds.checkoutEmailId;
            RequiredStringField emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            // ProfileScreenBinding also uses scrollContentId, binding it to its own scroll view.
            id = ResourceIds.scrollContentId;
            SmoothNestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = ResourceIds.checkoutSectionTitleId;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = ResourceIds.checkoutPhoneNumberId;
            RequiredPhoneField phoneNumberField = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberField == null) {
                break missingId;
            }

            id = ResourceIds.checkoutCaptionId;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.toolbarId;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded. The root cast happens here, so a
            // root of the wrong type fails with ClassCastException only after all children were
            // found. rootView is passed twice, as root and as footerLayout.
            return new CheckoutFormBinding2((ConstraintLayout) rootView, titleText, contentLayout, iconImage,
                    primaryButton, leadingIcon, subtitleText, nameField, detailLayout, labelText, phoneField,
                    (ConstraintLayout) rootView, footerText, extrasLayout, extrasText, trailingIcon, emailField,
                    scrollContent, sectionTitle, phoneNumberField, captionText, toolbar);
        }
        // getResourceName turns the id into its package:type/entry name for the message; the error
        // is thrown as NullPointerException, so a caller handling a missing view must catch that
        // type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and false, so the root gets no layout params from a parent and
     * stays detached until the caller adds it somewhere.
     */
    public static CheckoutFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
     * then called on it.
     */
    public static CheckoutFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, and it returns the inflated root itself rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(LayoutIds.checkoutFormFields, parent, false);
        // Attaching by hand after inflation keeps the return value pointing at the form's root;
        // attaching through inflate would have returned the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so when a view is missing the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }
}
