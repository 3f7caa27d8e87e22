/*
 * Binds the content_view layout's views into one object with 54 public fields plus a private root.
 * bind looks up each ID under the given root in a fixed order and casts every result to its widget
 * type. It binds one included sub-layout through IncludedViewBinding.bind, and it calls the
 * constructor only if every lookup succeeded; otherwise it throws, naming the first missing ID.
 * inflate and inflateWithParent create the layout from StringIds.content_view, optionally add it
 * to a parent, then hand it to bind. The ConstraintLayout root is stored twice, as rootLayout and
 * behind getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.ResourceIds;
import app.res.StringIds;

/** View binding for content_view. */
public final class ContentViewBinding {
    /**
     * Private copy of the root, read through getRoot. The constructor is private and its only
     * caller, bind, passes the same ConstraintLayout here and for rootLayout, so the two always
     * refer to one object.
     */
    private final ConstraintLayout rootView;
    /**
     * Fields are declared in the order in which bind looks the views up and the constructor
     * receives them. The TextView fields accept any TextView subclass, such as AppCompatTextView
     * or Button, because bind only casts to TextView. Every looked-up view field is non-null,
     * since bind builds the object only after all of its null checks passed.
     */
    public final TextView textView1;
    public final TextView textView2;
    public final LinearLayout linearLayout1;
    public final TextView textView3;
    public final ImageButton imageButton;
    public final TextView textView4;
    public final LinearLayout linearLayout2;
    public final ImageView imageView1;
    public final ConstraintLayout constraintLayout1;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final LinearLayout linearLayout3;
    public final ImageView imageView2;
    public final MaterialButton button1;
    public final ImageView imageView3;
    public final TextView textView10;
    public final FloatingActionButton floatingActionButton1;
    public final TextView textView11;
    public final FloatingActionButton floatingActionButton2;
    public final LinearLayout linearLayout4;
    public final TextView textView12;
    public final TextView textView13;
    /**
     * A nested binding rather than a view. bind creates it by handing the included root to
     * IncludedViewBinding.bind, and this class keeps no field for the included root view itself.
     */
    public final IncludedViewBinding includedLayout;
    public final MaterialButton button2;
    public final LinearLayout linearLayout5;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final FrameLayout frameLayout3;
    public final TextView textView14;
    /**
     * Declared as plain View, so bind applies no cast and any widget type under content_child_view
     * is accepted. Callers that need a specific widget must cast it themselves.
     */
    public final View childView;
    /**
     * The layout root cast to ConstraintLayout. It is not found by ID but taken from bind's
     * argument, and it is the same object getRoot returns.
     */
    public final ConstraintLayout rootLayout;
    public final ScrollView scrollView;
    public final TextView textView15;
    public final ConstraintLayout constraintLayout2;
    public final FrameLayout frameLayout4;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final ConstraintLayout constraintLayout3;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    public final MaterialButton button3;
    public final TextView textView24;
    public final MaterialButton button4;
    public final LinearLayout linearLayout8;
    public final ImageView imageView4;

