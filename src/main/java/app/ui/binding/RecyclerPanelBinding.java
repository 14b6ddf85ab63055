/*
 * Holds the views of the recycler_panel layout under a RelativeLayout root: two icons, a nested
 * row binding, a panel, a CustomRecyclerView and a nested toolbar binding. inflate creates the
 * tree and passes the root to bind. bind checks six ids in order, wraps the row_layout and toolbar
 * views in their own binding classes, and builds the instance only if every lookup succeeds.
 * Otherwise the first absent id is turned into a resource name and thrown in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class RecyclerPanelBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Binding over the row_layout view.
     */
    @NonNull
    public final SimpleRelativeBinding rowBinding;

    /**
     * RelativeLayout found under the panel id; as a lookup result it is a descendant, never the
     * root itself.
     */
    @NonNull
    public final RelativeLayout panel;

    @NonNull
    public final CustomRecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding bannerBinding;

    private RecyclerPanelBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull SimpleRelativeBinding rowBinding, @NonNull RelativeLayout panel,
            @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding bannerBinding) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rowBinding = rowBinding;
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.bannerBinding = bannerBinding;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is detached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the root, not parent, goes to bind; when attachToParent is true the
        // root is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(LayoutRes.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookup order is left_icon, right_icon, row_layout, panel, recycler_view, toolbar. With
        // both icons missing, only left_icon is reported, since the first break ends the block.
        missingId: {
            id = IdRes.left_icon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = IdRes.right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = IdRes.row_layout;
            View rowBinding = ViewBindings.findChildViewById(rootView, id);
            if (rowBinding == null) {
                break missingId;
            }
            // Wrapped immediately, so the stored field is the binding rather than the raw row
            // view.
            SimpleRelativeBinding binding_rowBinding = SimpleRelativeBinding.bind(rowBinding);

            id = IdRes.panel;
            RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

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
            // Same wrapping for the toolbar view; it runs only after that view is found.
            ToolbarBinding binding_bannerBinding = ToolbarBinding.bind(bannerBinding);

            return new RecyclerPanelBinding((RelativeLayout) rootView, leftIcon, rightIcon,
                    binding_rowBinding, panel, recyclerView, binding_bannerBinding);
        }
        // Runs only after a break; getResourceName converts the int id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
