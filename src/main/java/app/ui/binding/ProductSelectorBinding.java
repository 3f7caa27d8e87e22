/*
 * Holds typed references to the root and eight child views of one inflated product layout. Either
 * inflate overload builds the tree and passes it to bind, and bind alone can wrap a tree inflated
 * elsewhere. bind checks the children one by one in declaration order and throws on the first
 * missing one. A constructed instance therefore has every field set.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds a product slot selector: image, name, description, ingredients, calories, the customize
 * and replace buttons and the divider.
 */
public final class ProductSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productIngredients;

  @NonNull
  public final TextView calorieInfo;

  @NonNull
  public final MaterialButton customizeButton;

  @NonNull
  public final MaterialButton replaceButton;

  /**
   * Typed as plain View, so a view of any class carrying this id passes the lookup.
   */
  @NonNull
  public final View productDivider;

  /**
   * Private, so instances come only from bind, after each child has been found.
   */
  private ProductSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull TextView productDescription,
      @NonNull TextView productIngredients, @NonNull TextView calorieInfo,
      @NonNull MaterialButton customizeButton, @NonNull MaterialButton replaceButton,
      @NonNull View productDivider) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.productName = productName;
    this.productDescription = productDescription;
    this.productIngredients = productIngredients;
    this.calorieInfo = calorieInfo;
    this.customizeButton = customizeButton;
    this.replaceButton = replaceButton;
    this.productDivider = productDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, LayoutInflater generates no
    // LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields LayoutParams from parent without adding the
    // view. addView then attaches it only when asked, and it fails with a null parent.
    View root = inflater.inflate(R.layout.product_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSelectorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.productImage;
      // Each lookup assigns id before searching, so the shared error below can name whichever view
      // was missing.
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productIngredients;
      TextView productIngredients = ViewBindings.findChildViewById(rootView, id);
      if (productIngredients == null) {
        break missingId;
      }

      id = R.id.calorieInfo;
      TextView calorieInfo = ViewBindings.findChildViewById(rootView, id);
      if (calorieInfo == null) {
        break missingId;
      }

      id = R.id.customizeButton;
      MaterialButton customizeButton = ViewBindings.findChildViewById(rootView, id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.replaceButton;
      MaterialButton replaceButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceButton == null) {
        break missingId;
      }

      id = R.id.productDivider;
      // The divider is the last check: a layout lacking only this view still fails, after all
      // seven earlier lookups succeed.
      View productDivider = ViewBindings.findChildViewById(rootView, id);
      if (productDivider == null) {
        break missingId;
      }
      // The cast demands a LinearLayout root; any other root type throws ClassCastException.
      return new ProductSelectorBinding((LinearLayout) rootView, productImage, productName,
          productDescription, productIngredients, calorieInfo, customizeButton, replaceButton,
          productDivider);
    }
    // For example, if productIngredients is absent, the break leaves id at R.id.productIngredients
    // and the exception message ends with id/productIngredients.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
