/*
 * Inflates or wraps a scrolling form whose root is a SmoothNestedScrollView. The form holds an
 * input field with its layout, an items list, icon, label, counter, error text, hint group and
 * submit button. inflate builds the tree detached and optionally attaches it before delegating to
 * bind. bind resolves ten children by id in order, stopping with a NullPointerException that names
 * the first missing one, and takes scrollView from the root by cast. Only after every view is
 * found does the private constructor store them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ScrollableFormBinding {
    @NonNull
    private final SmoothNestedScrollView rootView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final SmoothNestedScrollView scrollView;

    @NonNull
    public final Group hintGroup;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView counterText;

    private ScrollableFormBinding(
        @NonNull SmoothNestedScrollView rootView,
        @NonNull RecyclerView itemsList,
        @NonNull TextInputEditText inputEdit,
        @NonNull TextView errorText,
        @NonNull ImageView iconImage,
        @NonNull TextInputLayout inputLayout,
        @NonNull ConstraintLayout contentLayout,
        @NonNull SmoothNestedScrollView scrollView,
        @NonNull Group hintGroup,
        @NonNull MaterialButton submitButton,
        @NonNull TextView labelText,
        @NonNull TextView counterText
    ) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.inputEdit = inputEdit;
        this.errorText = errorText;
        this.iconImage = iconImage;
        this.inputLayout = inputLayout;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.hintGroup = hintGroup;
        this.submitButton = submitButton;
        this.labelText = labelText;
        this.counterText = counterText;
    }

    @NonNull
    public SmoothNestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent is given only for layout parameters. False keeps the return value the form root
        // that bind expects.
        View root = inflater.inflate(LayoutIds.scrollable_form, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableFormBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.items_list;
        // The search covers rootView's descendants but not rootView. A root that has no children
        // yields nothing here, so bind throws at this first id.
        RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (itemsList == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.input_edit;
        TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputEdit == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.form_error_text;
        TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.icon_image;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.input_layout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.form_content;
        // Unlike the layouts rooted in a ConstraintLayout, here contentLayout is a child found by
        // id, because the root is the scroll view.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw missingId(rootView, id);
        }

        // The scroll view is the root itself, obtained by cast since the child search skips
        // rootView. A root of another type throws ClassCastException here, after six lookups have
        // passed.
        SmoothNestedScrollView scrollView = (SmoothNestedScrollView) rootView;

        id = ResourceIds.hint_group;
        Group hintGroup = (Group) ViewBindings.findChildViewById(rootView, id);
        if (hintGroup == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.submit_button;
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.label_text;
        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            throw missingId(rootView, id);
        }

        id = ResourceIds.counter_text;
        TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (counterText == null) {
            throw missingId(rootView, id);
        }

        // rootView and scrollView receive the same object.
        return new ScrollableFormBinding(
            (SmoothNestedScrollView) rootView,
            itemsList,
            inputEdit,
            errorText,
            iconImage,
            inputLayout,
            contentLayout,
            scrollView,
            hintGroup,
            submitButton,
            labelText,
            counterText
        );
    }

    /**
     * Builds the exception but does not throw it, so each missing-view branch is one throw
     * statement. The message appends the resource name that getResourceName returns for id.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
