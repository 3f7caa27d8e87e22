/*
 * Inflates or wraps a search form with a header row, a text input and its layout, an error text, a
 * clear icon and two lists for results and suggestions. inflate creates the tree detached,
 * attaches it to parent on request, and passes the root to bind. bind looks each child up by id in
 * a fixed order and throws a NullPointerException naming the first absent one. It reuses the root
 * ConstraintLayout as contentLayout, and the private constructor runs only once all seven lookups
 * succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class SearchFormBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextInputEditText searchEdit;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final RecyclerView suggestionsList;

    private SearchFormBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout headerLayout,
        @NonNull TextInputEditText searchEdit,
        @NonNull TextView errorText,
        @NonNull ImageView clearIcon,
        @NonNull TextInputLayout searchLayout,
        @NonNull ConstraintLayout contentLayout,
        @NonNull RecyclerView resultsList,
        @NonNull RecyclerView suggestionsList
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.searchEdit = searchEdit;
        this.errorText = errorText;
        this.clearIcon = clearIcon;
        this.searchLayout = searchLayout;
        this.contentLayout = contentLayout;
        this.resultsList = resultsList;
        this.suggestionsList = suggestionsList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the return value the search root; attaching is decided separately
        // below.
        View root = inflater.inflate(LayoutIds.search_form, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.search_header;
        // The lookup finds descendants of rootView only. A view with this id but a different class
        // fails the cast instead of being reported as missing.
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.search_edit;
        TextInputEditText searchEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (searchEdit == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.search_error_text;
        TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.clear_icon;
        ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (clearIcon == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.search_layout;
        TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (searchLayout == null) {
            throw missingId(rootView, id);
        }

        // Taken from the root by cast, because the child search would never return rootView. It
        // sits between the lookups, so a wrong root type throws only after the five lookups above
        // pass.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ResourceIds.results_list;
        RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (resultsList == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.suggestions_list;
        RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (suggestionsList == null) {
            throw missingId(rootView, id);
        }

        // rootView and contentLayout share one object, so getRoot and contentLayout return the
        // same view.
        return new SearchFormBinding(
            (ConstraintLayout) rootView,
            headerLayout,
            searchEdit,
            errorText,
            clearIcon,
            searchLayout,
            contentLayout,
            resultsList,
            suggestionsList
        );
    }

    /**
     * Returned rather than thrown, so each branch reads throw missingId(...) and the compiler sees
     * it end. The message carries the resource name of id.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
