/*
 * Holds typed references to the views of the mainScreen layout, whose root is a ConstraintLayout,
 * along with a nested IncludedViewBinding for one included subtree. inflate builds the tree from
 * LayoutIds.mainScreen and passes it to bind. bind casts the root, then looks up each child by id
 * in a fixed chain, and constructs the object only when the whole chain has succeeded. A failed
 * lookup ends the chain and throws a NullPointerException naming that id, so no partly filled
 * instance is ever returned. Once built, the object only exposes the views; it sets no listeners,
 * adapters or text on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.view.SmoothNestedScrollView;

import res.LayoutIds;
import res.ResourceIds;

public final class MainScreenBinding2 {
    /**
     * Returned by getRoot. bind passes the same root object here and to rootLayout, so both fields
     * refer to one view.
     */
    private final ConstraintLayout rootContainer;

    /**
     * The public alias of the root. It is cast before any child lookup, so a root that is not a
     * ConstraintLayout fails at once with ClassCastException.
     */
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView priceText;

    public final TextView totalText;

    public final LinearLayout summaryBox;

    /**
     * Like summaryBox, footerBox and the other container fields, this is found directly from the
     * root by its own id. bind does not check that the layout nests any view inside any other.
     */
    public final ConstraintLayout headerLayout;

    public final TextView headerTitle;

    public final TextView headerSubtitle;

    public final TextView headerNote;

    public final LinearLayout footerBox;

    /**
     * Declared as a plain View, so whatever widget class sits at ResourceIds.divider satisfies the
     * lookup. Only View methods are reachable through it without a cast.
     */
    public final View divider;

    public final TextView footerLabel;

    public final LinearLayout infoBox;

    public final TextView infoText;

    public final LinearLayout actionBox;

    public final MaterialButton primaryButton;

    /**
     * Built by IncludedViewBinding.bind from the view found at ResourceIds.includedView; this
     * class keeps only the wrapper, not the included view.
     */
    public final IncludedViewBinding includedBinding;

    public final TextView bodyText;

    /**
     * Typed as SmoothNestedScrollView, so the view at ResourceIds.scrollView must be that class or
     * a subclass. Otherwise the assignment inside bind throws ClassCastException.
     */
    public final SmoothNestedScrollView scrollView;

    public final MaterialButton secondaryButton;

    public final TextView noteText;

    public final TextView captionText;

    public final ImageView iconImage;

    public final ConstraintLayout contentLayout;

    public final TextView contentText;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView statusText;

    public final TextView codeText;

    public final TextView dateText;

    /**
     * bind only locates this RecyclerView. A layout manager and an adapter must be set on it by
     * the caller before it shows any items; the same holds for secondList.
     */
    public final RecyclerView itemList;

    /**
     * inputField and inputLayout are each looked up from the root. bind does not check that this
     * edit text sits inside that TextInputLayout, only that both ids exist under the root.
     */
    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    public final TextView footnoteText;

    /**
     * bind does not install this Toolbar as an action bar or set anything on it; that is left to
     * whoever holds the binding.
     */
    public final Toolbar toolbar;

    public final TextView counterText;

    public final TextView errorText;

    public final TextView helpText;

    public final TextView hintText;

    public final RecyclerView secondList;

    /**
     * The last id in the lookup chain, so reaching the constructor means every earlier id was
     * found too.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * Only bind calls this private constructor, after every lookup has produced a non-null view,
     * so every public view field is non-null for the life of the object. The argument order
     * follows the field declarations, not the order bind looks ids up. The two orders differ near
     * the end, where bind finds hintText, helpText, errorText and counterText before toolbar,
     * secondList and footnoteText.
     */
    private MainScreenBinding2(ConstraintLayout rootContainer, ConstraintLayout rootLayout,
            TextView titleText, TextView subtitleText, TextView detailText, TextView priceText,
            TextView totalText, LinearLayout summaryBox, ConstraintLayout headerLayout,
            TextView headerTitle, TextView headerSubtitle, TextView headerNote,
            LinearLayout footerBox, View divider, TextView footerLabel, LinearLayout infoBox,
            TextView infoText, LinearLayout actionBox, MaterialButton primaryButton,
            IncludedViewBinding includedBinding, TextView bodyText, SmoothNestedScrollView scrollView,
            MaterialButton secondaryButton, TextView noteText, TextView captionText,
            ImageView iconImage, ConstraintLayout contentLayout, TextView contentText,
            ImageView leftIcon, ImageView rightIcon, TextView statusText, TextView codeText,
            TextView dateText, RecyclerView itemList, TextInputEditText inputField,
            TextInputLayout inputLayout, TextView footnoteText, Toolbar toolbar,
            TextView counterText, TextView errorText, TextView helpText, TextView hintText,
            RecyclerView secondList, ConstraintLayout bottomLayout) {
        this.rootContainer = rootContainer;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.summaryBox = summaryBox;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.headerNote = headerNote;
        this.footerBox = footerBox;
        this.divider = divider;
        this.footerLabel = footerLabel;
        this.infoBox = infoBox;
        this.infoText = infoText;
        this.actionBox = actionBox;
        this.primaryButton = primaryButton;
        this.includedBinding = includedBinding;
        this.bodyText = bodyText;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.noteText = noteText;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusText = statusText;
        this.codeText = codeText;
        this.dateText = dateText;
        this.itemList = itemList;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.footnoteText = footnoteText;
        this.toolbar = toolbar;
        this.counterText = counterText;
        this.errorText = errorText;
        this.helpText = helpText;
        this.hintText = hintText;
        this.secondList = secondList;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Each step writes the next resource id into id before the lookup. When a lookup returns null,
     * every nested if falls through to the throw with id still naming the view that was not found.
     * For example, if titleText and subtitleText are found but detailText is missing, id holds
     * ResourceIds.detailText and the message ends with its resource name. A view of the wrong
     * class at an id causes a ClassCastException on assignment instead, because findChildViewById
     * is generic.
     */
    public static MainScreenBinding2 bind(View rootView) {
        // The root is cast before any lookup, so a wrong root type is reported ahead of any
        // missing child.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id = ResourceIds.titleText;
        // findChildViewById gives null for an id it cannot find under rootView, and that null is
        // what routes control to the error path.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ResourceIds.detailText;
                TextView detailText = ViewBindings.findChildViewById(rootView, id);
                if (detailText != null) {
                    id = ResourceIds.priceText;
                    TextView priceText = ViewBindings.findChildViewById(rootView, id);
                    if (priceText != null) {
                        id = ResourceIds.totalText;
                        TextView totalText = ViewBindings.findChildViewById(rootView, id);
                        if (totalText != null) {
                            id = ResourceIds.summaryBox;
                            LinearLayout summaryBox = ViewBindings.findChildViewById(rootView, id);
                            if (summaryBox != null) {
                                id = ResourceIds.headerLayout;
                                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (headerLayout != null) {
                                    id = ResourceIds.headerTitle;
                                    TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (headerTitle != null) {
                                        id = ResourceIds.headerSubtitle;
                                        TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
                                        if (headerSubtitle != null) {
                                            id = ResourceIds.headerNote;
                                            TextView headerNote = ViewBindings.findChildViewById(rootView, id);
                                            if (headerNote != null) {
                                                id = ResourceIds.footerBox;
                                                LinearLayout footerBox = ViewBindings.findChildViewById(rootView, id);
                                                if (footerBox != null) {
                                                    id = ResourceIds.divider;
                                                    // divider is requested as a plain View, so this step
                                                    // fails only when the id is absent, never because of
                                                    // the widget's class.
                                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                                    if (divider != null) {
                                                        id = ResourceIds.footerLabel;
                                                        TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerLabel != null) {
                                                            id = ResourceIds.infoBox;
                                                            LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
                                                            if (infoBox != null) {
                                                                id = ResourceIds.infoText;
                                                                TextView infoText = ViewBindings.findChildViewById(rootView, id);
                                                                if (infoText != null) {
                                                                    id = ResourceIds.actionBox;
                                                                    LinearLayout actionBox = ViewBindings.findChildViewById(rootView, id);
                                                                    if (actionBox != null) {
                                                                        id = ResourceIds.primaryButton;
                                                                        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (primaryButton != null) {
                                                                            id = ResourceIds.includedView;
                                                                            // The included view is fetched as a plain View and
                                                                            // handed to IncludedViewBinding.bind right away,
                                                                            // before bodyText and the later ids. Whatever that
                                                                            // call does happens even if a later lookup here
                                                                            // fails and throws.
                                                                            View includedView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (includedView != null) {
                                                                                IncludedViewBinding includedBinding = IncludedViewBinding.bind(includedView);
                                                                                id = ResourceIds.bodyText;
                                                                                TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (bodyText != null) {
                                                                                    id = ResourceIds.scrollView;
                                                                                    // The scroll view is looked up by its own id like
                                                                                    // every other child. The text views found before and
                                                                                    // after it are not read through it, so bind does not
                                                                                    // depend on them being inside it.
                                                                                    SmoothNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (scrollView != null) {
                                                                                        id = ResourceIds.secondaryButton;
                                                                                        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (secondaryButton != null) {
                                                                                            id = ResourceIds.noteText;
                                                                                            TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (noteText != null) {
                                                                                                id = ResourceIds.captionText;
                                                                                                TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (captionText != null) {
                                                                                                    id = ResourceIds.iconImage;
                                                                                                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (iconImage != null) {
                                                                                                        id = ResourceIds.contentLayout;
                                                                                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (contentLayout != null) {
                                                                                                            id = ResourceIds.contentText;
                                                                                                            TextView contentText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (contentText != null) {
                                                                                                                id = ResourceIds.leftIcon;
                                                                                                                ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (leftIcon != null) {
                                                                                                                    id = ResourceIds.rightIcon;
                                                                                                                    ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (rightIcon != null) {
                                                                                                                        id = ResourceIds.statusText;
                                                                                                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (statusText != null) {
                                                                                                                            id = ResourceIds.codeText;
                                                                                                                            TextView codeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (codeText != null) {
                                                                                                                                id = ResourceIds.dateText;
                                                                                                                                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (dateText != null) {
                                                                                                                                    id = ResourceIds.itemList;
                                                                                                                                    // The first of two RecyclerView lookups. secondList
                                                                                                                                    // is searched much later, after the input fields and
                                                                                                                                    // the toolbar, so a missing itemList is reported
                                                                                                                                    // before any of those.
                                                                                                                                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (itemList != null) {
                                                                                                                                        id = ResourceIds.inputField;
                                                                                                                                        TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (inputField != null) {
                                                                                                                                            id = ResourceIds.inputLayout;
                                                                                                                                            // The layout lookup comes after the edit text
                                                                                                                                            // lookup, so when both ids are absent the message
                                                                                                                                            // names ResourceIds.inputField.
                                                                                                                                            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (inputLayout != null) {
                                                                                                                                                // From here the lookups run hintText, helpText,
                                                                                                                                                // errorText, counterText, the reverse of their field
                                                                                                                                                // order. If several of these are missing, the
                                                                                                                                                // message names hintText first.
                                                                                                                                                id = ResourceIds.hintText;
                                                                                                                                                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (hintText != null) {
                                                                                                                                                    id = ResourceIds.helpText;
                                                                                                                                                    TextView helpText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (helpText != null) {
                                                                                                                                                        id = ResourceIds.errorText;
                                                                                                                                                        TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (errorText != null) {
                                                                                                                                                            id = ResourceIds.counterText;
                                                                                                                                                            TextView counterText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (counterText != null) {
                                                                                                                                                                id = ResourceIds.toolbar;
                                                                                                                                                                // The toolbar is found after the four helper texts,
                                                                                                                                                                // so its absence is reported only once those all
                                                                                                                                                                // exist.
                                                                                                                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (toolbar != null) {
                                                                                                                                                                    id = ResourceIds.secondList;
                                                                                                                                                                    RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (secondList != null) {
                                                                                                                                                                        id = ResourceIds.footnoteText;
                                                                                                                                                                        TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (footnoteText != null) {
                                                                                                                                                                            // Only this final lookup stands between the chain
                                                                                                                                                                            // and construction; a null here still reports
                                                                                                                                                                            // ResourceIds.bottomLayout.
                                                                                                                                                                            id = ResourceIds.bottomLayout;
                                                                                                                                                                            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (bottomLayout != null) {
                                                                                                                                                                                // rootView is cast again for rootContainer. It is
                                                                                                                                                                                // the same object already cast into rootLayout, so
                                                                                                                                                                                // this cast cannot fail where the first succeeded.
                                                                                                                                                                                return new MainScreenBinding2((ConstraintLayout) rootView,
                                                                                                                                                                                        rootLayout,
                                                                                                                                                                                        titleText,
                                                                                                                                                                                        subtitleText,
                                                                                                                                                                                        detailText,
                                                                                                                                                                                        priceText,
                                                                                                                                                                                        totalText,
                                                                                                                                                                                        summaryBox,
                                                                                                                                                                                        headerLayout,
                                                                                                                                                                                        headerTitle,
                                                                                                                                                                                        headerSubtitle,
                                                                                                                                                                                        headerNote,
                                                                                                                                                                                        footerBox,
                                                                                                                                                                                        divider,
                                                                                                                                                                                        footerLabel,
                                                                                                                                                                                        infoBox,
                                                                                                                                                                                        infoText,
                                                                                                                                                                                        actionBox,
                                                                                                                                                                                        primaryButton,
                                                                                                                                                                                        includedBinding,
                                                                                                                                                                                        bodyText,
                                                                                                                                                                                        scrollView,
                                                                                                                                                                                        secondaryButton,
                                                                                                                                                                                        noteText,
                                                                                                                                                                                        captionText,
                                                                                                                                                                                        iconImage,
                                                                                                                                                                                        contentLayout,
                                                                                                                                                                                        contentText,
                                                                                                                                                                                        leftIcon,
                                                                                                                                                                                        rightIcon,
                                                                                                                                                                                        statusText,
                                                                                                                                                                                        codeText,
                                                                                                                                                                                        dateText,
                                                                                                                                                                                        itemList,
                                                                                                                                                                                        inputField,
                                                                                                                                                                                        inputLayout,
                                                                                                                                                                                        footnoteText,
                                                                                                                                                                                        toolbar,
                                                                                                                                                                                        counterText,
                                                                                                                                                                                        errorText,
                                                                                                                                                                                        helpText,
                                                                                                                                                                                        hintText,
                                                                                                                                                                                        secondList,
                                                                                                                                                                                        bottomLayout);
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
                    }
                }
            }
        }
        // Reached only from a failed lookup, with id set to that lookup's resource.
        // getResourceName converts it to the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix concatenated with that name. Callers that catch the
        // failure must catch NullPointerException, as no dedicated exception type is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The no-parent form: the root gets no layout parameters from a parent and stays detached
     * until the caller adds it somewhere.
     */
    public static MainScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and attaches by hand. If LayoutInflater attached,
     * it would return the parent; this way bind receives the inflated root itself.
     */
    public static MainScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
        // attachToParent true with a null parent reaches addView on null and throws, so a parent
        // must be passed whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing-view failure leaves the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Returns rootContainer, the same ConstraintLayout also exposed as rootLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootContainer;
    }
}
