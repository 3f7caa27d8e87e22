/*
 * Binds a list screen rooted at a ConstraintLayout to typed references for a RecyclerView, empty
 * and error TextViews, a retry Button, a Toolbar and a content FrameLayout. Both inflate overloads
 * end in bind. bind resolves the six children in order and either builds the holder or throws
 * naming the first absent id. The one-argument inflate produces a view with no parent that is
 * never attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 {
    /**
     * Same object as the public container field.
     */
    private final ConstraintLayout rootView;

    public final TextView emptyText;
    public final RecyclerView listView;
    public final ConstraintLayout container;
    public final TextView errorText;
    public final FrameLayout contentFrame;
    public final Button retryButton;
    public final Toolbar toolbar;

    private ListScreenBinding2(ConstraintLayout rootView, ConstraintLayout container, RecyclerView listView, TextView emptyText, TextView errorText, Button retryButton, Toolbar toolbar, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.container = container;
        this.listView = listView;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding2 bind(View rootView) {
        // The root cast comes first, so a root that is not a ConstraintLayout throws
        // ClassCastException before any lookup starts.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = ResourceIds.listView;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (listView != null) {
            // emptyText and errorText come from the generic ResourceIds.primaryText and
            // secondaryText ids, not from ids named after the fields.
            id = ResourceIds.primaryText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                id = ResourceIds.secondaryText;
                TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (errorText != null) {
                    id = ResourceIds.retryButton;
                    Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (retryButton != null) {
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = ResourceIds.contentFrame;
                            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentFrame != null) {
                                return new ListScreenBinding2(container, container, listView, emptyText, errorText, retryButton, toolbar, contentFrame);
                            }
                        }
                    }
                }
            }
        }
        // id is the id whose lookup returned null; with no toolbar, for example, the message ends
        // in ResourceIds.toolbar's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and attach false, so the inflater has no parent to derive layout params
     * from and the addView branch is skipped.
     */
    public static ListScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the inflater returns the layout root itself. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(StringIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
