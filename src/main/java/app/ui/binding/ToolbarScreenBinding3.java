/*
 * Inflates or wraps a toolbar screen holding a header container, a nested header binding, title,
 * subtitle, logo, caption, divider, scroll view, action button, barrier, footer and two
 * guidelines. inflate builds the tree detached, attaches it on request and hands the root to bind.
 * bind resolves each child by id in a fixed order and throws at the first missing one, naming it.
 * It also wraps the header view in a FrameBinding and casts the root to get contentLayout. The
 * constructor also sets three extra names that refer to views it already holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ToolbarScreenBinding3 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline topGuide;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final FrameBinding header;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final View divider;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final Toolbar toolbar;
    /** Names the deep-link product-group screen reads (same views as above). */
    public final ImageView productGroupImage;
    public final TextView productGroupAvailability;
    public final View productGroupSlotSeparator;

    private ToolbarScreenBinding3(
        @NonNull ConstraintLayout rootView,
        @NonNull Guideline topGuide,
        @NonNull LinearLayout headerContainer,
        @NonNull FrameBinding header,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ImageView logoImage,
        @NonNull TextView captionText,
        @NonNull View divider,
        @NonNull ScrollView scrollView,
        @NonNull MaterialButton actionButton,
        @NonNull Barrier barrier,
        @NonNull LinearLayout footerContainer,
        @NonNull Guideline bottomGuide,
        @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.topGuide = topGuide;
        this.headerContainer = headerContainer;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.captionText = captionText;
        this.divider = divider;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.footerContainer = footerContainer;
        this.bottomGuide = bottomGuide;
        this.toolbar = toolbar;
        // The aliases share objects with existing fields: productGroupImage is logoImage,
        // productGroupAvailability is titleText and productGroupSlotSeparator is divider. Writing
        // through one name changes what the other shows.
        this.productGroupImage = logoImage;
        this.productGroupAvailability = titleText;
        this.productGroupSlotSeparator = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Detached, parentless inflation: the root's layout_ attributes have no parent to produce
        // layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarScreenBinding3 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // False here makes inflate return the screen root rather than parent, which is what bind
        // must receive.
        View root = inflater.inflate(LayoutIds.toolbar_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding3 bind(@NonNull View rootView) {
        int id;
        // topGuide is found by the start_guideline id, and bottomGuide further down by
        // end_guideline. These are the same ids OptionsScreenBinding uses for its startGuide and
        // endGuide.
        id = ResourceIds.start_guideline;
        Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (topGuide == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.info_panel;
        LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerContainer == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.header;
        View headerSource = ViewBindings.findChildViewById(rootView, id);
        if (headerSource == null) {
            throw missingId(rootView, id);
        }
        // This runs only after the null check above, so FrameBinding.bind always receives a view
        // that was found.
        FrameBinding header = FrameBinding.bind(headerSource);

        id = ResourceIds.screen_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.screen_subtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw missingId(rootView, id);
        }

        // The root itself, reached by cast because the child search skips rootView. A root that is
        // not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ResourceIds.logo_image;
        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (logoImage == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.caption_text;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.divider;
        // Kept as a plain View with no cast, so a view of any class carrying this id satisfies the
        // lookup.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.scroll_view;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.action_button;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.barrier;
        // The Barrier is a ConstraintLayout helper view, so it is found by id like the other
        // children.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.footer_container;
        LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerContainer == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.end_guideline;
        Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (bottomGuide == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }

        return new ToolbarScreenBinding3(
            (ConstraintLayout) rootView,
            topGuide,
            headerContainer,
            header,
            titleText,
            subtitleText,
            contentLayout,
            logoImage,
            captionText,
            divider,
            scrollView,
            actionButton,
            barrier,
            footerContainer,
            bottomGuide,
            toolbar
        );
    }

    /**
     * Returned for the caller to throw. getResourceName turns id into a readable name for the
     * message.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
