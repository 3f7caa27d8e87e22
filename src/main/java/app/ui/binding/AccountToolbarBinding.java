/*
 * Wraps the views of an account screen inflated from StringIds.accountToolbar in one object
 * holding typed references. inflate and inflateAttached build the view tree and pass its root to
 * bind, which finds fourteen required children by id and passes them to the private constructor.
 * bind stops at the first id it cannot find and throws a NullPointerException naming that
 * resource. The constructor also stores each child under a second field name, so two public names
 * can refer to one view. Nothing is cached between calls: each bind call runs every lookup again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.AccountButton;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class AccountToolbarBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, is kept private and reached only through
   * getRoot.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout headerContainer;

  public final TextView headerText;

  public final AccountButton profileOption;

  public final MaterialButton headerButton;

  public final AccountButton settingsOption;

  public final TextView sectionText;

  /**
   * This holds a nested binding built from the included view with id content, not the raw View.
   */
  public final IncludedViewBinding content;

  public final TextView footerText;

  public final AccountButton historyOption;

  public final MaterialButton actionButton;

  public final AccountButton supportOption;

  public final Toolbar toolbar;

  public final LinearLayout optionsContainer;

  public final MaterialButton bottomButton;
  /** Names AccountDetailsActivity reads (same views as the fields above). */
  public final MaterialButton secondActionButton;
  /**
   * Every field from here on shares its object with a field above. Setting text on subtitleText
   * therefore changes sectionText. The names also cross over: footerButton is headerButton and
   * captionText is headerText. Only footerText and toolbar have no second name.
   */
  public final MaterialButton editAccountButton;
  public final IncludedViewBinding includedContent;
  public final LinearLayout accountDetailsItemContainer;
  public final AccountButton firstAccountButton;
  public final TextView subtitleText;
  public final LinearLayout unverifiedEmailContainer;
  public final MaterialButton footerButton;
  public final AccountButton secondAccountButton;
  public final TextView captionText;
  public final AccountButton thirdAccountButton;
  public final AccountButton fourthAccountButton;

  private AccountToolbarBinding(ConstraintLayout rootView, LinearLayout headerContainer,
      TextView headerText, AccountButton profileOption, MaterialButton headerButton,
      AccountButton settingsOption, TextView sectionText, IncludedViewBinding content,
      TextView footerText, AccountButton historyOption, MaterialButton actionButton,
      AccountButton supportOption, Toolbar toolbar, LinearLayout optionsContainer,
      MaterialButton bottomButton) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerText = headerText;
    this.profileOption = profileOption;
    this.headerButton = headerButton;
    this.settingsOption = settingsOption;
    this.sectionText = sectionText;
    this.content = content;
    this.footerText = footerText;
    this.historyOption = historyOption;
    this.actionButton = actionButton;
    this.supportOption = supportOption;
    this.toolbar = toolbar;
    this.optionsContainer = optionsContainer;
    this.bottomButton = bottomButton;
    // These twelve assignments only copy references; none of them looks up a view.
    this.secondActionButton = bottomButton;
    this.editAccountButton = actionButton;
    this.includedContent = content;
    this.accountDetailsItemContainer = optionsContainer;
    this.firstAccountButton = profileOption;
    this.subtitleText = sectionText;
    this.unverifiedEmailContainer = headerContainer;
    this.footerButton = headerButton;
    this.secondAccountButton = settingsOption;
    this.captionText = headerText;
    this.thirdAccountButton = historyOption;
    this.fourthAccountButton = supportOption;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and the caller must add getRoot() to a
   * container itself.
   */
  public static AccountToolbarBinding inflate(LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is then called
   * on it.
   */
  public static AccountToolbarBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent. bind needs that root,
    // and passing true would hand it the container instead. parent still supplies layout params,
    // and the root is added by hand on the next lines.
    View root = inflater.inflate(StringIds.accountToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child lookup may fail in two ways: a missing id ends the labelled block, while a view of
   * the wrong type fails its cast with ClassCastException. On success all fourteen children are
   * non-null.
   */
  public static AccountToolbarBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    // A break jumps to just after this block, and id still holds the value that failed. Falling
    // through with no break is impossible, because the block always ends in a return.
    missingId: {
      id = ResourceIds.headerContainer;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.profileOption;
      AccountButton profileOption = (AccountButton) ViewBindings.findChildViewById(rootView, id);
      if (profileOption == null) {
        break missingId;
      }

      id = ResourceIds.headerButton;
      MaterialButton headerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsOption;
      AccountButton settingsOption = (AccountButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsOption == null) {
        break missingId;
      }

      id = ResourceIds.sectionText;
      TextView sectionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = ResourceIds.content;
      // The included view is kept as a plain View, because it is only wrapped in
      // IncludedViewBinding, never cast.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // This runs before footerText is looked up. Any exception it raises therefore comes before
      // the remaining ids are checked.
      IncludedViewBinding binding_content = IncludedViewBinding.bind(content);

      id = ResourceIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.historyOption;
      AccountButton historyOption = (AccountButton) ViewBindings.findChildViewById(rootView, id);
      if (historyOption == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.supportOption;
      AccountButton supportOption = (AccountButton) ViewBindings.findChildViewById(rootView, id);
      if (supportOption == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.optionsContainer;
      LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ResourceIds.bottomButton;
      MaterialButton bottomButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a ConstraintLayout fails with
      // ClassCastException after every child has been found.
      return new AccountToolbarBinding((ConstraintLayout) rootView, headerContainer, headerText,
          profileOption, headerButton, settingsOption, sectionText, binding_content, footerText,
          historyOption, actionButton, supportOption, toolbar, optionsContainer, bottomButton);
    }
    // Suppose headerText is the first id not found. Then id equals ResourceIds.headerText, and the
    // message is "Missing required view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
