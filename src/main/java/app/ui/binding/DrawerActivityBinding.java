/*
 * Binds the drawer_activity layout. After inflation, bind resolves eight child views by id in a
 * set order and wraps two of them in nested bindings: SimpleRelativeBinding for the row_layout
 * view and ToolbarIconsBinding for the toolbar view. The root doubles as the drawerLayout field,
 * so the same DrawerLayout is held twice. A missing id stops the chain at the first gap and raises
 * NullPointerException carrying that id's resource name, and no instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class DrawerActivityBinding {
    @NonNull
    private final DrawerLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Same object as root: bind fills it by casting rootView rather than by a lookup.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final AppCompatImageView navIcon;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final NavigationView navigationView;

    /**
     * Binding over the row_layout view, not the view itself.
     */
    @NonNull
    public final SimpleRelativeBinding settingRow;

    @NonNull
    public final RelativeLayout bottomBar;

    /**
     * Binding over the view with the toolbar id, built with ToolbarIconsBinding.
     */
    @NonNull
    public final ToolbarIconsBinding footerBinding;

    private DrawerActivityBinding(@NonNull DrawerLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull DrawerLayout drawerLayout,
            @NonNull AppCompatImageView navIcon, @NonNull AppCompatImageView searchIcon,
            @NonNull AppCompatImageView closeIcon, @NonNull NavigationView navigationView,
            @NonNull SimpleRelativeBinding settingRow, @NonNull RelativeLayout bottomBar,
            @NonNull ToolbarIconsBinding footerBinding) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.navIcon = navIcon;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
        this.navigationView = navigationView;
        this.settingRow = settingRow;
        this.bottomBar = bottomBar;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static DrawerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attaching is done by hand below, so bind always
        // receives the inflated root. attachToParent true needs a non-null parent, since addView
        // is called on it.
        View root = inflater.inflate(LayoutRes.drawer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before every lookup so the code after the block can name whichever view
        // broke the chain. For example, if search_icon is absent the message names search_icon,
        // even when later ids are also absent.
        missingId: {
            id = IdRes.drawer_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than looked up by id, because
            // ViewBindings.findChildViewById searches beneath the root and does not return the
            // root itself. Throws ClassCastException if rootView is not a DrawerLayout.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = IdRes.nav_icon;
            AppCompatImageView navIcon = ViewBindings.findChildViewById(rootView, id);
            if (navIcon == null) {
                break missingId;
            }

            id = IdRes.search_icon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = IdRes.close_icon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = IdRes.navigation_view;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = IdRes.row_layout;
            View settingRow = ViewBindings.findChildViewById(rootView, id);
            if (settingRow == null) {
                break missingId;
            }
            // The nested binding is created right after its null check, before the later lookups;
            // if a later id is missing, this object is discarded along with the rest when bind
            // throws.
            SimpleRelativeBinding binding_settingRow = SimpleRelativeBinding.bind(settingRow);

            id = IdRes.bottom_bar;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            ToolbarIconsBinding binding_footerBinding = ToolbarIconsBinding.bind(footerBinding);

            // rootView is cast again here; it is the same object as drawerLayout.
            return new DrawerActivityBinding((DrawerLayout) rootView, contentLayout, drawerLayout,
                    navIcon, searchIcon, closeIcon, navigationView, binding_settingRow, bottomBar,
                    binding_footerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
