/*
 * Binds a LinearLayout panel from the StringIds.buttonTwoPanel layout that holds one
 * MaterialButton and one nested LinearLayout. inflate produces the view and passes it to bind,
 * which resolves both children and returns an instance holding them alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ButtonTwoPanelBinding {
    private final LinearLayout root;

    public final MaterialButton materialButton;
    /**
     * Holds the LinearLayout found under ResourceIds.panelContainer, not a TextView.
     */
    public final LinearLayout secondText;
    public final LinearLayout linearLayout;

    private ButtonTwoPanelBinding(LinearLayout root, MaterialButton materialButton, LinearLayout secondText, LinearLayout linearLayout) {
        this.root = root;
        this.materialButton = materialButton;
        this.secondText = secondText;
        this.linearLayout = linearLayout;
    }

    /**
     * Looks up the button first and the container second. When the button is absent, id still
     * holds ResourceIds.panelButton, so the message names the button and the container is never
     * searched.
     */
    public static ButtonTwoPanelBinding bind(View view) {
        int id = ResourceIds.panelButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = ResourceIds.panelContainer;
            LinearLayout secondText = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                return new ButtonTwoPanelBinding(linearLayout, materialButton, secondText, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    public static ButtonTwoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(StringIds.buttonTwoPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
