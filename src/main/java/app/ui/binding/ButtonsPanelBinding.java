/*
 * Inflates or wraps the buttons-panel layout and holds its title, subtitle and two buttons in
 * final fields, so callers reach them without repeated lookups. inflate builds the view tree and
 * hands its root to bind. bind finds each child by resource id and stops with a
 * NullPointerException naming the first id it cannot find. Only when every view is found does it
 * call the private constructor. The root view is also exposed as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ButtonsPanelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialButton secondButton;

    private ButtonsPanelBinding(
        @NonNull LinearLayout rootView,
        @NonNull MaterialButton firstButton,
        @NonNull LinearLayout container,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull MaterialButton secondButton
    ) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondButton = secondButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonsPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent lets the inflater build the root's layout parameters. False keeps inflate
        // returning the panel root rather than parent, which is the view bind needs.
        View root = inflater.inflate(LayoutIds.buttons_panel, parent, false);
        if (attachToParent) {
            // Attaching happens here instead of in the inflater, so parent must be non-null
            // whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonsPanelBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.first_button;
        // findChildViewById searches only below rootView, never rootView itself. A view with this
        // id but another class fails the cast with ClassCastException instead of being reported as
        // missing.
        MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
            throw missingId(rootView, id);
        }

        // The container is the root itself, taken by cast rather than searched for, because the
        // child search cannot match rootView. A root that is not a LinearLayout throws here.
        LinearLayout container = (LinearLayout) rootView;

        id = ResourceIds.buttons_panel_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.buttons_panel_subtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.second_button;
        MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
            throw missingId(rootView, id);
        }

        return new ButtonsPanelBinding(
            (LinearLayout) rootView,
            firstButton,
            container,
            titleText,
            subtitleText,
            secondButton
        );
    }

    /**
     * Returns the exception instead of throwing it, so each call site reads throw missingId(...)
     * and the compiler treats that branch as ending. getResourceName turns the numeric id into its
     * resource name for the message.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
