/*
 * Wraps a CoordinatorLayout screen from the StringIds.coordinatorInclude layout whose one required
 * child is an included app bar. bind finds that child and hands it to FrameBinding.bind, keeping
 * the nested binding instead of the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class CoordinatorIncludeBinding {
    private final CoordinatorLayout root;

    /**
     * Nested binding for the included app bar view, built by FrameBinding.bind.
     */
    public final FrameBinding appbar;
    /**
     * Same object as root.
     */
    public final CoordinatorLayout appBarLayout;

    private CoordinatorIncludeBinding(CoordinatorLayout root, FrameBinding appbar, CoordinatorLayout appBarLayout) {
        this.root = root;
        this.appbar = appbar;
        this.appBarLayout = appBarLayout;
    }

    /**
     * A null lookup throws at once with ResourceIds.appbar in the message. Otherwise the found
     * view goes to FrameBinding.bind before the root is cast.
     */
    public static CoordinatorIncludeBinding bind(View view) {
        int id = ResourceIds.appbar;
        View appbar = ViewBindings.findChildViewById(view, id);
        if (appbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        FrameBinding appbarBinding = FrameBinding.bind(appbar);
        CoordinatorLayout layout = (CoordinatorLayout) view;
        return new CoordinatorIncludeBinding(layout, appbarBinding, layout);
    }

    public static CoordinatorIncludeBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the view gets no parent layout parameters and is never attached.
        return inflateWithParent(inflater, null, false);
    }

    public static CoordinatorIncludeBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(StringIds.coordinatorInclude, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
