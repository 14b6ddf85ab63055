/*
 * Binds the list_panel layout, whose LinearLayout root holds a row, a CustomRecyclerView and a
 * toolbar. bind resolves row_layout, recycler_view and toolbar in that order. The first and last
 * are fetched as plain views and wrapped in SimpleRelativeBinding and ToolbarBinding, so callers
 * reach their inner views through those objects. Any missing id ends the chain with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ListPanelBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Built from the row_layout view.
     */
    @NonNull
    public final SimpleRelativeBinding rowBinding;

    @NonNull
    public final CustomRecyclerView recyclerView;

    /**
     * Built from the view with the toolbar id.
     */
    @NonNull
    public final ToolbarBinding bannerBinding;

    private ListPanelBinding(@NonNull LinearLayout root, @NonNull SimpleRelativeBinding rowBinding,
            @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding bannerBinding) {
        this.root = root;
        this.rowBinding = rowBinding;
        this.recyclerView = recyclerView;
        this.bannerBinding = bannerBinding;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the new root; parent, if given, only sets
        // layout params unless attachToParent is true, in which case it must be non-null.
        View root = inflater.inflate(LayoutRes.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The block either returns or falls through to the throw; at the throw, id holds the id of
        // the lookup that just failed.
        missingId: {
            id = IdRes.row_layout;
            View rowBinding = ViewBindings.findChildViewById(rootView, id);
            if (rowBinding == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so SimpleRelativeBinding.bind never gets
            // null from here.
            SimpleRelativeBinding binding_rowBinding = SimpleRelativeBinding.bind(rowBinding);

            id = IdRes.recycler_view;
            CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            View bannerBinding = ViewBindings.findChildViewById(rootView, id);
            if (bannerBinding == null) {
                break missingId;
            }
            ToolbarBinding binding_bannerBinding = ToolbarBinding.bind(bannerBinding);

            // The cast requires the root to be a LinearLayout.
            return new ListPanelBinding((LinearLayout) rootView, binding_rowBinding, recyclerView,
                    binding_bannerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
