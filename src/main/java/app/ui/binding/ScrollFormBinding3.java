/*
 * Binds a scrolling form whose only named child is a content LinearLayout. inflate builds the tree
 * from LayoutIds.scrollForm and hands the root to bind, which checks that one child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ScrollFormBinding3 {
    private final ScrollView root;

    public final LinearLayout contentLayout;

    private ScrollFormBinding3(ScrollView root, LinearLayout contentLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
    }

    public ScrollView getRoot() {
        return root;
    }

    public static ScrollFormBinding3 bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            // With a single lookup, the missing-view error can only name scrollContentLayoutId.
            id = ResourceIds.scrollContentLayoutId;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // rootView must be a ScrollView; otherwise this cast throws ClassCastException.
            return new ScrollFormBinding3((ScrollView) rootView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true; attaching happens after inflation, so
     * bind receives the ScrollView root itself.
     */
    public static ScrollFormBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
