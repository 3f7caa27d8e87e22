/*
 * Holds typed references to the root, a toolbar and an image view of one inflated layout. inflate
 * builds the tree and passes it to bind. bind finds both children in order and throws on the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds the saved offer barcode screen: toolbar and the barcode image. The root is returned
 * by getRootView().
 */
public final class SavedOfferBarcodeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx Toolbar, so a platform android.widget.Toolbar carrying this id would fail
   * the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView barcodeImage;

  private SavedOfferBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView barcodeImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.barcodeImage = barcodeImage;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SavedOfferBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedOfferBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params without attaching. addView below runs
    // only when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_offer_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedOfferBarcodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.barcodeImage;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root.
      return new SavedOfferBarcodeBinding((LinearLayout) rootView, toolbar, barcodeImage);
    }
    // If toolbar is found but barcodeImage is not, id holds R.id.barcodeImage and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
