/*
 * Binds a scrollable form rooted at a LinearLayout to typed references for a container
 * LinearLayout, an action MaterialButton, a content LinearLayout and a ScrollView. inflate creates
 * the view and calls bind, which looks up the four children in order. bind then builds the holder,
 * or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ScrollableFormBinding2 {
    private final LinearLayout rootView;

    public final LinearLayout container;
    public final MaterialButton actionButton;
    public final LinearLayout contentLayout;
    public final ScrollView scrollView;

    private ScrollableFormBinding2(LinearLayout rootView, LinearLayout container, MaterialButton actionButton, LinearLayout contentLayout, ScrollView scrollView) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScrollableFormBinding2 bind(View rootView) {
        // Here container is a child found by ResourceIds.container rather than the root itself, so
        // it is checked like any other view and can be the reported missing id.
        int id = ResourceIds.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResourceIds.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ResourceIds.contentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ResourceIds.scrollView;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        // The root cast happens only after all four lookups succeed, so a root
                        // that is not a LinearLayout surfaces as ClassCastException at this point.
                        return new ScrollableFormBinding2((LinearLayout) rootView, container, actionButton, contentLayout, scrollView);
                    }
                }
            }
        }
        // id holds the failing lookup's id; if the ScrollView is the only absent view, for
        // example, the message names ResourceIds.scrollView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ScrollableFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so bind gets the inflated view itself; it is added to parent, which
        // must then be non-null, only when attachToParent is true.
        View root = inflater.inflate(StringIds.scrollableForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
