/*
 * Binds the loading layout: a LinearLayout root that holds a custom loading view and three text
 * views. inflate builds the tree unattached, optionally adds it to a parent and delegates to bind.
 * bind either throws, naming the first absent child, or returns a holder whose final fields never
 * change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import com.cynolix.view.CynoLixLoadingView;

public final class LoadingBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CynoLixLoadingView loadingView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    /**
     * Same object as rootView and the one getRoot returns; bind casts the root rather than
     * searching by id.
     */
    @NonNull
    public final LinearLayout container;

    private LoadingBinding(@NonNull LinearLayout rootView, @NonNull CynoLixLoadingView loadingView,
                           @NonNull TextView primaryText, @NonNull TextView secondaryText,
                           @NonNull TextView tertiaryText, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent only lends layout parameters, since inflation never attaches. A true attachToParent
     * adds the root afterwards and then needs a non-null parent.
     */
    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run loading view first, then primary, secondary and tertiary text, setting id before
     * each. Example: a layout without tertiary_text passes the first three and breaks with id at
     * R.id.tertiary_text, so the message names that view. A root that is not a LinearLayout fails
     * at the cast only after all four are found.
     */
    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.loading_view;
            CynoLixLoadingView loadingView = (CynoLixLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView primaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tertiary_text;
            TextView tertiaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            return new LoadingBinding((LinearLayout) rootView, loadingView, primaryText, secondaryText,
                    tertiaryText, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
