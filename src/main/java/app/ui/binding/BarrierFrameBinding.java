/*
 * Binds the barrier frame layout, whose root is a FrameLayout. inflate builds it from
 * LayoutIds.barrierFrame, and bind resolves eight children by id, including a ConstraintLayout
 * Barrier and a Space, into final fields. The root FrameLayout fills both root and frame. The
 * public container field instead holds a separate child found by the shared frameContainer id.
 * Lookups run in a fixed order, and the first absent id ends bind with a NullPointerException
 * naming it. A child of the wrong type throws ClassCastException at its cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class BarrierFrameBinding {
    private final FrameLayout root;

    /**
     * Barrier is a ConstraintLayout helper view. It is located and cast like any other child, so
     * the layout must declare it with barrierFrameBarrier.
     */
    public final Barrier barrier;

    public final Space spacer;

    /**
     * The root FrameLayout itself, the same object as root, and not the child found by
     * frameContainer.
     */
    public final FrameLayout frame;

    public final TextView title;

    public final ConstraintLayout content;

    public final TextView subtitle;

    public final TextView caption;

    /**
     * The FrameLayout child found by ResourceIds.frameContainer. In bind it is held in container2,
     * because the local named container there is the root.
     */
    public final FrameLayout container;

    public final MaterialButton actionButton;

    private BarrierFrameBinding(FrameLayout root, Barrier barrier, Space spacer, FrameLayout frame,
            TextView title, ConstraintLayout content, TextView subtitle, TextView caption,
            FrameLayout container, MaterialButton actionButton) {
        this.root = root;
        this.barrier = barrier;
        this.spacer = spacer;
        this.frame = frame;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.caption = caption;
        this.container = container;
        this.actionButton = actionButton;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    public static BarrierFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the frame itself for bind. Attachment is done after
        // inflation, so attachToParent true requires a non-null parent.
        View view = inflater.inflate(LayoutIds.barrierFrame, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static BarrierFrameBinding bind(View view) {
        final int barrierFrameBarrier = ResourceIds.barrierFrameBarrier;
        final int barrierFrameSpacer = ResourceIds.barrierFrameSpacer;
        final int barrierFrameTitle = ResourceIds.barrierFrameTitle;
        final int barrierFrameContent = ResourceIds.barrierFrameContent;
        final int barrierFrameSubtitle = ResourceIds.barrierFrameSubtitle;
        final int barrierFrameCaption = ResourceIds.barrierFrameCaption;
        final int frameContainer = ResourceIds.frameContainer;
        final int barrierFrameActionButton = ResourceIds.barrierFrameActionButton;
        // Barrier and spacer are looked up before the root is cast, so a root of the wrong type is
        // reported only after both are found.
        final var barrier = (Barrier) ViewBindings.findChildViewById(view, barrierFrameBarrier);
        if (barrier == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameBarrier);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var spacer = (Space) ViewBindings.findChildViewById(view, barrierFrameSpacer);
        if (spacer == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameSpacer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // The root cast happens here, between the spacer and title lookups. Despite its name, this
        // local ends up in the root and frame fields, not in container.
        final var container = (FrameLayout) view;

        final var title = (TextView) ViewBindings.findChildViewById(view, barrierFrameTitle);
        if (title == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var content =
                (ConstraintLayout) ViewBindings.findChildViewById(view, barrierFrameContent);
        if (content == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameContent);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var subtitle = (TextView) ViewBindings.findChildViewById(view, barrierFrameSubtitle);
        if (subtitle == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameSubtitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var caption = (TextView) ViewBindings.findChildViewById(view, barrierFrameCaption);
        if (caption == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameCaption);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        // This is the child with the frameContainer id, and it is what the public container field
        // receives.
        final var container2 = (FrameLayout) ViewBindings.findChildViewById(view, frameContainer);
        if (container2 == null) {
            final var missingViewId = view.getResources().getResourceName(frameContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }

        final var actionButton =
                (MaterialButton) ViewBindings.findChildViewById(view, barrierFrameActionButton);
        if (actionButton == null) {
            final var missingViewId = view.getResources().getResourceName(barrierFrameActionButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
        }
        // Argument order: the root goes in the first (root) and fourth (frame) slots, and
        // container2 goes in the ninth (container) slot.
        return new BarrierFrameBinding(container, barrier, spacer, container, title, content,
                subtitle, caption, container2, actionButton);
    }

}
