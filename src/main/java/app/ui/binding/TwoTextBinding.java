/*
 * Binds a LinearLayout row from the StringIds.twoText layout with two TextViews, found by bind and
 * stored with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class TwoTextBinding {
    private final LinearLayout root;

    public final TextView firstText;
    public final TextView secondText;

    private TwoTextBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Uses the start and end text IDs that LinearImageTextBinding also uses. When the start text
     * is absent, the end text is never searched, and the message names ResourceIds.rowStartText.
     */
    public static TwoTextBinding bind(View view) {
        int id = ResourceIds.rowStartText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.rowEndText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                return new TwoTextBinding((LinearLayout) view, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches only when asked.
        View view = inflater.inflate(StringIds.twoText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
