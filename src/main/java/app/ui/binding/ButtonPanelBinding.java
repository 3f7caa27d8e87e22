/*
 * Binds the button panel layout, rooted at a FrameLayout. inflate builds it from
 * LayoutIds.buttonPanel, and bind resolves fourteen ids into final fields, one after another in a
 * fixed order. The root fills both root and container, while content holds the child found by the
 * frameContainer id. includedBar is not a plain view but a nested IncludedViewBinding built from
 * the view with the buttonPanelIncludedBar id, so that binding's own work runs inside this bind.
 * The first absent id stops bind with a NullPointerException naming it, and a wrong child type
 * throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
    /**
     * The root FrameLayout, also stored in the public container field.
     */
    private final FrameLayout root;

    public final LinearLayout panel;

    public final TextView title;

    public final TextView subtitle;

    public final TextView caption;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    /**
     * Holds the same object as root, because bind passes the root in both the first and ninth
     * constructor slots.
     */
    public final FrameLayout container;

    /**
     * The FrameLayout child with the frameContainer id. In BarrierFrameBinding, the same id fills
     * the field named container instead.
     */
    public final FrameLayout content;

    public final MaterialButton closeButton;

    /**
     * A nested binding over the view found by buttonPanelIncludedBar. Children of that included
     * layout are reached through this object rather than through fields here.
     */
    public final IncludedViewBinding includedBar;

    public final LinearLayout footer;

    public final MaterialButton confirmButton;

    public final TextView message;

    public final MaterialButton cancelButton;

    private ButtonPanelBinding(FrameLayout root, LinearLayout panel, TextView title,
            TextView subtitle, TextView caption, MaterialButton primaryButton,
            MaterialButton secondaryButton, MaterialButton tertiaryButton, FrameLayout container,
            FrameLayout content, MaterialButton closeButton, IncludedViewBinding includedBar,
            LinearLayout footer, MaterialButton confirmButton, TextView message,
            MaterialButton cancelButton) {
        this.root = root;
        this.panel = panel;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.container = container;
        this.content = content;
        this.closeButton = closeButton;
        this.includedBar = includedBar;
        this.footer = footer;
        this.confirmButton = confirmButton;
        this.message = message;
        this.cancelButton = cancelButton;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the panel itself for bind. With attachToParent true, parent
        // must be non-null for the addView below.
        View view = inflater.inflate(LayoutIds.buttonPanel, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ButtonPanelBinding bind(View view) {
        final int buttonPanelPanel = ResourceIds.buttonPanelPanel;
        final int buttonPanelTitle = ResourceIds.buttonPanelTitle;
        final int buttonPanelSubtitle = ResourceIds.buttonPanelSubtitle;
        final int buttonPanelCaption = ResourceIds.buttonPanelCaption;
        final int buttonPanelPrimaryButton = ResourceIds.buttonPanelPrimaryButton;
        final int buttonPanelSecondaryButton = ResourceIds.buttonPanelSecondaryButton;
        final int buttonPanelTertiaryButton = ResourceIds.buttonPanelTertiaryButton;
        final int frameContainer = ResourceIds.frameContainer;
        final int buttonPanelCloseButton = ResourceIds.buttonPanelCloseButton;
        final int buttonPanelIncludedBar = ResourceIds.buttonPanelIncludedBar;
        final int buttonPanelFooter = ResourceIds.buttonPanelFooter;
        final int buttonPanelConfirmButton = ResourceIds.buttonPanelConfirmButton;
        final int buttonPanelMessage = ResourceIds.buttonPanelMessage;
        final int buttonPanelCancelButton = ResourceIds.buttonPanelCancelButton;
        // Lookups run panel, title, subtitle, caption, then the three panel buttons, the
        // frameContainer child, close button, included bar, footer, confirm, message and cancel.
        // Only the first absent id is reported.
        final var panel = (LinearLayout) ViewBindings.findChildViewById(view, buttonPanelPanel);
        if (panel == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelPanel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var title = (TextView) ViewBindings.findChildViewById(view, buttonPanelTitle);
        if (title == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var subtitle = (TextView) ViewBindings.findChildViewById(view, buttonPanelSubtitle);
        if (subtitle == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelSubtitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var caption = (TextView) ViewBindings.findChildViewById(view, buttonPanelCaption);
        if (caption == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelCaption);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var primaryButton =
                (MaterialButton) ViewBindings.findChildViewById(view, buttonPanelPrimaryButton);
        if (primaryButton == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelPrimaryButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var secondaryButton = (MaterialButton) ViewBindings.
                findChildViewById(view, buttonPanelSecondaryButton);
        if (secondaryButton == null) {
            final var missingViewId =
                    view.getResources().getResourceName(buttonPanelSecondaryButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var tertiaryButton =
                (MaterialButton) ViewBindings.findChildViewById(view, buttonPanelTertiaryButton);
        if (tertiaryButton == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelTertiaryButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root is cast after the first seven children are found, so a root that is not a
        // FrameLayout fails only once those exist.
        final var container = (FrameLayout) view;

        // The frameContainer child goes to content here, while the root goes to container, which
        // is the reverse of what the names suggest.
        final var content = (FrameLayout) ViewBindings.findChildViewById(view, frameContainer);
        if (content == null) {
            final var missingViewId = view.getResources().getResourceName(frameContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var closeButton = (MaterialButton) ViewBindings.findChildViewById(view, buttonPanelCloseButton);
        if (closeButton == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelCloseButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // Kept as a plain View with no cast, because IncludedViewBinding.bind takes it as given.
        // Any exception thrown by that call passes straight out of this bind, and the lookups
        // after it never run.
        final var includedBarView = ViewBindings.findChildViewById(view, buttonPanelIncludedBar);
        if (includedBarView == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelIncludedBar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        final var includedBar = IncludedViewBinding.bind(includedBarView);

        final var footer = (LinearLayout) ViewBindings.findChildViewById(view, buttonPanelFooter);
        if (footer == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelFooter);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var confirmButton =
                (MaterialButton) ViewBindings.findChildViewById(view, buttonPanelConfirmButton);
        if (confirmButton == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelConfirmButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var message = (TextView) ViewBindings.findChildViewById(view, buttonPanelMessage);
        if (message == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelMessage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var cancelButton =
                (MaterialButton) ViewBindings.findChildViewById(view, buttonPanelCancelButton);
        if (cancelButton == null) {
            final var missingViewId = view.getResources().getResourceName(buttonPanelCancelButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // container is passed as both root (first slot) and container (ninth slot), and content
        // carries the frameContainer child.
        return new ButtonPanelBinding(container, panel, title, subtitle, caption, primaryButton,
                secondaryButton, tertiaryButton, container, content, closeButton, includedBar,
                footer, confirmButton, message, cancelButton);
    }

}
