/*
 * Inflates or wraps the product options screen and exposes its toolbar, panels, texts, image,
 * scroll view, add button, options selector and guidelines as final fields. inflate builds the
 * tree detached, attaches it on request, then hands the root to bind. bind resolves each view by
 * id in a fixed order, throws at the first missing id, and wraps the header child in a
 * FrameBinding. The constructor also stores three extra names that point at views it already
 * holds, so two naming schemes read the same objects.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.menu.product.OptionsSelectorView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class OptionsScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout optionsContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    /**
     * A nested binding for the header child, built by FrameBinding.bind from the view found under
     * ResourceIds.header.
     */
    @NonNull
    public final FrameBinding header;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final OptionsSelectorView optionsSelector;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Toolbar toolbar;
    /** Names the deep-link product screen reads (same views as above). */
    public final OptionsSelectorView sizeDropdown;
    public final TextView productName;
    public final TextView productNumber;

    private OptionsScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout optionsContainer,
        @NonNull ConstraintLayout contentLayout,
        @NonNull TextView titleText,
        @NonNull Guideline startGuide,
        @NonNull LinearLayout leftPanel,
        @NonNull LinearLayout rightPanel,
        @NonNull FrameBinding header,
        @NonNull TextView priceText,
        @NonNull TextView descriptionText,
        @NonNull ImageView productImage,
        @NonNull ConstraintLayout footerLayout,
        @NonNull TextView quantityText,
        @NonNull TextView totalText,
        @NonNull ScrollView scrollView,
        @NonNull MaterialButton addButton,
        @NonNull OptionsSelectorView optionsSelector,
        @NonNull Guideline endGuide,
        @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.optionsContainer = optionsContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.startGuide = startGuide;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.header = header;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.productImage = productImage;
        this.footerLayout = footerLayout;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.scrollView = scrollView;
        this.addButton = addButton;
        this.optionsSelector = optionsSelector;
        this.endGuide = endGuide;
        this.toolbar = toolbar;
        // The aliases get no lookup of their own: sizeDropdown is optionsSelector, productName is
        // quantityText and productNumber is totalText. Changing one therefore changes the view the
        // other reads.
        this.sizeDropdown = optionsSelector;
        this.productName = quantityText;
        this.productNumber = totalText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment. With a null parent, the root's layout_
        // attributes have no parent to produce layout parameters, so the root gets none from the
        // XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always false here, so the return value is the screen root and not parent.
        View root = inflater.inflate(LayoutIds.options_screen, parent, false);
        if (attachToParent) {
            // If attachToParent is true but parent is null, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsScreenBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.options_container;
        // Each lookup searches below rootView. The first missing id ends bind with a named
        // NullPointerException, and the lookups after it never run.
        LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (optionsContainer == null) {
            throw missingId(rootView, id);
        }

        // contentLayout is the root itself, taken by cast because the child search cannot return
        // rootView.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ResourceIds.options_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.start_guideline;
        Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (startGuide == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.left_panel;
        LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftPanel == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.info_panel;
        // The right panel comes from the info_panel id, which ToolbarScreenBinding3 also uses for
        // its header container.
        LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightPanel == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.header;
        // Kept as a plain View because it is only passed on to FrameBinding.bind, and only after
        // the null check below.
        View headerSource = ViewBindings.findChildViewById(rootView, id);
        if (headerSource == null) {
            throw missingId(rootView, id);
        }
        FrameBinding header = FrameBinding.bind(headerSource);

        id = ResourceIds.price_text;
        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.description_text;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.product_image;
        ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (productImage == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.footer_layout;
        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.quantity_text;
        TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (quantityText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.total_text;
        TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.scroll_view;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.action_button;
        MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (addButton == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.options_selector;
        OptionsSelectorView optionsSelector = (OptionsSelectorView) ViewBindings.findChildViewById(rootView, id);
        if (optionsSelector == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.end_guideline;
        Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (endGuide == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }

        // rootView and contentLayout receive the same object, so getRoot and contentLayout return
        // one view.
        return new OptionsScreenBinding(
            (ConstraintLayout) rootView,
            optionsContainer,
            contentLayout,
            titleText,
            startGuide,
            leftPanel,
            rightPanel,
            header,
            priceText,
            descriptionText,
            productImage,
            footerLayout,
            quantityText,
            totalText,
            scrollView,
            addButton,
            optionsSelector,
            endGuide,
            toolbar
        );
    }

    /**
     * Hands back the exception for the caller to throw, so each failed branch stays a single throw
     * statement. The message embeds the resource name of id.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
