/*
 * Binds a ConstraintLayout screen from the StringIds.productDetail2 layout with twelve required
 * children: images, Flexbox containers, texts, buttons, a LinearLayout and a Toolbar. bind is the
 * only place the views are resolved. inflate and inflateWithParent create the tree and call it.
 * The resulting object only holds the references and the root.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ProductDetailBinding2 {
    private final ConstraintLayout root;

    /**
     * Each field holds the view found under the ResourceIds constant of matching name, with the
     * type cast in bind. For example, title is a MaterialButton from detailTitle, primaryImage is
     * a MaterialButton from detailPrimaryImage, and primaryText is a LinearLayout from
     * detailPrimaryText.
     */
    public final ImageView appBar;
    public final FlexboxLayout description;
    public final TextView footer;
    public final ImageView secondary;
    public final FlexboxLayout storeName;
    public final TextView subtitle;
    public final MaterialButton title;
    public final MaterialButton primaryImage;
    public final ImageView thumbnail;
    public final FlexboxLayout limitLabel;
    public final LinearLayout primaryText;
    public final Toolbar toolbar;

    private ProductDetailBinding2(ConstraintLayout root, ImageView appBar, FlexboxLayout description, TextView footer, ImageView secondary, FlexboxLayout storeName, TextView subtitle, MaterialButton title, MaterialButton primaryImage, ImageView thumbnail, FlexboxLayout limitLabel, LinearLayout primaryText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.description = description;
        this.footer = footer;
        this.secondary = secondary;
        this.storeName = storeName;
        this.subtitle = subtitle;
        this.title = title;
        this.primaryImage = primaryImage;
        this.thumbnail = thumbnail;
        this.limitLabel = limitLabel;
        this.primaryText = primaryText;
        this.toolbar = toolbar;
    }

    /**
     * Performs twelve lookups in this order: app bar, description, footer, secondary, store name,
     * subtitle, title, primary image, thumbnail, limit label, primary text, toolbar. Each level
     * runs only if the previous one found its view, and id is reassigned before every lookup. So
     * if, for example, the first eight are present but the thumbnail is absent, control falls out
     * with id equal to ResourceIds.detailThumbnail, and the last three are never searched.
     */
    public static ProductDetailBinding2 bind(View view) {
        int id = ResourceIds.detailAppBar;
        // Each cast throws ClassCastException if the found view has a different type. That
        // exception escapes instead of the missing-view one.
        ImageView appBar = (ImageView) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ResourceIds.detailDescription;
            FlexboxLayout description = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
            if (description != null) {
                id = ResourceIds.detailFooter;
                TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                if (footer != null) {
                    id = ResourceIds.detailSecondary;
                    ImageView secondary = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (secondary != null) {
                        id = ResourceIds.detailStoreName;
                        FlexboxLayout storeName = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                        if (storeName != null) {
                            id = ResourceIds.detailSubtitle;
                            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (subtitle != null) {
                                id = ResourceIds.detailTitle;
                                MaterialButton title = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (title != null) {
                                    id = ResourceIds.detailPrimaryImage;
                                    MaterialButton primaryImage = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                    if (primaryImage != null) {
                                        id = ResourceIds.detailThumbnail;
                                        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (thumbnail != null) {
                                            id = ResourceIds.detailLimitLabel;
                                            FlexboxLayout limitLabel = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                                            if (limitLabel != null) {
                                                id = ResourceIds.detailPrimaryText;
                                                LinearLayout primaryText = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (primaryText != null) {
                                                    // The same toolbar ID that ToolbarFormBinding looks
                                                    // up.
                                                    id = ResourceIds.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                    if (toolbar != null) {
                                                        // The root is cast only after all twelve children
                                                        // are found.
                                                        return new ProductDetailBinding2((ConstraintLayout) view, appBar, description, footer, secondary, storeName, subtitle, title, primaryImage, thumbnail, limitLabel, primaryText, toolbar);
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
        // Resources.getResourceName turns the integer ID into its package:type/entry name for the
        // message. It throws Resources.NotFoundException if the ID is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProductDetailBinding2 inflate(LayoutInflater inflater) {
        // No parent means the inflated root has no parent layout parameters and is not attached.
        return inflateWithParent(inflater, null, false);
    }

    public static ProductDetailBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent can supply layout parameters. It is added only when
        // attachToParent is true, in which case parent must be non-null.
        View view = inflater.inflate(StringIds.productDetail2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
