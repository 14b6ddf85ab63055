/*
 * Binds the switch_row layout under a RelativeLayout root: an icon, a container, a toggle switch,
 * four text views, and two nested bindings built from the row_layout and toolbar views. bind tries
 * nine ids in a set order and returns a full instance only if all are present. The first missing
 * one ends the process with a NullPointerException that carries its resource name. The inflate
 * overloads only create the tree and delegate to bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class SwitchRowBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Binding over the row_layout view.
     */
    @NonNull
    public final SimpleRelativeBinding rowBinding;

    /**
     * Found under row_container; as a lookup result it is a descendant of the root, not the root
     * itself.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final SwitchCompat toggleSwitch;

    /**
     * Binding over the view with the toolbar id.
     */
    @NonNull
    public final ToolbarBinding bannerBinding;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView descText;

    /**
     * Held under the switch_hint id; there is no lookup for a hint_text id in this layout.
     */
    @NonNull
    public final AppCompatTextView hintText;

    private SwitchRowBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView iconView,
            @NonNull SimpleRelativeBinding rowBinding, @NonNull RelativeLayout container,
            @NonNull SwitchCompat toggleSwitch, @NonNull ToolbarBinding bannerBinding,
            @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView descText, @NonNull AppCompatTextView hintText) {
        this.root = root;
        this.iconView = iconView;
        this.rowBinding = rowBinding;
        this.container = container;
        this.toggleSwitch = toggleSwitch;
        this.bannerBinding = bannerBinding;
        this.labelText = labelText;
        this.valueText = valueText;
        this.descText = descText;
        this.hintText = hintText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout params at inflation; the explicit addView attaches when
        // asked, which needs a non-null parent, and bind runs on the inflated root either way.
        View root = inflater.inflate(LayoutRes.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // With label_text present and value_text absent, id ends as value_text, and desc_text and
        // switch_hint are never looked up.
        missingId: {
            id = IdRes.row_icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = IdRes.row_layout;
            View rowBinding = ViewBindings.findChildViewById(rootView, id);
            if (rowBinding == null) {
                break missingId;
            }
            // The row view is wrapped as soon as it is found; the field keeps the binding, not the
            // view.
            SimpleRelativeBinding binding_rowBinding = SimpleRelativeBinding.bind(rowBinding);

            id = IdRes.row_container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = IdRes.toggle_switch;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            View bannerBinding = ViewBindings.findChildViewById(rootView, id);
            if (bannerBinding == null) {
                break missingId;
            }
            // Same wrapping for the toolbar view, done before the four text lookups.
            ToolbarBinding binding_bannerBinding = ToolbarBinding.bind(bannerBinding);

            id = IdRes.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = IdRes.value_text;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = IdRes.desc_text;
            AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = IdRes.switch_hint;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a RelativeLayout.
            return new SwitchRowBinding((RelativeLayout) rootView, iconView, binding_rowBinding,
                    container, toggleSwitch, binding_bannerBinding, labelText, valueText, descText,
                    hintText);
        }
        // Only reached via a break; the message names the resource behind id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
