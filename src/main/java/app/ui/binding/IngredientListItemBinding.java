/*
 * Binds one ingredient_list_item row, where the root LinearLayout doubles as the clickable row and
 * four children hold the image, name, extra price and check box. inflate creates the row and
 * passes it to bind. bind takes the root as ingredientListItem without any lookup, then searches
 * for the four children in order. A missing child throws with its id's resource name, and the
 * resulting object never changes.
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
 * Binds one ingredient row: the clickable row itself (root), image, name, extra price and its
 * check box.
 */
public final class IngredientListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout ingredientListItem;

  @NonNull
  public final ImageView ingredientImage;

  @NonNull
  public final TextView ingredientName;

  @NonNull
  public final TextView additionalPrice;

  @NonNull
  public final CheckBox selected;

  private IngredientListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ingredientListItem, @NonNull ImageView ingredientImage,
      @NonNull TextView ingredientName, @NonNull TextView additionalPrice,
      @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.ingredientListItem = ingredientListItem;
    this.ingredientImage = ingredientImage;
    this.ingredientName = ingredientName;
    this.additionalPrice = additionalPrice;
    this.selected = selected;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ingredient_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // Taken from the root rather than searched for, since findChildViewById looks only below the
      // root. A non-LinearLayout root throws ClassCastException here, before any lookup.
      LinearLayout ingredientListItem = (LinearLayout) rootView;

      id = R.id.ingredientImage;
      ImageView ingredientImage = ViewBindings.findChildViewById(rootView, id);
      if (ingredientImage == null) {
        break missingId;
      }

      id = R.id.ingredientName;
      TextView ingredientName = ViewBindings.findChildViewById(rootView, id);
      if (ingredientName == null) {
        break missingId;
      }

      id = R.id.additionalPrice;
      TextView additionalPrice = ViewBindings.findChildViewById(rootView, id);
      if (additionalPrice == null) {
        break missingId;
      }

      // If the check box alone is missing, id is R.id.selected when the break leaves the block.
      id = R.id.selected;
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }
      return new IngredientListItemBinding((LinearLayout) rootView, ingredientListItem,
          ingredientImage, ingredientName, additionalPrice, selected);
    }
    // id is definitely assigned here because each break follows an assignment, and the root step
    // above never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
