/*
 * Holds typed references to the root and five child views of one inflated list-row layout. Rows
 * are built by either inflate overload, or by bind on an existing tree. bind looks up each child
 * in a fixed order and throws on the first miss, so every field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds one upsell row: the clickable container, product image, name, attributes and its check
 * box.
 */
public final class ProductUpsellBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout distinct from rootView; it is found among the root's descendants, never
   * as the root itself.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView attributes;

  /**
   * Looked up as CheckBox, so a view of another class with this id makes the typed assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final CheckBox selected;

  private ProductUpsellBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer,
      @NonNull ImageView productImage, @NonNull TextView name, @NonNull TextView attributes,
      @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.productImage = productImage;
    this.name = name;
    this.attributes = attributes;
    this.selected = selected;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. It is attached below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductUpsellBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.attributes;
      TextView attributes = ViewBindings.findChildViewById(rootView, id);
      if (attributes == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed; the cast requires a LinearLayout root.
      return new ProductUpsellBinding((LinearLayout) rootView, itemContainer, productImage, name,
          attributes, selected);
    }
    // id is whatever was assigned last before the break, for example R.id.name when itemContainer
    // and productImage exist but name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
