/*
 * Binds a content layout rooted at a FrameLayout to typed references for two images, the title,
 * subtitle and footer texts, two MaterialButtons, and an included bar wrapped in its own
 * FrameBinding. inflate creates the view and calls bind. bind checks each child in order and
 * builds the holder, or throws with the resource name of the first missing id. The included bar is
 * the only child bound through another binding class rather than cast directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class FrameContentBinding {
    /**
     * Same object as container, because bind passes the root cast twice.
     */
    private final FrameLayout rootView;

    public final FrameLayout container;
    public final AppCompatImageView iconImage;
    public final ImageView logoImage;
    public final MaterialButton primaryButton;
    public final TextView titleText;
    public final MaterialButton secondaryButton;
    public final TextView footerText;
    public final TextView subtitleText;
    /**
     * Built by FrameBinding.bind from the view found under ResourceIds.bottomBar, not a direct
     * view reference.
     */
    public final FrameBinding includedBar;

    private FrameContentBinding(FrameLayout rootView, AppCompatImageView iconImage, ImageView logoImage, TextView titleText, TextView subtitleText, MaterialButton primaryButton, FrameBinding includedBar, MaterialButton secondaryButton, FrameLayout container, TextView footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.includedBar = includedBar;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.footerText = footerText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups follow the order of the nested checks below; the first null ends them and jumps to
     * the throw.
     */
    public static FrameContentBinding bind(View rootView) {
        int id = ResourceIds.iconImage;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage != null) {
                id = ResourceIds.contentTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.contentSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResourceIds.contentPrimaryButton;
                        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            id = ResourceIds.bottomBar;
                            // Fetched as a plain View because it is handed to FrameBinding.bind
                            // rather than cast; only its presence is checked at this level.
                            View includedView = ViewBindings.findChildViewById(rootView, id);
                            if (includedView != null) {
                                // No try surrounds this call, so any exception from
                                // FrameBinding.bind propagates out of this bind before the
                                // remaining ids are checked.
                                FrameBinding includedBar = FrameBinding.bind(includedView);
                                id = ResourceIds.contentSecondaryButton;
                                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (secondaryButton != null) {
                                    // The root is cast here only after seven lookups succeed, so a
                                    // root that is not a FrameLayout shows up as
                                    // ClassCastException only once those children exist.
                                    FrameLayout container = (FrameLayout) rootView;
                                    id = ResourceIds.footerText;
                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footerText != null) {
                                        return new FrameContentBinding(container, iconImage, logoImage, titleText, subtitleText, primaryButton, includedBar, secondaryButton, (FrameLayout) rootView, footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If every view but footerText is found, for example, id is ResourceIds.footerText and its
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FrameContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so parent only supplies layout params; addView below
        // attaches the view when requested, and parent must then be non-null.
        View root = inflater.inflate(StringIds.frameContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
