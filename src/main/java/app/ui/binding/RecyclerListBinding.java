/*
 * Binds the recycler_list layout: a content layout, a progress bar, a CustomRecyclerView, an
 * empty-state text view and two included sections, each wrapped in its own binding. bind checks
 * the ids in a fixed order and throws a NullPointerException naming the first one that is absent.
 * inflate builds the tree, optionally attaches it, then binds it. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class RecyclerListBinding {

    private final LinearLayout rootView;

    public final ConstraintLayout contentLayout;

    public final ProgressBar progressBar;

    /**
     * Holds the binding built from the header_panel view, not the view itself.
     */
    public final SimpleRelativeBinding headerPanel;

    public final CustomRecyclerView recyclerView;

    public final ToolbarBinding footerPanel;

    public final AppCompatTextView emptyText;

    private RecyclerListBinding(
            LinearLayout rootView,
            ConstraintLayout contentLayout,
            ProgressBar progressBar,
            SimpleRelativeBinding headerPanel,
            CustomRecyclerView recyclerView,
            ToolbarBinding footerPanel,
            AppCompatTextView emptyText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.headerPanel = headerPanel;
        this.recyclerView = recyclerView;
        this.footerPanel = footerPanel;
        this.emptyText = emptyText;
    }

    public static RecyclerListBinding bind(View rootView) {
        int viewId;

        viewId = IdRes.list_content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout != null) {
            viewId = IdRes.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
            if (progressBar != null) {
                viewId = IdRes.header_panel;
                View headerView = ViewBindings.findChildViewById(rootView, viewId);
                if (headerView != null) {
                    // The header is only checked for presence, then wrapped; if
                    // SimpleRelativeBinding.bind throws, the exception leaves this method before
                    // recycler_view is looked up.
                    SimpleRelativeBinding headerPanel = SimpleRelativeBinding.bind(headerView);
                    viewId = IdRes.recycler_view;
                    CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
                    if (recyclerView != null) {
                        viewId = IdRes.footer_panel;
                        View footerView = ViewBindings.findChildViewById(rootView, viewId);
                        if (footerView != null) {
                            // The footer section is wrapped the same way, after recycler_view has
                            // been found.
                            ToolbarBinding footerPanel = ToolbarBinding.bind(footerView);
                            viewId = IdRes.empty_text;
                            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, viewId);
                            if (emptyText != null) {
                                // The root is cast only after every lookup succeeds; a root that
                                // is not a LinearLayout throws ClassCastException here.
                                return new RecyclerListBinding(
                                        (LinearLayout) rootView,
                                        contentLayout,
                                        progressBar,
                                        headerPanel,
                                        recyclerView,
                                        footerPanel,
                                        emptyText);
                            }
                        }
                    }
                }
            }
        }


        // Example: with progress_bar present but header_panel missing, viewId holds header_panel,
        // and getResourceName supplies its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(viewId);


        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a given parent only supplies layout parameters,
        // and attaching is done by hand below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(LayoutRes.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
