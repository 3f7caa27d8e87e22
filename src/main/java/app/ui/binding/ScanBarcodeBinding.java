/*
 * Holds typed references to the root, a toolbar and a DecoratedBarcodeView of one inflated layout.
 * inflate builds the tree and passes it to bind, which finds both children in order and throws on
 * the first one missing. This class only exposes the scanner view and starts nothing on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.res.R;

/**
 * Binds the barcode scanning screen: toolbar and the camera barcode view. The root is returned
 * by getRootView().
 */
public final class ScanBarcodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the journeyapps DecoratedBarcodeView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  private ScanBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull DecoratedBarcodeView barcodeView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.barcodeView = barcodeView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. addView below runs when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBarcodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }
      return new ScanBarcodeBinding((LinearLayout) rootView, toolbar, barcodeView);
    }
    // If toolbar exists but barcodeView does not, id holds R.id.barcodeView and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
