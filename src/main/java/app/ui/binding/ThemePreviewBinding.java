/*
 * Binds the theme_preview layout: a RelativeLayout root holding a ConstraintLayout, a CardView, a
 * ThemePreviewImage and a caption. Only the three-argument inflate exists here, so callers always
 * state a parent and whether to attach. bind looks up four ids in order and fails with a
 * NullPointerException naming the first missing one. The container field is the root itself, so
 * container and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.privitra.bigkeyboard.keyboard.ThemePreviewImage;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ThemePreviewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CardView cardView;

    /**
     * Same object as root; see bind.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ThemePreviewImage previewImage;

    @NonNull
    public final AppCompatTextView captionText;

    private ThemePreviewBinding(@NonNull RelativeLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull CardView cardView,
            @NonNull RelativeLayout container, @NonNull ThemePreviewImage previewImage,
            @NonNull AppCompatTextView captionText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.container = container;
        this.previewImage = previewImage;
        this.captionText = captionText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; attaching is done separately so bind sees the inflated
        // root. Passing true with a null parent fails at addView.
        View root = inflater.inflate(LayoutRes.theme_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemePreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id tracks the lookup under way; if card_view is missing, preview_image and caption_text
        // are never looked up.
        missingId: {
            id = IdRes.preview_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Cast from the root rather than looked up, so this step cannot break out. A root that
            // is not a RelativeLayout throws ClassCastException here, before the remaining lookups
            // run.
            RelativeLayout container = (RelativeLayout) rootView;

            id = IdRes.preview_image;
            ThemePreviewImage previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = IdRes.caption_text;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The root is cast a second time, so root and container end up identical.
            return new ThemePreviewBinding((RelativeLayout) rootView, contentLayout, cardView,
                    container, previewImage, captionText);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
