/*
 * Binds a CoordinatorLayout screen from the StringIds.storeDetails2 layout containing a
 * LinearLayout, a FrameLayout, an included app bar, a FloatingActionButton and a custom details
 * view. bind resolves the children in sequence and turns the app bar into a nested FrameBinding
 * during that sequence. inflate and inflateWithParent supply the view, and getRoot returns the
 * same CoordinatorLayout as cardInfo.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynolix.stores.StoreDetailsView;

import app.res.ResourceIds;
import app.res.StringIds;

public final class StoreDetailsBinding2 {
    private final CoordinatorLayout root;

    public final LinearLayout linearLayout;
    public final FrameLayout container;
    /**
     * Nested binding for the included app bar, not a View.
     */
    public final FrameBinding appbar;
    /**
     * A FloatingActionButton from ResourceIds.storeActionButton. positiveButton below is the
     * StoreDetailsView from ResourceIds.storeDetailsView.
     */
    public final FloatingActionButton negativeButton;
    public final StoreDetailsView positiveButton;
    /**
     * Same object as root.
     */
    public final CoordinatorLayout cardInfo;

    private StoreDetailsBinding2(CoordinatorLayout root, LinearLayout linearLayout, FrameLayout container, FrameBinding appbar, FloatingActionButton negativeButton, StoreDetailsView positiveButton, CoordinatorLayout cardInfo) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.container = container;
        this.appbar = appbar;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.cardInfo = cardInfo;
    }

    /**
     * Order: linear layout, container, app bar, action button, details view. Whichever lookup
     * returns null first leaves its ID in id for the exception message.
     */
    public static StoreDetailsBinding2 bind(View view) {
        int id = ResourceIds.storeLinearLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = ResourceIds.storeContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = ResourceIds.appbar;
                View appbarView = ViewBindings.findChildViewById(view, id);
                if (appbarView != null) {
                    // Runs before the action button and details view are searched.
                    // FrameBinding.bind is therefore invoked even when one of those later lookups
                    // then fails.
                    FrameBinding appbar = FrameBinding.bind(appbarView);
                    id = ResourceIds.storeActionButton;
                    FloatingActionButton negativeButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                    if (negativeButton != null) {
                        id = ResourceIds.storeDetailsView;
                        StoreDetailsView positiveButton = (StoreDetailsView) ViewBindings.findChildViewById(view, id);
                        if (positiveButton != null) {
                            // Cast happens only after every child is found.
                            CoordinatorLayout cardInfo = (CoordinatorLayout) view;
                            return new StoreDetailsBinding2(cardInfo, linearLayout, container, appbar, negativeButton, positiveButton, cardInfo);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static StoreDetailsBinding2 inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflateWithParent(inflater, null, false);
    }

    public static StoreDetailsBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null.
        View view = inflater.inflate(StringIds.storeDetails2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
