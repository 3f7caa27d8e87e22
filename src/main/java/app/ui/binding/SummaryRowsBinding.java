/*
 * Binds the summary rows layout, rooted at a ConstraintLayout. inflate builds it from
 * LayoutIds.summaryRows, and bind resolves seven ids: a Space, a header, a divider and four value
 * texts. Each is stored in a final field after its lookup succeeds. The divider is kept as a plain
 * View, so any view type with that id is accepted. The root is cast only after every lookup, and
 * the first absent id stops bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowsBinding {
    private final ConstraintLayout root;

    /**
     * A Space child looked up like the others. It is required even though it draws nothing.
     */
    public final Space spacer;

    public final TextView header;

    /**
     * Typed as View, and bind does not cast it, so the layout may use any view class for the
     * divider.
     */
    public final View divider;

    /**
     * valueOne through valueFour are four fixed fields, each resolved by its own id. There is no
     * list of them, so code must name each one.
     */
    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final TextView valueFour;

    private SummaryRowsBinding(ConstraintLayout root, Space spacer, TextView header, View divider,
            TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour) {
        this.root = root;
        this.spacer = spacer;
        this.header = header;
        this.divider = divider;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
    }

    public static SummaryRowsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout itself for bind. attachToParent true requires a
        // non-null parent for the addView below.
        View view = inflater.inflate(LayoutIds.summaryRows, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static SummaryRowsBinding bind(View view) {
        final int summaryRowsSpacer = ResourceIds.summaryRowsSpacer;
        final int summaryRowsHeader = ResourceIds.summaryRowsHeader;
        final int summaryRowsDivider = ResourceIds.summaryRowsDivider;
        final int summaryRowsValueOne = ResourceIds.summaryRowsValueOne;
        final int summaryRowsValueTwo = ResourceIds.summaryRowsValueTwo;
        final int summaryRowsValueThree = ResourceIds.summaryRowsValueThree;
        final int summaryRowsValueFour = ResourceIds.summaryRowsValueFour;
        // Lookups run spacer, header, divider, then the four values in order. Only the first
        // absent id is reported.
        final var spacer = (Space) ViewBindings.findChildViewById(view, summaryRowsSpacer);
        if (spacer == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsSpacer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var header = (TextView) ViewBindings.findChildViewById(view, summaryRowsHeader);
        if (header == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsHeader);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // No cast here, unlike the other lookups, so this check can fail only on absence, never on
        // type.
        final var divider = ViewBindings.findChildViewById(view, summaryRowsDivider);
        if (divider == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsDivider);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var valueOne = (TextView) ViewBindings.findChildViewById(view, summaryRowsValueOne);
        if (valueOne == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsValueOne);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var valueTwo = (TextView) ViewBindings.findChildViewById(view, summaryRowsValueTwo);
        if (valueTwo == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsValueTwo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var valueThree = (TextView) ViewBindings.findChildViewById(view, summaryRowsValueThree);
        if (valueThree == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsValueThree);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var valueFour = (TextView) ViewBindings.findChildViewById(view, summaryRowsValueFour);
        if (valueFour == null) {
            final var missingViewId = view.getResources().getResourceName(summaryRowsValueFour);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root is cast last, after all seven children are found, so a wrong root type is
        // reported only when every id exists.
        final var container = (ConstraintLayout) view;
        // Arguments follow the parameter order: root, spacer, header, divider, then the four
        // values.
        return new SummaryRowsBinding(container, spacer, header, divider, valueOne, valueTwo,
                valueThree, valueFour);
    }

}
