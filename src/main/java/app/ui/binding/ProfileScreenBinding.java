/*
 * Binds the profile screen layout to typed fields, including a nested binding for an included
 * content section. inflate builds the tree from LayoutIds.profileScreen and passes its root to
 * bind, which looks up each child by id in a fixed order. The included section's root is found by
 * id and handed to IncludedViewBinding.bind, and the result is stored in contentSection. bind
 * either returns a fully populated instance with final fields or throws naming the first id it
 * could not find. The private constructor leaves bind as the only way to build one.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ProfileScreenBinding {
    private final ConstraintLayout root;

    public final ImageView avatarImage;

    public final TextView badgeText;

    public final LinearLayout badgeLayout;

    public final TextView countText;

    public final SmoothNestedScrollView scrollView;

    public final ImageView backImage;

    public final TextView emailText;

    public final ImageView editImage;

    public final TextView editText;

    public final FragmentContainerView fragmentContainer;

    public final ImageView shareImage;

    public final TextView statusText;

    /**
     * Holds a binding, not a view: it wraps the included layout found under profileContentId, and
     * the section's children are reached through its own fields.
     */
    public final IncludedViewBinding contentSection;

    public final TextView headerSubtitleText;

    public final ConstraintLayout headerLayout;

    public final TextView headerTitleText;

    public final MaterialButton menuButton;

    public final TextView nameText;

    public final Toolbar toolbar;

    /**
     * The argument order differs from the field declaration order, and bind passes views in this
     * order. Swapping two arguments of the same type, such as two TextViews, would still compile
     * but bind the wrong views.
     */
    private ProfileScreenBinding(
            ConstraintLayout root,
            ImageView backImage,
            MaterialButton menuButton,
            ImageView avatarImage,
            TextView nameText,
            TextView emailText,
            LinearLayout badgeLayout,
            TextView badgeText,
            TextView statusText,
            TextView countText,
            ImageView editImage,
            TextView editText,
            IncludedViewBinding contentSection,
            FragmentContainerView fragmentContainer,
            SmoothNestedScrollView scrollView,
            ConstraintLayout headerLayout,
            ImageView shareImage,
            TextView headerTitleText,
            TextView headerSubtitleText,
            Toolbar toolbar
    ) {
        this.root = root;
        this.backImage = backImage;
        this.menuButton = menuButton;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.badgeLayout = badgeLayout;
        this.badgeText = badgeText;
        this.statusText = statusText;
        this.countText = countText;
        this.editImage = editImage;
        this.editText = editText;
        this.contentSection = contentSection;
        this.fragmentContainer = fragmentContainer;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.shareImage = shareImage;
        this.headerTitleText = headerTitleText;
        this.headerSubtitleText = headerSubtitleText;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView is the root of a profile screen tree and a ConstraintLayout; that
     * cast happens only in the final constructor call, after all nineteen lookups.
     */
    public static ProfileScreenBinding bind(View rootView) {
        int id;
        // A missing required child view breaks out to the error below.
        missingId:
        {
            // CheckoutFormBinding2 also looks up leadingImageId, for its icon image; here the view
            // is bound as backImage.
            id = ResourceIds.leadingImageId;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = ResourceIds.menuButtonId;
            MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.profileAvatarId;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.profileNameId;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.profileEmailId;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = ResourceIds.profileBadgeLayoutId;
            LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = ResourceIds.profileBadgeTextId;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ResourceIds.profileStatusId;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.profileCountId;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ResourceIds.profileEditImageId;
            ImageView editImage = ViewBindings.findChildViewById(rootView, id);
            if (editImage == null) {
                break missingId;
            }

            id = ResourceIds.profileEditTextId;
            TextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = ResourceIds.profileContentId;
            // Looked up as a plain View, so any type of included root matches; the null check
            // reports profileContentId as missing before the nested bind runs.
            View profileContentView = ViewBindings.findChildViewById(rootView, id);
            if (profileContentView == null) {
                break missingId;
            }
            // The nested bind receives only the included view, not rootView; anything it throws
            // propagates from here and skips the message at the end of this method.
            IncludedViewBinding contentSection = IncludedViewBinding.bind(profileContentView);

            id = ResourceIds.profileFragmentId;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // CheckoutFormBinding2 also uses scrollContentId, binding it to its own scroll view.
            id = ResourceIds.scrollContentId;
            SmoothNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // headerLayout is a child ConstraintLayout found by id, unlike root, which is rootView
            // itself.
            id = ResourceIds.profileHeaderId;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.profileShareId;
            ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }

            id = ResourceIds.profileHeaderTitleId;
            TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleText == null) {
                break missingId;
            }

            id = ResourceIds.profileHeaderSubtitleId;
            TextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitleText == null) {
                break missingId;
            }

            id = ResourceIds.toolbarId;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ProfileScreenBinding((ConstraintLayout) rootView, backImage, menuButton, avatarImage,
                    nameText, emailText, badgeLayout, badgeText, statusText, countText, editImage, editText,
                    contentSection, fragmentContainer, scrollView, headerLayout, shareImage, headerTitleText,
                    headerSubtitleText, toolbar);
        }
        // e.g. when everything up to the fragment container is found but the scroll view is
        // absent, id is scrollContentId here, and its resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached and without parent layout params by delegating with null and false.
     */
    public static ProfileScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the screen's own root, which bind needs, even
        // when a parent is supplied.
        View root = inflater.inflate(LayoutIds.profileScreen, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