    /**
     * Every argument is matched by position only. Many share a type, so swapping two TextView or
     * LinearLayout arguments here or in bind's return statement would still compile and silently
     * store the wrong views. The parameter order must stay in step with both the field list and
     * that call.
     */
    private ContentViewBinding(ConstraintLayout rootView, TextView textView1, TextView textView2, LinearLayout linearLayout1, TextView textView3, ImageButton imageButton, TextView textView4, LinearLayout linearLayout2, ImageView imageView1, ConstraintLayout constraintLayout1, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, LinearLayout linearLayout3, ImageView imageView2, MaterialButton button1, ImageView imageView3, TextView textView10, FloatingActionButton floatingActionButton1, TextView textView11, FloatingActionButton floatingActionButton2, LinearLayout linearLayout4, TextView textView12, TextView textView13, IncludedViewBinding includedLayout, MaterialButton button2, LinearLayout linearLayout5, FrameLayout frameLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, TextView textView14, View childView, ConstraintLayout rootLayout, ScrollView scrollView, TextView textView15, ConstraintLayout constraintLayout2, FrameLayout frameLayout4, TextView textView16, TextView textView17, TextView textView18, TextView textView19, ConstraintLayout constraintLayout3, LinearLayout linearLayout6, LinearLayout linearLayout7, TextView textView20, TextView textView21, TextView textView22, TextView textView23, MaterialButton button3, TextView textView24, MaterialButton button4, LinearLayout linearLayout8, ImageView imageView4) {
        // Plain stores with no checks; the guarantee that the view fields are non-null comes
        // entirely from the null checks in bind.
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.linearLayout1 = linearLayout1;
        this.textView3 = textView3;
        this.imageButton = imageButton;
        this.textView4 = textView4;
        this.linearLayout2 = linearLayout2;
        this.imageView1 = imageView1;
        this.constraintLayout1 = constraintLayout1;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.linearLayout3 = linearLayout3;
        this.imageView2 = imageView2;
        this.button1 = button1;
        this.imageView3 = imageView3;
        this.textView10 = textView10;
        this.floatingActionButton1 = floatingActionButton1;
        this.textView11 = textView11;
        this.floatingActionButton2 = floatingActionButton2;
        this.linearLayout4 = linearLayout4;
        this.textView12 = textView12;
        this.textView13 = textView13;
        // Stores the binding object returned by IncludedViewBinding.bind, not the root view of the
        // include.
        this.includedLayout = includedLayout;
        this.button2 = button2;
        this.linearLayout5 = linearLayout5;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.textView14 = textView14;
        // Kept as an untyped View, matching the lookup in bind, which casts nothing for this ID.
        this.childView = childView;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.textView15 = textView15;
        this.constraintLayout2 = constraintLayout2;
        this.frameLayout4 = frameLayout4;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.constraintLayout3 = constraintLayout3;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.button3 = button3;
        this.textView24 = textView24;
        this.button4 = button4;
        this.linearLayout8 = linearLayout8;
        this.imageView4 = imageView4;}

