/*
 * Binds one row of the item_image_text_row layout: an icon and four text views under a
 * RelativeLayout root. bind checks the five ids in order and throws a NullPointerException naming
 * the first one absent; inflate builds the row and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ImageTextRowBinding {

    private final RelativeLayout rootView;

    public final AppCompatImageView icon;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView footerText;

    private ImageTextRowBinding(
            RelativeLayout rootView,
            AppCompatImageView icon,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView valueText,
            AppCompatTextView footerText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public static ImageTextRowBinding bind(View rootView) {
        int viewId;

        viewId = IdRes.row_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, viewId);
        if (icon != null) {
            viewId = IdRes.row_title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText != null) {
                viewId = IdRes.row_subtitle_text;
                AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
                if (subtitleText != null) {
                    viewId = IdRes.row_value_text;
                    AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, viewId);
                    if (valueText != null) {
                        // footerText is read from the caption_text id, not from a footer id.
                        viewId = IdRes.caption_text;
                        AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, viewId);
                        if (footerText != null) {
                            // The root is cast to RelativeLayout only after all five views are
                            // found; any other root type throws ClassCastException.
                            return new ImageTextRowBinding(
                                    (RelativeLayout) rootView, icon, titleText, subtitleText, valueText, footerText);
                        }
                    }
                }
            }
        }


        // Example: if row_icon and row_title_text resolve but row_subtitle_text does not, viewId
        // still holds row_subtitle_text, and its package:id/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(viewId);


        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTextRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTextRowBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the root is added to a parent
        // that must be non-null.
        View root = inflater.inflate(LayoutRes.item_image_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
