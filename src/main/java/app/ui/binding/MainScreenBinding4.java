/*
 * Binds the main screen layout, rooted at a ConstraintLayout, to typed references for 23 child
 * views. These are four images, eight TextViews, four LinearLayout sections, a RecyclerView, a
 * checkout MaterialButton, a FloatingActionButton, a FragmentContainerView, a
 * SmoothNestedScrollView, a Toolbar, and an included bottom bar wrapped by FrameBinding. Both
 * inflate overloads end in bind, which checks each child in a fixed order, stops at the first
 * absent one and throws with its resource name. All fields are final and set once by the private
 * constructor, so a holder stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynolix.view.SmoothNestedScrollView;

import res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding4 {
    /**
     * Private and reached through getRoot; no public field aliases it, unlike the container fields
     * in some other bindings here.
     */
    private final ConstraintLayout rootView;

    public final TextView emptyText;
    public final FloatingActionButton fabAdd;
    public final FragmentContainerView fragmentContainer;
    public final ImageView headerImage;
    public final LinearLayout actionsLayout;
    public final TextView hintText;
    public final TextView priceText;
    public final TextView subtitleText;
    public final RecyclerView itemsList;
    public final TextView totalLabel;
    /**
     * Not a view but a FrameBinding built from the view with id ResourceIds.bottomBar, so code
     * reaches that bar through the FrameBinding rather than through a plain view reference.
     */
    public final FrameBinding bottomBar;
    public final SmoothNestedScrollView scrollContainer;
    public final LinearLayout detailsLayout;
    public final ImageView statusIcon;
    public final TextView totalText;
    public final LinearLayout footerLayout;
    public final LinearLayout summaryLayout;
    public final TextView titleText;
    public final MaterialButton checkoutButton;
    public final TextView summaryText;
    public final ImageView avatarImage;
    public final ImageView backImage;
    public final Toolbar toolbar;

    /**
     * Parameters follow the lookup order in bind, not the field declaration order. With 24
     * positional arguments, many sharing a type, swapping two of the same type would compile but
     * store the wrong views.
     */
    private MainScreenBinding4(ConstraintLayout rootView, ImageView headerImage, ImageView backImage, TextView titleText, TextView subtitleText, TextView priceText, LinearLayout summaryLayout, TextView summaryText, LinearLayout detailsLayout, LinearLayout actionsLayout, LinearLayout footerLayout, RecyclerView itemsList, TextView emptyText, TextView hintText, MaterialButton checkoutButton, FrameBinding bottomBar, ImageView statusIcon, FragmentContainerView fragmentContainer, SmoothNestedScrollView scrollContainer, TextView totalText, TextView totalLabel, FloatingActionButton fabAdd, ImageView avatarImage, Toolbar toolbar) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.backImage = backImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.itemsList = itemsList;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.checkoutButton = checkoutButton;
        this.bottomBar = bottomBar;
        this.statusIcon = statusIcon;
        this.fragmentContainer = fragmentContainer;
        this.scrollContainer = scrollContainer;
        this.totalText = totalText;
        this.totalLabel = totalLabel;
        this.fabAdd = fabAdd;
        this.avatarImage = avatarImage;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same view bind received, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Runs 23 lookups, each nested in the previous null check: on success all 23 run, and on
     * failure they stop at the first missing view. The root is cast only at construction, after
     * every child has been found.
     */
    public static MainScreenBinding4 bind(View rootView) {
        // id is reassigned before each lookup so that, at the throw, it still holds the id of the
        // view that came back null.
        int id = ResourceIds.headerImage;
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (headerImage != null) {
            id = ResourceIds.backImage;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backImage != null) {
                id = ResourceIds.titleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.subtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResourceIds.priceText;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = ResourceIds.summaryLayout;
                            LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (summaryLayout != null) {
                                id = ResourceIds.summaryText;
                                TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (summaryText != null) {
                                    id = ResourceIds.detailsLayout;
                                    LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (detailsLayout != null) {
                                        id = ResourceIds.actionsLayout;
                                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (actionsLayout != null) {
                                            id = ResourceIds.footerLayout;
                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (footerLayout != null) {
                                                id = ResourceIds.itemsList;
                                                // bind only locates the RecyclerView; it sets no
                                                // adapter or layout manager on it.
                                                RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (itemsList != null) {
                                                    id = ResourceIds.emptyText;
                                                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (emptyText != null) {
                                                        id = ResourceIds.hintText;
                                                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (hintText != null) {
                                                            id = ResourceIds.checkoutButton;
                                                            MaterialButton checkoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                            if (checkoutButton != null) {
                                                                id = ResourceIds.bottomBar;
                                                                // Looked up as a plain View because the included
                                                                // layout is bound by FrameBinding.bind instead of
                                                                // being cast; only its presence is checked at this
                                                                // level.
                                                                View bottomBarView = ViewBindings.findChildViewById(rootView, id);
                                                                if (bottomBarView != null) {
                                                                    // Runs before the remaining lookups. Any exception
                                                                    // from FrameBinding.bind therefore leaves this
                                                                    // method before statusIcon and later ids are
                                                                    // checked, and that exception, not the missing-view
                                                                    // one, reaches the caller.
                                                                    FrameBinding bottomBar = FrameBinding.bind(bottomBarView);
                                                                    id = ResourceIds.statusIcon;
                                                                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (statusIcon != null) {
                                                                        id = ResourceIds.fragmentContainer;
                                                                        // The FragmentContainerView is only referenced here;
                                                                        // bind adds no fragment to it.
                                                                        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (fragmentContainer != null) {
                                                                            id = ResourceIds.scrollContainer;
                                                                            // The view under ResourceIds.scrollContainer must be
                                                                            // a SmoothNestedScrollView or a subclass; otherwise
                                                                            // this cast throws ClassCastException, which bind
                                                                            // does not catch.
                                                                            SmoothNestedScrollView scrollContainer = (SmoothNestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (scrollContainer != null) {
                                                                                id = ResourceIds.totalText;
                                                                                TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (totalText != null) {
                                                                                    id = ResourceIds.totalLabel;
                                                                                    TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (totalLabel != null) {
                                                                                        id = ResourceIds.fabAdd;
                                                                                        FloatingActionButton fabAdd = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (fabAdd != null) {
                                                                                            id = ResourceIds.avatarImage;
                                                                                            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (avatarImage != null) {
                                                                                                id = ResourceIds.toolbar;
                                                                                                // Toolbar is the last required child. Reaching this
                                                                                                // point means the 22 earlier lookups all succeeded,
                                                                                                // and the bottom bar was already passed through
                                                                                                // FrameBinding.bind.
                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toolbar != null) {
                                                                                                    // The root is cast to ConstraintLayout only here, so
                                                                                                    // a root of another type passes all lookups and then
                                                                                                    // throws ClassCastException.
                                                                                                    return new MainScreenBinding4((ConstraintLayout) rootView, headerImage, backImage, titleText, subtitleText, priceText, summaryLayout, summaryText, detailsLayout, actionsLayout, footerLayout, itemsList, emptyText, hintText, checkoutButton, bottomBar, statusIcon, fragmentContainer, scrollContainer, totalText, totalLabel, fabAdd, avatarImage, toolbar);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Suppose headerImage, backImage and titleText are found but subtitleText is absent. id is
        // then ResourceIds.subtitleText, and the message is the prefix plus that id's resource
        // name in Android's package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload with no parent: the view gets no layout params from a parent and is
     * never attached.
     */
    public static MainScreenBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated layout root
        // rather than parent, and bind needs that root.
        View root = inflater.inflate(StringIds.mainScreen, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException; the view
        // joins parent with the layout params the inflater generated from it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing-view exception can leave the view already added
        // to parent.
        return bind(root);
    }
}
