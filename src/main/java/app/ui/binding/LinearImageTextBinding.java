/*
 * Caches a LinearLayout row from the StringIds.linearImageText layout with a TextView, an
 * ImageView and another TextView. After bind finds the three children, the constructor also
 * exposes two of them under second names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class LinearImageTextBinding {
    private final LinearLayout root;

    /**
     * The TextView under ResourceIds.rowStartText. subtitle below is the ImageView under
     * ResourceIds.rowImage, and title is the TextView under ResourceIds.rowEndText.
     */
    public final TextView icon;
    public final ImageView subtitle;
    public final TextView title;
    /** Promo row names (code, amount): same views as title and icon. */
    public final TextView captionText;
    public final TextView titleText;

    private LinearImageTextBinding(LinearLayout root, TextView icon, ImageView subtitle, TextView title) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
        // captionText and titleText alias title and icon, so writes through either name reach one
        // view.
        this.captionText = title;
        this.titleText = icon;
    }

    /**
     * Uses the rowStartText and rowEndText IDs that TwoTextBinding also uses, so a TwoTextBinding
     * layout can bind here only if it also has a rowImage child. The lookup order is start text,
     * image, end text.
     */
    public static LinearImageTextBinding bind(View view) {
        int id = ResourceIds.rowStartText;
        TextView icon = (TextView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ResourceIds.rowImage;
            ImageView subtitle = (ImageView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = ResourceIds.rowEndText;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    return new LinearImageTextBinding((LinearLayout) view, icon, subtitle, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LinearImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(StringIds.linearImageText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
