/*
 * Holds typed references to the views of one inflated LinearLayout: three texts, two buttons and
 * the root itself. inflate builds the tree from LayoutIds.buttonRowBeforeYouStart, attaches it to
 * a parent if asked, and passes it to bind. bind looks up each child by id and builds the object
 * only when every lookup has found a view; otherwise it throws, naming the first id that was not
 * found. The root is exposed both through getRoot and through buttonBar, which refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;

public final class ButtonRowBinding5 {
    private final LinearLayout rootBox;

    public final TextView titleText;

    public final MaterialButton cancelButton;

    public final TextView messageText;

    public final LinearLayout buttonBar;

    public final MaterialButton confirmButton;

    public final TextView footerText;

    private ButtonRowBinding5(LinearLayout rootBox, TextView titleText, MaterialButton cancelButton,
            TextView messageText, LinearLayout buttonBar, MaterialButton confirmButton,
            TextView footerText) {
        this.rootBox = rootBox;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.buttonBar = buttonBar;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
    }

    /**
     * Each lookup first writes its resource id into id. A null result makes control fall out of
     * the nested ifs to the throw while id still holds the failing resource. For example, if
     * titleText and cancelButton are found but messageText is not, the message names
     * ResourceIds.messageText.
     */
    public static ButtonRowBinding5 bind(View rootView) {
        int id = ResourceIds.buttonRowTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = ResourceIds.messageText;
                TextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // buttonBar is not looked up by id; it is the root cast to LinearLayout. The
                    // cast runs only after the first three lookups succeed, so a root of another
                    // type fails with ClassCastException, not with the missing-view exception.
                    LinearLayout buttonBar = (LinearLayout) rootView;
                    id = ResourceIds.confirmButton;
                    MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null) {
                        id = ResourceIds.footerText;
                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                        if (footerText != null) {
                            return new ButtonRowBinding5((LinearLayout) rootView, titleText, cancelButton, messageText, buttonBar, confirmButton, footerText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonRowBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout
        // parameters without attaching. addView then attaches, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.buttonRowBeforeYouStart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootBox;
    }
}
