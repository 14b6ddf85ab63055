/*
 * Holds typed references to the views of the constraint_content layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and returns a new instance only
 * when all eight are present; otherwise it throws, naming the first missing id. The view under the
 * toolbar id is wrapped by ToolbarBinding.bind rather than stored raw, and every reference is
 * final, set once at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ConstraintContentBinding {
    /**
     * The layout's root, exposed through getRoot; it is the very view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView startIcon;

    @NonNull
    public final AppCompatImageView endIcon;

    /**
     * Child binding built over the view with the toolbar id, giving access to that sub-layout's
     * own views.
     */
    @NonNull
    public final ToolbarBinding bannerBinding;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView hintText;

    private ConstraintContentBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
            @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon,
            @NonNull ToolbarBinding bannerBinding, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView hintText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.bannerBinding = bannerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so parent still supplies layout
        // params while the add happens below; bind then runs on the inflated root rather than on
        // parent. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutRes.constraint_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first absent view:
        // with main_content present but guideline absent, the exception names guideline. The
        // lookup order therefore decides which id is reported when several are missing.
        missingId: {
            id = IdRes.main_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = IdRes.start_icon;
            AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = IdRes.end_icon;
            AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            // Fetched as a plain View, since the field holds the ToolbarBinding built from it
            // rather than the view itself.
            View bannerBinding = ViewBindings.findChildViewById(rootView, id);
            if (bannerBinding == null) {
                break missingId;
            }
            ToolbarBinding binding_bannerBinding = ToolbarBinding.bind(bannerBinding);

            id = IdRes.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ConstraintContentBinding((ConstraintLayout) rootView, contentLayout,
                    guideline, startIcon, endIcon, binding_bannerBinding, titleText, subtitleText,
                    hintText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
