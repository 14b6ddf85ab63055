/*
 * Binds the home_pager layout: a content ConstraintLayout, five icon image views, a caption text
 * view, a ViewPager and a footer section wrapped in a ToolbarBinding. inflate builds the tree and
 * passes its root to bind, which resolves each id in turn. The first id that matches nothing ends
 * the chain with a NullPointerException carrying that id's resource name. The root must be a
 * RelativeLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class HomePagerBinding {

    /**
     * Reached through getRootView, which returns it with its concrete RelativeLayout type.
     */
    private final RelativeLayout rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final AppCompatImageView iconThird;

    public final AppCompatImageView iconFourth;

    public final AppCompatImageView iconFifth;

    /**
     * A nested binding for the footer_panel section rather than the section's view; the section's
     * members are reached through it.
     */
    public final ToolbarBinding footerPanel;

    /**
     * Filled from the caption_text id, not from a title id, so the field name and the layout id
     * differ.
     */
    public final AppCompatTextView titleText;

    public final ViewPager pager;

    private HomePagerBinding(
            RelativeLayout rootView,
            ConstraintLayout contentLayout,
            AppCompatImageView iconFirst,
            AppCompatImageView iconSecond,
            AppCompatImageView iconThird,
            AppCompatImageView iconFourth,
            AppCompatImageView iconFifth,
            ToolbarBinding footerPanel,
            AppCompatTextView titleText,
            ViewPager pager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.footerPanel = footerPanel;
        this.titleText = titleText;
        this.pager = pager;
    }

    public static HomePagerBinding bind(View rootView) {
        // Updated before each lookup so that, after a failed one, it names the view that was not
        // found.
        int viewId;

        viewId = IdRes.pager_content_layout;
        // findChildViewById searches the children of the root and their subtrees and returns null
        // when the id is absent; each null check below guards one id.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout != null) {
            viewId = IdRes.icon_first;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, viewId);
            if (iconFirst != null) {
                viewId = IdRes.icon_second;
                AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, viewId);
                if (iconSecond != null) {
                    viewId = IdRes.icon_third;
                    AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, viewId);
                    if (iconThird != null) {
                        viewId = IdRes.icon_fourth;
                        AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, viewId);
                        if (iconFourth != null) {
                            viewId = IdRes.icon_fifth;
                            AppCompatImageView iconFifth = ViewBindings.findChildViewById(rootView, viewId);
                            if (iconFifth != null) {
                                viewId = IdRes.footer_panel;
                                View footerView = ViewBindings.findChildViewById(rootView, viewId);
                                if (footerView != null) {
                                    // The footer view is handed to ToolbarBinding.bind before
                                    // caption_text and the pager are checked; an exception from
                                    // there propagates out of this method directly.
                                    ToolbarBinding footerPanel = ToolbarBinding.bind(footerView);
                                    viewId = IdRes.caption_text;
                                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                                    if (titleText != null) {
                                        viewId = IdRes.pager;
                                        ViewPager pager = ViewBindings.findChildViewById(rootView, viewId);
                                        if (pager != null) {
                                            // The cast runs only after all lookups succeed; a
                                            // non-RelativeLayout root throws ClassCastException
                                            // here.
                                            return new HomePagerBinding(
                                                    (RelativeLayout) rootView,
                                                    contentLayout,
                                                    iconFirst,
                                                    iconSecond,
                                                    iconThird,
                                                    iconFourth,
                                                    iconFifth,
                                                    footerPanel,
                                                    titleText,
                                                    pager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Example: if every icon resolves but footer_panel does not, viewId holds footer_panel
        // here and getResourceName gives its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(viewId);


        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomePagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomePagerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is asked not to attach; a given parent only provides layout parameters, and
        // attaching happens below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutRes.home_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
