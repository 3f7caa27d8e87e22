/*
 * Binds a linear layout holding a required money field and a pay button, giving typed access to
 * both. inflate inflates unattached, optionally adds the root to the parent, then calls bind. bind
 * throws a NullPointerException naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredMoneyField;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class MoneyEntryBinding {

  private final LinearLayout rootView;

  public final LinearLayout containerLayout;

  public final RequiredMoneyField amountField;

  public final MaterialButton payButton;

  private MoneyEntryBinding(LinearLayout rootView, MaterialButton payButton,
      LinearLayout containerLayout, RequiredMoneyField amountField) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.amountField = amountField;
    this.payButton = payButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MoneyEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(StringIds.money_entry, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static MoneyEntryBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.money_entry_pay_button;
      // The button is looked up before the root is cast, so a missing button is reported even if
      // the root is not a LinearLayout. Only when the button is present does a wrong root type
      // raise ClassCastException.
      MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      LinearLayout containerLayout = (LinearLayout) rootView;

      id = ResourceIds.money_entry_amount;
      RequiredMoneyField amountField = (RequiredMoneyField) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      // The root fills both the rootView and containerLayout slots, with payButton second to match
      // the constructor signature.
      return new MoneyEntryBinding(containerLayout, payButton, containerLayout, amountField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
