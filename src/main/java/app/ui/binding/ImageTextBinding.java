/*
 * Binds the image_text layout's views into one object. bind looks up an ImageView, a LinearLayout
 * and three TextViews under the given root, then casts the root to ConstraintLayout. inflate
 * builds the layout from StringIds.image_text, optionally adds it to a parent, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

/** View binding for image_text. */
public final class ImageTextBinding {
    /**
     * Set from the cast root inside bind. There is no public field for the root here, so getRoot
     * is the only way to reach it.
     */
    private final ConstraintLayout rootView;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    private ImageTextBinding(ConstraintLayout rootView, ImageView imageView, LinearLayout linearLayout, TextView textView1, TextView textView2, TextView textView3) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;}

    public static ImageTextBinding bind(View rootView) {
        // id is reassigned before each lookup, so at the throw it names the first view that was
        // absent. Example: with content under image_text_text_view_1 missing, the message names
        // that ID and the two later TextViews are never looked up.
        int id = ResourceIds.image_text_image_view;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if(imageView != null) {
            id = ResourceIds.image_text_linear_layout;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if(linearLayout != null) {
                id = ResourceIds.image_text_text_view_1;
                TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                if(textView1 != null) {
                    id = ResourceIds.image_text_text_view_2;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if(textView2 != null) {
                        id = ResourceIds.image_text_text_view_3;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if(textView3 != null) {
                            // The root is cast only here, after all five lookups. A missing child
                            // is therefore reported by ID before a root that is not a
                            // ConstraintLayout fails with ClassCastException.
                            return new ImageTextBinding(((ConstraintLayout)rootView), imageView, linearLayout, textView1, textView2, textView3);
                        }
                    }
                }
            }
        }

        throw new NullPointerException(("Missing required view with ID: " + rootView.getResources().getResourceName(id)));
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and attached manually, so bind gets the new layout root
        // rather than parent. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(StringIds.image_text, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return ImageTextBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
