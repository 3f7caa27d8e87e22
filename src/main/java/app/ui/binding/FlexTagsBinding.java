/*
 * Binds the flex tags layout, rooted at a ConstraintLayout. inflate builds it from
 * LayoutIds.flexTags, and bind resolves twelve ids into final fields: a title, action button,
 * frame, five labels, a FlexboxLayout tag container, a row, a more button and a footer. The root
 * is stored as both root and content. The constructor takes content second, unlike the field
 * declaration order, so arguments must follow the parameter list. The root is cast before any
 * lookup, so a wrong root type fails before any missing-view check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FlexTagsBinding {
    /**
     * Returned by getRoot. It is the same object as content.
     */
    private final ConstraintLayout root;

    public final TextView title;

    public final MaterialButton actionButton;

    public final FrameLayout frame;

    /**
     * labelOne through labelFive are five fixed fields, each with its own id. There is no list of
     * them, so code touching all five must name each one.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * A FlexboxLayout from the Google flexbox library, which wraps its children onto further lines
     * as space runs out.
     */
    public final FlexboxLayout tagContainer;

    public final LinearLayout row;

    public final MaterialButton moreButton;

    /**
     * The same root ConstraintLayout as root, passed twice by bind.
     */
    public final ConstraintLayout content;

    /**
     * A separate ConstraintLayout child found by flexTagsFooter. It is distinct from root and
     * content.
     */
    public final ConstraintLayout footer;

    /**
     * Parameter order is root, content, then title through footer. Swapping positions of
     * same-typed parameters such as the labels would silently misassign fields.
     */
    private FlexTagsBinding(ConstraintLayout root, ConstraintLayout content, TextView title,
            MaterialButton actionButton, FrameLayout frame, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour, TextView labelFive, FlexboxLayout tagContainer,
            LinearLayout row, MaterialButton moreButton, ConstraintLayout footer) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.actionButton = actionButton;
        this.frame = frame;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.tagContainer = tagContainer;
        this.row = row;
        this.moreButton = moreButton;
        this.footer = footer;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FlexTagsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout itself for bind. attachToParent true then needs a
        // non-null parent for addView.
        View view = inflater.inflate(LayoutIds.flexTags, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static FlexTagsBinding bind(View view) {
        final int flexTagsTitle = ResourceIds.flexTagsTitle;
        final int flexTagsActionButton = ResourceIds.flexTagsActionButton;
        final int flexTagsFrame = ResourceIds.flexTagsFrame;
        final int flexTagsLabelOne = ResourceIds.flexTagsLabelOne;
        final int flexTagsLabelTwo = ResourceIds.flexTagsLabelTwo;
        final int flexTagsLabelThree = ResourceIds.flexTagsLabelThree;
        final int flexTagsLabelFour = ResourceIds.flexTagsLabelFour;
        final int flexTagsLabelFive = ResourceIds.flexTagsLabelFive;
        final int flexTagsTagContainer = ResourceIds.flexTagsTagContainer;
        final int flexTagsRow = ResourceIds.flexTagsRow;
        final int flexTagsMoreButton = ResourceIds.flexTagsMoreButton;
        final int flexTagsFooter = ResourceIds.flexTagsFooter;
        // The cast comes before every lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all children exist.
        final var container = (ConstraintLayout) view;

        // Lookups follow the field order from title to footer. The first null throws a
        // NullPointerException whose message ends with that id's resource name.
        final var title = (TextView) ViewBindings.findChildViewById(view, flexTagsTitle);
        if (title == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var actionButton =
                (MaterialButton) ViewBindings.findChildViewById(view, flexTagsActionButton);
        if (actionButton == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsActionButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var frame = (FrameLayout) ViewBindings.findChildViewById(view, flexTagsFrame);
        if (frame == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsFrame);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var labelOne = (TextView) ViewBindings.findChildViewById(view, flexTagsLabelOne);
        if (labelOne == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsLabelOne);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var labelTwo = (TextView) ViewBindings.findChildViewById(view, flexTagsLabelTwo);
        if (labelTwo == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsLabelTwo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var labelThree = (TextView) ViewBindings.findChildViewById(view, flexTagsLabelThree);
        if (labelThree == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsLabelThree);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var labelFour = (TextView) ViewBindings.findChildViewById(view, flexTagsLabelFour);
        if (labelFour == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsLabelFour);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var labelFive = (TextView) ViewBindings.findChildViewById(view, flexTagsLabelFive);
        if (labelFive == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsLabelFive);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The cast requires the child to be a FlexboxLayout. A different container type here
        // throws ClassCastException.
        final var tagContainer =
                (FlexboxLayout) ViewBindings.findChildViewById(view, flexTagsTagContainer);
        if (tagContainer == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsTagContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var row = (LinearLayout) ViewBindings.findChildViewById(view, flexTagsRow);
        if (row == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsRow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var moreButton = (MaterialButton) ViewBindings.findChildViewById(view, flexTagsMoreButton);
        if (moreButton == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsMoreButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var footer = (ConstraintLayout) ViewBindings.findChildViewById(view, flexTagsFooter);
        if (footer == null) {
            final var missingViewId = view.getResources().getResourceName(flexTagsFooter);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // container fills the first (root) and second (content) slots, and the remaining arguments
        // line up with the parameter list from title to footer.
        return new FlexTagsBinding(container, container, title, actionButton, frame, labelOne,
                labelTwo, labelThree, labelFour, labelFive, tagContainer, row, moreButton, footer);
    }

}
