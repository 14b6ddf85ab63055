/*
 * Caches the icon, title and subtitle views of the list_item layout under a RelativeLayout root.
 * Inflation feeds the new root into bind. bind resolves item_icon, item_title and item_subtitle in
 * that order and either returns a filled instance or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ListItemBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Typed as plain TextView, so a view of any TextView subclass under item_title satisfies the
     * lookup.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ListItemBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView iconView,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds to parent separately, so parent only lends
        // layout params; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutRes.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // If item_icon and item_title resolve but item_subtitle does not, id ends as item_subtitle
        // and the exception message carries its resource name.
        missingId: {
            id = IdRes.item_icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = IdRes.item_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.item_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ListItemBinding((RelativeLayout) rootView, iconView, titleText,
                    subtitleText);
        }
        // Reached only via a break; the message uses the resource name of id in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