    /**
     * Each step looks up one ID with ViewBindings.findChildViewById, casts the result and enters
     * the next nested block only when it is non-null. The 53 lookups therefore run in a fixed
     * order and stop at the first absent view. Any null falls out through all the closing braces
     * to the single throw at the end, and the only return sits in the innermost block.
     */
    public static ContentViewBinding bind(View rootView) {
        // id always holds the ID of the lookup being tried; it is reassigned before each call and
        // never after. Example: with content_text_view_2 and content_image_view_4 both absent, the
        // chain stops at the second lookup and the message names content_text_view_2 only; the
        // later absence is never checked.
        int id = ResourceIds.content_text_view_1;
        // The cast is applied before the null check. Casting null yields null in Java, so a
        // missing view reaches the if below instead of throwing ClassCastException.
        TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, id);
        if(textView1 != null) {
            id = ResourceIds.content_text_view_2;
            // Every lookup starts from the same rootView and never from a view found earlier, so
            // one failed lookup does not change where the next ID is searched.
            TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(textView2 != null) {
                id = ResourceIds.content_linear_layout_1;
                // Containers are looked up the same way as leaf widgets. The cast accepts
                // LinearLayout or a subclass, so a different layout class under this ID throws
                // ClassCastException here instead of producing the missing-view message.
                LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                if(linearLayout1 != null) {
                    id = ResourceIds.content_text_view_3;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if(textView3 != null) {
                        id = ResourceIds.content_image_button;
                        // The cast needs an ImageButton. Because ImageButton extends ImageView and
                        // not the other way round, a plain ImageView under this ID fails the cast.
                        ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                        if(imageButton != null) {
                            id = ResourceIds.content_text_view_4;
                            TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if(textView4 != null) {
                                id = ResourceIds.content_linear_layout_2;
                                LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                if(linearLayout2 != null) {
                                    id = ResourceIds.content_image_view_1;
                                    ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if(imageView1 != null) {
                                        id = ResourceIds.content_constraint_layout_1;
                                        // One of three nested ConstraintLayouts bound as separate
                                        // fields. It is distinct from rootLayout, which is the
                                        // root itself and is never looked up by ID.
                                        ConstraintLayout constraintLayout1 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                        if(constraintLayout1 != null) {
                                            id = ResourceIds.content_text_view_5;
                                            TextView textView5 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if(textView5 != null) {
                                                id = ResourceIds.content_text_view_6;
                                                TextView textView6 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if(textView6 != null) {
                                                    id = ResourceIds.content_text_view_7;
                                                    // Type mismatch trace: if content_text_view_7 names
                                                    // an ImageView, findChildViewById returns it and the
                                                    // cast on this line throws ClassCastException. The
                                                    // throw at the end of bind is never reached, so that
                                                    // error does not come with the resource-name
                                                    // message.
                                                    TextView textView7 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                    if(textView7 != null) {
                                                        id = ResourceIds.content_text_view_8;
                                                        TextView textView8 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                        if(textView8 != null) {
                                                            id = ResourceIds.content_text_view_9;
                                                            TextView textView9 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                            if(textView9 != null) {
                                                                id = ResourceIds.content_linear_layout_3;
                                                                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                if(linearLayout3 != null) {
                                                                    id = ResourceIds.content_image_view_2;
                                                                    ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                    if(imageView2 != null) {
                                                                        id = ResourceIds.content_button_1;
                                                                        // The cast requires the Material Components
                                                                        // MaterialButton or a subclass. A plain Button under
                                                                        // content_button_1 fails with ClassCastException
                                                                        // rather than being reported as missing.
                                                                        MaterialButton button1 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                                                        if(button1 != null) {
                                                                            id = ResourceIds.content_image_view_3;
                                                                            ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                            if(imageView3 != null) {
                                                                                id = ResourceIds.content_text_view_10;
                                                                                TextView textView10 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if(textView10 != null) {
                                                                                    id = ResourceIds.content_floating_action_button_1;
                                                                                    // FloatingActionButton is a Material Components
                                                                                    // class. This lookup and
                                                                                    // content_floating_action_button_2 fail the cast if
                                                                                    // the layout puts another widget under the same ID.
                                                                                    FloatingActionButton floatingActionButton1 = (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
                                                                                    if(floatingActionButton1 != null) {
                                                                                        id = ResourceIds.content_text_view_11;
                                                                                        TextView textView11 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if(textView11 != null) {
                                                                                            id = ResourceIds.content_floating_action_button_2;
                                                                                            FloatingActionButton floatingActionButton2 = (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
                                                                                            if(floatingActionButton2 != null) {
                                                                                                id = ResourceIds.content_linear_layout_4;
                                                                                                LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                if(linearLayout4 != null) {
                                                                                                    id = ResourceIds.content_text_view_12;
                                                                                                    TextView textView12 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                    if(textView12 != null) {
                                                                                                        id = ResourceIds.content_text_view_13;
                                                                                                        TextView textView13 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                        if(textView13 != null) {
                                                                                                            id = ResourceIds.content_included_layout;
                                                                                                            // The included layout's root is fetched untyped,
                                                                                                            // since only its presence is tested here. Its
                                                                                                            // contents are bound by IncludedViewBinding.bind,
                                                                                                            // and any exception raised there propagates out of
                                                                                                            // this method unchanged instead of reaching the
                                                                                                            // missing-view throw below.
                                                                                                            View includedRoot = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if(includedRoot != null) {
                                                                                                                IncludedViewBinding includedLayout = IncludedViewBinding.bind(includedRoot);
                                                                                                                id = ResourceIds.content_button_2;
                                                                                                                MaterialButton button2 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                                                                                                if(button2 != null) {
                                                                                                                    id = ResourceIds.content_linear_layout_5;
                                                                                                                    LinearLayout linearLayout5 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if(linearLayout5 != null) {
                                                                                                                        id = ResourceIds.content_frame_layout_1;
                                                                                                                        // content_frame_layout_1 to content_frame_layout_3
                                                                                                                        // are cast to FrameLayout, so a subclass such as
                                                                                                                        // ScrollView under one of these IDs would still
                                                                                                                        // pass.
                                                                                                                        FrameLayout frameLayout1 = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if(frameLayout1 != null) {
                                                                                                                            id = ResourceIds.content_frame_layout_2;
                                                                                                                            FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if(frameLayout2 != null) {
                                                                                                                                id = ResourceIds.content_frame_layout_3;
                                                                                                                                FrameLayout frameLayout3 = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if(frameLayout3 != null) {
                                                                                                                                    id = ResourceIds.content_text_view_14;
                                                                                                                                    TextView textView14 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if(textView14 != null) {
                                                                                                                                        id = ResourceIds.content_child_view;
                                                                                                                                        // No cast follows this lookup, so only the absence
                                                                                                                                        // of content_child_view can stop the chain at this
                                                                                                                                        // step.
                                                                                                                                        View childView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        // The root is cast inside this block, after the
                                                                                                                                        // first 33 lookups (ending with content_child_view)
                                                                                                                                        // have succeeded. A root that is not a
                                                                                                                                        // ConstraintLayout therefore throws
                                                                                                                                        // ClassCastException only when all of those views
                                                                                                                                        // exist; an earlier missing view is reported by ID
                                                                                                                                        // first. Twenty lookups remain after the cast.
                                                                                                                                        if(childView != null) {
                                                                                                                                            // The root view is itself one of the bound views.
                                                                                                                                            ConstraintLayout rootLayout = (ConstraintLayout)rootView;
                                                                                                                                            id = ResourceIds.content_scroll_view;
                                                                                                                                            // From here to content_image_view_4 the pattern is
                                                                                                                                            // unchanged. A miss still falls through to the
                                                                                                                                            // shared throw, and the already cast rootLayout is
                                                                                                                                            // simply discarded.
                                                                                                                                            ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if(scrollView != null) {
                                                                                                                                                id = ResourceIds.content_text_view_15;
                                                                                                                                                TextView textView15 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if(textView15 != null) {
                                                                                                                                                    id = ResourceIds.content_constraint_layout_2;
                                                                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if(constraintLayout2 != null) {
                                                                                                                                                        id = ResourceIds.content_frame_layout_4;
                                                                                                                                                        FrameLayout frameLayout4 = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if(frameLayout4 != null) {
                                                                                                                                                            id = ResourceIds.content_text_view_16;
                                                                                                                                                            TextView textView16 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if(textView16 != null) {
                                                                                                                                                                id = ResourceIds.content_text_view_17;
                                                                                                                                                                TextView textView17 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if(textView17 != null) {
                                                                                                                                                                    id = ResourceIds.content_text_view_18;
                                                                                                                                                                    // Trace: if every view up to content_text_view_17
                                                                                                                                                                    // exists but content_text_view_18 does not, 39
                                                                                                                                                                    // lookups and the root cast have succeeded and id
                                                                                                                                                                    // equals content_text_view_18. The message is
                                                                                                                                                                    // "Missing required view with ID: " followed by the
                                                                                                                                                                    // full package:type/entry name that getResourceName
                                                                                                                                                                    // returns for that ID.
                                                                                                                                                                    TextView textView18 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if(textView18 != null) {
                                                                                                                                                                        id = ResourceIds.content_text_view_19;
                                                                                                                                                                        TextView textView19 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if(textView19 != null) {
                                                                                                                                                                            id = ResourceIds.content_constraint_layout_3;
                                                                                                                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if(constraintLayout3 != null) {
                                                                                                                                                                                id = ResourceIds.content_linear_layout_6;
                                                                                                                                                                                LinearLayout linearLayout6 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if(linearLayout6 != null) {
                                                                                                                                                                                    id = ResourceIds.content_linear_layout_7;
                                                                                                                                                                                    LinearLayout linearLayout7 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if(linearLayout7 != null) {
                                                                                                                                                                                        id = ResourceIds.content_text_view_20;
                                                                                                                                                                                        // content_text_view_20 to content_text_view_23 are
                                                                                                                                                                                        // four consecutive TextView lookups. Button extends
                                                                                                                                                                                        // TextView, so a Button under one of these IDs
                                                                                                                                                                                        // passes the cast and is bound as text.
                                                                                                                                                                                        TextView textView20 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if(textView20 != null) {
                                                                                                                                                                                            id = ResourceIds.content_text_view_21;
                                                                                                                                                                                            TextView textView21 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if(textView21 != null) {
                                                                                                                                                                                                id = ResourceIds.content_text_view_22;
                                                                                                                                                                                                TextView textView22 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if(textView22 != null) {
                                                                                                                                                                                                    id = ResourceIds.content_text_view_23;
                                                                                                                                                                                                    TextView textView23 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if(textView23 != null) {
                                                                                                                                                                                                        id = ResourceIds.content_button_3;
                                                                                                                                                                                                        // button3 and button4 are separated by textView24 in
                                                                                                                                                                                                        // the lookup order, and the constructor call below
                                                                                                                                                                                                        // must keep exactly that order even though the field
                                                                                                                                                                                                        // names do not show it.
                                                                                                                                                                                                        MaterialButton button3 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if(button3 != null) {
                                                                                                                                                                                                            id = ResourceIds.content_text_view_24;
                                                                                                                                                                                                            TextView textView24 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if(textView24 != null) {
                                                                                                                                                                                                                id = ResourceIds.content_button_4;
                                                                                                                                                                                                                MaterialButton button4 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if(button4 != null) {
                                                                                                                                                                                                                    id = ResourceIds.content_linear_layout_8;
                                                                                                                                                                                                                    LinearLayout linearLayout8 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if(linearLayout8 != null) {
                                                                                                                                                                                                                        id = ResourceIds.content_image_view_4;
                                                                                                                                                                                                                        // The last lookup. Passing it is the only path that
                                                                                                                                                                                                                        // returns, so every ContentViewBinding that bind
                                                                                                                                                                                                                        // produces has all 53 looked-up views present.
                                                                                                                                                                                                                        ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if(imageView4 != null) {
                                                                                                                                                                                                                            // rootLayout is passed twice: first as the private
                                                                                                                                                                                                                            // root behind getRoot, then as the public rootLayout
                                                                                                                                                                                                                            // field at its position between childView and
                                                                                                                                                                                                                            // scrollView.
                                                                                                                                                                                                                            return new ContentViewBinding(rootLayout, textView1, textView2, linearLayout1, textView3, imageButton, textView4, linearLayout2, imageView1, constraintLayout1, textView5, textView6, textView7, textView8, textView9, linearLayout3, imageView2, button1, imageView3, textView10, floatingActionButton1, textView11, floatingActionButton2, linearLayout4, textView12, textView13, includedLayout, button2, linearLayout5, frameLayout1, frameLayout2, frameLayout3, textView14, childView, rootLayout, scrollView, textView15, constraintLayout2, frameLayout4, textView16, textView17, textView18, textView19, constraintLayout3, linearLayout6, linearLayout7, textView20, textView21, textView22, textView23, button3, textView24, button4, linearLayout8, imageView4);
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

        // Reached only when a lookup returned null. getResourceName turns the last assigned id
        // into a readable resource name for the message. The exception type is
        // NullPointerException, so code that catches bind failures has to catch that type.
        throw new NullPointerException(("Missing required view with ID: " + rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and no attaching. The inflater then has no parent from which to build
     * layout params for the root's layout_ attributes, and the addView branch in inflateWithParent
     * is never taken.
     */
    public static ContentViewBinding inflate(LayoutInflater inflater) {
        return ContentViewBinding.inflateWithParent(inflater, null, false);
    }

    public static ContentViewBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false and attached by hand afterwards, because with
        // true the inflater would return the parent instead of the new layout root that bind
        // needs. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(StringIds.content_view, parent, false);
        if(attachToParent) {
            // The view is added before bind runs, so a bind failure leaves the inflated view
            // already attached to parent.
            parent.addView(view);
        }

        // IDs are searched only under the newly inflated view, not elsewhere in parent.
        return ContentViewBinding.bind(view);
    }

    /**
     * Same object as the public rootLayout field: the view that inflate created, not its parent,
     * even when attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
