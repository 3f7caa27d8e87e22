/*
 * Binds an already inflated LinearLayout to typed fields for its labels and rows, plus a nested
 * PlaceholderBinding for one included view. A second set of fields gives several of the same rows
 * other names. bind is the only way in: it looks up each child by id in a fixed order and binds
 * the included view through PlaceholderBinding.bind. It constructs the object only if every lookup
 * found a view; otherwise it throws with the name of the first missing id. The root LinearLayout
 * fills both rootLayout and rowFive.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class DetailGridBinding {
    /**
     * Receives the same object as rowFive, because bind passes the cast root for both arguments.
     */
    private final LinearLayout rootLayout;

    public final TextView labelOne;

    public final LinearLayout rowOne;

    public final TextView labelTwo;

    public final LinearLayout rowTwo;

    public final TextView labelThree;

    public final LinearLayout rowThree;

    public final LinearLayout rowFour;

    public final TextView labelFour;

    public final LinearLayout rowFive;

    public final LinearLayout rowSix;

    public final TextView labelFive;

    public final TextView labelSix;

    public final LinearLayout rowSeven;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final LinearLayout rowEight;

    public final LinearLayout rowNine;

    /**
     * Wraps the view found at ResourceIds.placeholderView; this class keeps only the wrapper, not
     * that view itself.
     */
    public final PlaceholderBinding includedBinding;

    public final TextView labelNine;

    public final LinearLayout rowTen;
    /** Names of the More tab's rows (same views as rowOne..rowFour, rowSix..rowEight). */
    public final LinearLayout giftCardsRow;
    public final LinearLayout nutritionRow;
    public final LinearLayout faqRow;
    public final LinearLayout contactUsRow;
    public final LinearLayout commentCardRow;
    public final LinearLayout legalRow;
    public final LinearLayout notificationsRow;

    /**
     * Only bind calls this, and only after every lookup has produced a non-null view, so every
     * public field is non-null for the life of the object. The constructor stores each argument
     * unchanged, then points the alias fields at rows it already holds, so no extra views are
     * involved. The alias order is not the row order: legalRow takes rowSix, notificationsRow
     * takes rowSeven and commentCardRow takes rowEight.
     */
    private DetailGridBinding(LinearLayout rootLayout, TextView labelOne, LinearLayout rowOne,
            TextView labelTwo, LinearLayout rowTwo, TextView labelThree, LinearLayout rowThree,
            LinearLayout rowFour, TextView labelFour, LinearLayout rowFive, LinearLayout rowSix,
            TextView labelFive, TextView labelSix, LinearLayout rowSeven, TextView labelSeven,
            TextView labelEight, LinearLayout rowEight, LinearLayout rowNine,
            PlaceholderBinding includedBinding, TextView labelNine, LinearLayout rowTen) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.rowOne = rowOne;
        this.labelTwo = labelTwo;
        this.rowTwo = rowTwo;
        this.labelThree = labelThree;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.labelFour = labelFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.rowSeven = rowSeven;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.includedBinding = includedBinding;
        this.labelNine = labelNine;
        this.rowTen = rowTen;
        // Each alias holds the same view reference as its numbered field. A listener or visibility
        // change made through giftCardsRow is therefore seen through rowOne, and the other way
        // round.
        this.giftCardsRow = rowOne;
        this.nutritionRow = rowTwo;
        this.faqRow = rowThree;
        this.contactUsRow = rowFour;
        this.commentCardRow = rowEight;
        this.legalRow = rowSix;
        this.notificationsRow = rowSeven;
    }

    /**
     * Each step writes the next resource id into id before looking it up, so a null lookup falls
     * through the nested ifs to the throw with id naming the absent view. For example, if every id
     * up to labelFour is found but rowSix is absent, the message names ResourceIds.rowSix.
     * findChildViewById is generic, so a view of the wrong class at an id fails with
     * ClassCastException on assignment rather than reaching the throw.
     */
    public static DetailGridBinding bind(View rootView) {
        int id = ResourceIds.labelOne;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne != null) {
            id = ResourceIds.rowOne;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne != null) {
                id = ResourceIds.labelTwo;
                TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                if (labelTwo != null) {
                    id = ResourceIds.rowTwo;
                    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
                    if (rowTwo != null) {
                        id = ResourceIds.labelThree;
                        TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                        if (labelThree != null) {
                            id = ResourceIds.rowThree;
                            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
                            if (rowThree != null) {
                                id = ResourceIds.rowFour;
                                LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
                                if (rowFour != null) {
                                    id = ResourceIds.labelFour;
                                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                    if (labelFour != null) {
                                        // rowFive is the root itself, not a looked-up child. The
                                        // cast runs only after the first eight lookups succeed, so
                                        // a root that is not a LinearLayout fails here with
                                        // ClassCastException.
                                        LinearLayout rowFive = (LinearLayout) rootView;
                                        id = ResourceIds.rowSix;
                                        LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
                                        if (rowSix != null) {
                                            id = ResourceIds.labelFive;
                                            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                                            if (labelFive != null) {
                                                id = ResourceIds.labelSix;
                                                TextView labelSix = ViewBindings.findChildViewById(rootView, id);
                                                if (labelSix != null) {
                                                    id = ResourceIds.rowSeven;
                                                    LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
                                                    if (rowSeven != null) {
                                                        id = ResourceIds.labelSeven;
                                                        TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelSeven != null) {
                                                            id = ResourceIds.labelEight;
                                                            TextView labelEight = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelEight != null) {
                                                                id = ResourceIds.rowEight;
                                                                LinearLayout rowEight = ViewBindings.findChildViewById(rootView, id);
                                                                if (rowEight != null) {
                                                                    id = ResourceIds.rowNine;
                                                                    LinearLayout rowNine = ViewBindings.findChildViewById(rootView, id);
                                                                    if (rowNine != null) {
                                                                        id = ResourceIds.placeholderView;
                                                                        // The included view is fetched as a plain View, so
                                                                        // this step fails only if the id is absent, not on
                                                                        // the widget's class.
                                                                        View includedView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (includedView != null) {
                                                                            // PlaceholderBinding.bind runs before labelNine and
                                                                            // rowTen are looked up, so its work happens even
                                                                            // when one of those later lookups fails and this
                                                                            // method throws.
                                                                            PlaceholderBinding includedBinding = PlaceholderBinding.bind(includedView);
                                                                            id = ResourceIds.labelNine;
                                                                            TextView labelNine = ViewBindings.findChildViewById(rootView, id);
                                                                            if (labelNine != null) {
                                                                                id = ResourceIds.rowTen;
                                                                                LinearLayout rowTen = ViewBindings.findChildViewById(rootView, id);
                                                                                if (rowTen != null) {
                                                                                    // rowFive is passed twice: first as rootLayout and
                                                                                    // again as rowFive.
                                                                                    return new DetailGridBinding(rowFive, labelOne, rowOne, labelTwo, rowTwo, labelThree, rowThree, rowFour, labelFour, rowFive, rowSix, labelFive, labelSix, rowSeven, labelSeven, labelEight, rowEight, rowNine, includedBinding, labelNine, rowTen);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup. getResourceName turns the int id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so callers that catch it must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
