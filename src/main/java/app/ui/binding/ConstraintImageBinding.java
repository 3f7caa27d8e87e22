/*
 * Gives typed access to a ConstraintLayout item from the StringIds.constraintImage layout with two
 * TextViews and one ImageView. inflate creates the item and calls bind. bind resolves the three
 * children by ID, casts the root, and wraps all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ConstraintImageBinding {
    private final ConstraintLayout root;

    public final TextView firstText;
    public final ImageView imageView;
    public final TextView rightText;
    /**
     * Same object as root.
     */
    public final ConstraintLayout constraintLayout;

    private ConstraintImageBinding(ConstraintLayout root, TextView firstText, ImageView imageView, TextView rightText, ConstraintLayout constraintLayout) {
        this.root = root;
        this.firstText = firstText;
        this.imageView = imageView;
        this.rightText = rightText;
        this.constraintLayout = constraintLayout;
    }

    /**
     * Searches for the first text, image and right text in that order. Only after all three are
     * found is the root cast to ConstraintLayout, so a wrong root type is reported only when the
     * children exist. ResourceIds.itemImage is the same constant ConstraintItemBinding2 uses for
     * its image.
     */
    public static ConstraintImageBinding bind(View view) {
        int id = ResourceIds.itemFirstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.itemImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ResourceIds.itemRightText;
                TextView rightText = (TextView) ViewBindings.findChildViewById(view, id);
                if (rightText != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    return new ConstraintImageBinding(constraintLayout, firstText, imageView, rightText, constraintLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached, then attaches only when asked. With attachToParent true, parent must not
     * be null.
     */
    public static ConstraintImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(StringIds.constraintImage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
