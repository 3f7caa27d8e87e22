/*
 * Binds a details card, inflated from StringIds.cardSummary, that holds a container and three
 * TextViews. inflate builds the tree and passes its root to bind. bind finds the four children in
 * order and returns them with the root cast to CardView. A missing id ends in a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class CardSummaryBinding {
  /**
   * getRoot returns this card, whether bind was given a freshly inflated tree or an existing one.
   */
  private final CardView rootView;

  public final LinearLayout detailsContainer;

  public final TextView detailsLabel;

  public final TextView detailsTitle;

  public final TextView detailsValue;

  private CardSummaryBinding(CardView rootView, LinearLayout detailsContainer,
      TextView detailsLabel, TextView detailsTitle, TextView detailsValue) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsLabel = detailsLabel;
    this.detailsTitle = detailsTitle;
    this.detailsValue = detailsValue;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * inflate always asks for a detached root and adds it itself only when attachToParent is true. A
   * null parent is fine only when attachToParent is false.
   */
  public static CardSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.cardSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * detailsContainer is checked first. If it and detailsValue are both absent, the error names
   * detailsContainer.
   */
  public static CardSummaryBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.detailsContainer;
      LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.detailsLabel;
      TextView detailsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailsTitle;
      TextView detailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue;
      TextView detailsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      // The CardView cast applies to the root itself. If the root is some other view type,
      // ClassCastException is thrown after all four lookups succeed.
      return new CardSummaryBinding((CardView) rootView, detailsContainer, detailsLabel,
          detailsTitle, detailsValue);
    }
    // The resource name comes from the root's Resources, so the message shows the full name of
    // whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
