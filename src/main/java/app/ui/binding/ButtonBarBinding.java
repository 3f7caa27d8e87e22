/*
 * Holds typed references to the views of the button bar layout. inflate builds the tree without
 * attaching it, optionally adds it to a parent and passes the root to bind. bind looks up each
 * required child by id and either throws at the first one that is absent or fills the private
 * constructor, whose final fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ButtonBarBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    /**
     * Not found by id: bind casts the root itself, so this is the same object as rootView and the
     * one getRoot returns.
     */
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView hintText;

    private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
                             @NonNull MaterialButton secondaryButton, @NonNull LinearLayout buttonRow,
                             @NonNull TextView captionText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonRow = buttonRow;
        this.captionText = captionText;
        this.hintText = hintText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout parameters to the
     * new root. A true attachToParent then adds the root with parent.addView, which needs a
     * non-null parent.
     */
    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so the break leaves it naming the absent view. For example,
     * with both buttons found but no caption, the message ends with the full resource name of
     * button_bar_caption_text. A view of the wrong class fails its cast with a ClassCastException
     * instead.
     */
    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
            id = R.id.primary_button;
            MaterialButton primaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            LinearLayout buttonRow = (LinearLayout) rootView;

            id = R.id.button_bar_caption_text;
            TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new ButtonBarBinding((LinearLayout) rootView, primaryButton, secondaryButton,
                    buttonRow, captionText, hintText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
