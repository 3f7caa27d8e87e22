/*
 * Binds the button_pair layout's views into one object. bind looks up two MaterialButtons and
 * three TextViews under a given root and casts the root to LinearLayout. inflate builds the layout
 * from StringIds.button_pair, optionally adds it to a parent, then calls bind. An instance exists
 * only after every lookup returned a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;

/** View binding for button_pair. */
public final class ButtonPairBinding {
    /**
     * Same object as rootLayout, because bind passes the cast root for both constructor arguments;
     * getRoot is the only way to read this field.
     */
    private final LinearLayout rootView;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final LinearLayout rootLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    private ButtonPairBinding(LinearLayout rootView, MaterialButton button1, MaterialButton button2, LinearLayout rootLayout, TextView textView1, TextView textView2, TextView textView3) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.rootLayout = rootLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;}

    public static ButtonPairBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain stops at the first null result it
        // still holds that view's ID. Example: if button_pair_button_1 is found but
        // button_pair_button_2 is not, the message names button_pair_button_2.
        int id = ResourceIds.button_pair_button_1;
        MaterialButton button1 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if(button1 != null) {
            id = ResourceIds.button_pair_button_2;
            MaterialButton button2 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if(button2 != null) {
                // The root view is itself one of the bound views.
                LinearLayout rootLayout = (LinearLayout)rootView;
                id = ResourceIds.button_pair_text_view_1;
                TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                if(textView1 != null) {
                    id = ResourceIds.button_pair_text_view_2;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if(textView2 != null) {
                        id = ResourceIds.button_pair_text_view_3;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if(textView3 != null) {
                            return new ButtonPairBinding(rootLayout, button1, button2, rootLayout, textView1, textView2, textView3);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. A view that exists with the wrong type fails
        // earlier with a ClassCastException from its cast, as does a root that is not a
        // LinearLayout.
        throw new NullPointerException(("Missing required view with ID: " + rootView.getResources().getResourceName(id)));
    }

    public static ButtonPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and then added by hand, so bind
        // receives the inflated view rather than the parent. parent still lets the inflater build
        // layout params, but it must be non-null when attachToParent is true, or addView throws.
        View view = inflater.inflate(StringIds.button_pair, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return ButtonPairBinding.bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
