/*
 * Binds an already inflated settings list of three SettingsButton rows and an included separator,
 * then exposes the same objects again under More-tab names. Only bind is offered, and a missing id
 * stops it with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cynolix.view.SettingsButton;

import app.res.R;

public final class SettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsButton settingItem1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SettingsButton settingItem2;

  @NonNull
  public final SettingsButton settingItem3;

  @NonNull
  public final PlaceholderBinding separatorContainer;
  /** Names of the More tab's signed-in section (same views as above; morePersonalDetails is the root). */
  public final SettingsButton pastOrdersRow;
  public final SettingsButton accountDetailsRow;
  public final SettingsButton savedPaymentsButton;
  public final PlaceholderBinding savedPaymentsDivider;
  public final LinearLayout morePersonalDetails;

  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull SettingsButton settingItem1,
      @NonNull LinearLayout linearLayout, @NonNull SettingsButton settingItem2,
      @NonNull SettingsButton settingItem3, @NonNull PlaceholderBinding separatorContainer) {
    this.rootView = rootView;
    this.settingItem1 = settingItem1;
    this.linearLayout = linearLayout;
    this.settingItem2 = settingItem2;
    this.settingItem3 = settingItem3;
    this.separatorContainer = separatorContainer;
    // Each alias is assigned from a constructor argument that bind has null-checked, so the
    // aliases are non-null though not annotated. A change made through either name affects the one
    // shared object.
    this.pastOrdersRow = settingItem1;
    this.accountDetailsRow = settingItem2;
    this.savedPaymentsButton = settingItem3;
    this.savedPaymentsDivider = separatorContainer;
    this.morePersonalDetails = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_item_1;
      SettingsButton settingItem1 = (SettingsButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItem1 == null) {
        break missingId;
      }

      // Cast after setting_item_1 is found; a root that is not a LinearLayout throws
      // ClassCastException here, before items 2 and 3 are checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.setting_item_2;
      SettingsButton settingItem2 = (SettingsButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItem2 == null) {
        break missingId;
      }

      id = R.id.setting_item_3;
      SettingsButton settingItem3 = (SettingsButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItem3 == null) {
        break missingId;
      }

      id = R.id.separator_container;
      // Found as a plain View without a cast; PlaceholderBinding.bind on the next step turns it
      // into the nested binding, and it runs only after all three items have passed.
      View separatorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorContainer == null) {
        break missingId;
      }
      PlaceholderBinding binding_separatorContainer = PlaceholderBinding.bind(separatorContainer);

      // linearLayout fills both the root slot and the public linearLayout field, and the
      // constructor also assigns it to morePersonalDetails.
      return new SettingsBinding(linearLayout, settingItem1, linearLayout, settingItem2,
          settingItem3, binding_separatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
