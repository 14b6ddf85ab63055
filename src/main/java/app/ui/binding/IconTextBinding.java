/*
 * Wraps the icon_text layout: a RelativeLayout root with an icon and a label, both found by id.
 * bind checks icon_view, then icon_label, and returns an instance only when both exist; otherwise
 * it throws, naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class IconTextBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView labelText;

    private IconTextBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView labelText) {
        this.root = root;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, but attaching is deferred to the
        // explicit addView so that the inflated root, not parent, goes to bind.
        View root = inflater.inflate(LayoutRes.icon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Breaking out skips the return; id then holds icon_view or icon_label, whichever lookup
        // failed first.
        missingId: {
            id = IdRes.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = IdRes.icon_label;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new IconTextBinding((RelativeLayout) rootView, iconView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
