/*
 * Caches a LinearLayout from the StringIds.tripleTextButtons layout holding two MaterialButtons
 * and three TextViews. inflate creates the tree and passes it to bind. bind looks up each child by
 * ResourceIds constant and returns an instance that only stores the references and the root.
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

public final class TripleTextButtonsBinding {
    private final LinearLayout root;

    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    /**
     * Same object as root.
     */
    public final LinearLayout linearLayout;
    /**
     * Filled from tripleFirstText. nineteenTextView is filled from tripleSecondText and
     * ninetyeightTextView from tripleThirdText.
     */
    public final TextView eightTextView;
    public final TextView nineteenTextView;
    public final TextView ninetyeightTextView;

    private TripleTextButtonsBinding(LinearLayout root, MaterialButton negativeButton, MaterialButton positiveButton, LinearLayout linearLayout, TextView eightTextView, TextView nineteenTextView, TextView ninetyeightTextView) {
        this.root = root;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.linearLayout = linearLayout;
        this.eightTextView = eightTextView;
        this.nineteenTextView = nineteenTextView;
        this.ninetyeightTextView = ninetyeightTextView;
    }

    /**
     * Looks up the two buttons, then the three texts. id is reassigned before each lookup, so if
     * only the third text is absent the exception names ResourceIds.tripleThirdText after the
     * first four were found.
     */
    public static TripleTextButtonsBinding bind(View view) {
        int id = ResourceIds.tripleNegativeButton;
        MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (negativeButton != null) {
            id = ResourceIds.triplePositiveButton;
            MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (positiveButton != null) {
                // Cast occurs after the buttons and before the texts. A root of another type
                // throws ClassCastException before any text lookup runs.
                LinearLayout linearLayout = (LinearLayout) view;
                id = ResourceIds.tripleFirstText;
                TextView eightTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (eightTextView != null) {
                    id = ResourceIds.tripleSecondText;
                    TextView nineteenTextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (nineteenTextView != null) {
                        id = ResourceIds.tripleThirdText;
                        TextView ninetyeightTextView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (ninetyeightTextView != null) {
                            return new TripleTextButtonsBinding(linearLayout, negativeButton, positiveButton, linearLayout, eightTextView, nineteenTextView, ninetyeightTextView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TripleTextButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because the addView call below uses
        // it.
        View view = inflater.inflate(StringIds.tripleTextButtons, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
