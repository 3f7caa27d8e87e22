/*
 * Gives typed access to the nine views of the constraint item layout plus its ConstraintLayout
 * root. inflate creates the tree unattached, optionally adds it to a parent and hands it to bind.
 * bind looks up the children in a fixed order, recording each id before the lookup. It either
 * stops at the first absent view with a NullPointerException naming it, or passes every reference
 * to the private constructor, after which the fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class ConstraintItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Barrier is a ConstraintLayout helper that draws nothing itself. bind still requires it like
     * any other child, so the layout must declare a view with this id.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    /**
     * Typed as a plain View, so bind does no cast on it and accepts any view class that carries
     * the divider id.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView detailFirst;
    @NonNull
    public final TextView detailSecond;
    /**
     * Same object as rootView: bind casts the root instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView footerText;

    private ConstraintItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                                  @NonNull TextView labelFirst, @NonNull TextView labelSecond,
                                  @NonNull TextView labelThird, @NonNull View divider,
                                  @NonNull ImageView thumbnail, @NonNull TextView detailFirst,
                                  @NonNull TextView detailSecond, @NonNull ConstraintLayout contentLayout,
                                  @NonNull TextView footerText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.divider = divider;
        this.thumbnail = thumbnail;
        this.detailFirst = detailFirst;
        this.detailSecond = detailSecond;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    /**
     * When parent is given, it only shapes the layout parameters, because the inflater is never
     * asked to attach. A true attachToParent adds the root afterwards and then needs parent to be
     * non-null.
     */
    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if the three labels are found but the divider is absent, id still holds
     * R.id.divider when the break runs. The message then reads Missing required view with ID:
     * followed by that id's full resource name.
     */
    @NonNull
    public static ConstraintItemBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.label_first;
            TextView labelFirst = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = R.id.label_second;
            TextView labelSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = R.id.label_third;
            TextView labelThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.detail_first;
            TextView detailFirst = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailFirst == null) {
                break missingId;
            }

            id = R.id.detail_second;
            TextView detailSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailSecond == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that is not a ConstraintLayout therefore
            // throws ClassCastException here, but only after the first eight children have been
            // found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.constraint_item_footer_text;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ConstraintItemBinding((ConstraintLayout) rootView, barrier, labelFirst,
                    labelSecond, labelThird, divider, thumbnail, detailFirst, detailSecond, contentLayout, footerText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
