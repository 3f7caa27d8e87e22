/*
 * Collects typed references to every view of the detail screen layout, including a nested binding
 * for an included sub-layout, so screen code can read and update them directly. Either inflate
 * overload creates the tree unattached, optionally adds it to a parent and passes the root to
 * bind. bind searches twenty-five children by id in a fixed order, recording each id first, and
 * throws at the first one that is absent. Otherwise it hands the included view to
 * IncludedViewBinding and fills the private constructor, whose final fields are never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynolix.view.SmoothNestedScrollView;

public final class DetailScreenBinding {
    /**
     * Same object as summaryLayout: bind passes the cast root for both constructor arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subheaderText;
    @NonNull
    public final LinearLayout firstSection;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final FloatingActionButton removeButton;
    /**
     * Found by id, unlike summaryLayout, so it is a child ConstraintLayout and not the root.
     */
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView badgeText;
    /**
     * Not a view but a binding over the view with id included. It is created inside this class's
     * bind, so any exception thrown by IncludedViewBinding.bind escapes this bind unchanged.
     */
    @NonNull
    public final IncludedViewBinding includedBinding;
    /**
     * The screen's root itself, obtained by casting rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout summaryLayout;
    /**
     * Typed as a custom scroll view class, so the layout's scroll_view must be of that class or
     * the cast in bind fails.
     */
    @NonNull
    public final SmoothNestedScrollView scrollView;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final LinearLayout leftSection;
    @NonNull
    public final LinearLayout rightSection;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final LinearLayout footerSection;
    /**
     * Uses the androidx Toolbar class, so a layout that declares the platform Toolbar here fails
     * the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
                                @NonNull TextView subheaderText, @NonNull LinearLayout firstSection,
                                @NonNull TextView priceText, @NonNull TextView totalText,
                                @NonNull ImageView productImage, @NonNull FloatingActionButton addButton,
                                @NonNull TextView quantityText, @NonNull FloatingActionButton removeButton,
                                @NonNull ConstraintLayout controlsLayout, @NonNull ImageView badgeImage,
                                @NonNull TextView badgeText, @NonNull IncludedViewBinding includedBinding,
                                @NonNull ConstraintLayout summaryLayout, @NonNull SmoothNestedScrollView scrollView,
                                @NonNull TextView noteText, @NonNull ConstraintLayout bottomLayout,
                                @NonNull LinearLayout leftSection, @NonNull LinearLayout rightSection,
                                @NonNull TextView labelOne, @NonNull TextView labelTwo,
                                @NonNull TextView labelThree, @NonNull TextView labelFour,
                                @NonNull TextView labelFive, @NonNull LinearLayout footerSection,
                                @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.firstSection = firstSection;
        this.priceText = priceText;
        this.totalText = totalText;
        this.productImage = productImage;
        this.addButton = addButton;
        this.quantityText = quantityText;
        this.removeButton = removeButton;
        this.controlsLayout = controlsLayout;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.includedBinding = includedBinding;
        this.summaryLayout = summaryLayout;
        this.scrollView = scrollView;
        this.noteText = noteText;
        this.bottomLayout = bottomLayout;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.footerSection = footerSection;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for use without a container: it passes a null parent, so the root gets no layout
     * parameters from a container and is never attached. The caller places getRoot itself.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always asked not to attach, so parent only supplies layout parameters. A
     * true attachToParent adds the root afterwards with parent.addView, which needs a non-null
     * parent; the one-argument overload avoids this by passing false with null.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is assigned immediately before each lookup and is left untouched by the cast of the root.
     * The break therefore always leaves the id of the view that came back null.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.header_text;
            TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.subheader_text;
            TextView subheaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subheaderText == null) {
                break missingId;
            }

            id = R.id.first_section;
            LinearLayout firstSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstSection == null) {
                break missingId;
            }

            id = R.id.detail_screen_price_text;
            TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.product_image;
            ImageView productImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.add_button;
            FloatingActionButton addButton = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.quantity_text;
            TextView quantityText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            id = R.id.remove_button;
            FloatingActionButton removeButton = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.controls_layout;
            ConstraintLayout controlsLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.badge_text;
            TextView badgeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // The included view is checked here, before its binding is built. Example: if the
            // first twelve lookups succeed but no view has the id included, id holds
            // R.id.included, the message names it, and IncludedViewBinding.bind is never called.
            id = R.id.included;
            View included = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (included == null) {
                break missingId;
            }
            // Passes the included view as the root of the nested binding.
            IncludedViewBinding includedBinding = IncludedViewBinding.bind(included);

            // Because the cast happens here rather than at the end, a root that is not a
            // ConstraintLayout throws ClassCastException only after the first thirteen lookups
            // have succeeded.
            ConstraintLayout summaryLayout = (ConstraintLayout) rootView;

            id = R.id.scroll_view;
            SmoothNestedScrollView scrollView = (SmoothNestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.left_section;
            LinearLayout leftSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftSection == null) {
                break missingId;
            }

            id = R.id.right_section;
            LinearLayout rightSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightSection == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.footer_section;
            LinearLayout footerSection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // summaryLayout appears twice because the root and the summaryLayout field are the
            // same ConstraintLayout. The argument order must match the constructor parameters
            // exactly: many of them share the type TextView, so a swap would compile and bind the
            // wrong views.
            return new DetailScreenBinding(summaryLayout, headerText, subheaderText, firstSection,
                    priceText, totalText, productImage, addButton, quantityText, removeButton,
                    controlsLayout, badgeImage, badgeText, includedBinding, summaryLayout, scrollView,
                    noteText, bottomLayout, leftSection, rightSection, labelOne, labelTwo, labelThree,
                    labelFour, labelFive, footerSection, toolbar);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and itself throws Resources.NotFoundException
        // if these resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
