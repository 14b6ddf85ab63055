/*
 * Wraps the view tree of the button_panel layout and holds direct references to its seven required
 * child views, so callers reach them without repeated lookups. Either inflate builds the tree and
 * hands its root to bind, or a caller passes an already inflated root to bind directly. bind looks
 * up the children by id in a fixed order and stops with a NullPointerException naming the first id
 * it cannot find, so an instance is never built with a null view. The root must be a
 * RelativeLayout, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ButtonPanelBinding {

    private final RelativeLayout rootView;

    public final AppCompatButton okButton;

    public final AppCompatButton cancelButton;

    public final FrameLayout container;

    public final RelativeLayout leftPanel;

    public final RelativeLayout rightPanel;

    public final AppCompatTextView titleText;

    public final AppCompatTextView messageText;

    private ButtonPanelBinding(
            RelativeLayout rootView,
            AppCompatButton okButton,
            AppCompatButton cancelButton,
            FrameLayout container,
            RelativeLayout leftPanel,
            RelativeLayout rightPanel,
            AppCompatTextView titleText,
            AppCompatTextView messageText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.container = container;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static ButtonPanelBinding bind(View rootView) {
        // Holds the id of the lookup in progress; when a lookup returns null, control drops out of
        // the nesting with this variable still naming the missing view.
        int viewId;

        viewId = IdRes.ok_button;
        // findChildViewById searches each child of the root and that child's subtree, not the root
        // itself, and returns null instead of throwing when nothing matches.
        AppCompatButton okButton = ViewBindings.findChildViewById(rootView, viewId);
        if (okButton != null) {
            viewId = IdRes.cancel_button;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, viewId);
            if (cancelButton != null) {
                viewId = IdRes.container;
                FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);
                if (container != null) {
                    viewId = IdRes.left_panel;
                    RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, viewId);
                    if (leftPanel != null) {
                        viewId = IdRes.right_panel;
                        RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, viewId);
                        if (rightPanel != null) {
                            viewId = IdRes.dialog_title_text;
                            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                            if (titleText != null) {
                                viewId = IdRes.message_text;
                                AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, viewId);
                                if (messageText != null) {
                                    // The cast requires the inflated root to be a RelativeLayout;
                                    // any other root type throws ClassCastException here even
                                    // though every child was found.
                                    return new ButtonPanelBinding(
                                            (RelativeLayout) rootView,
                                            okButton,
                                            cancelButton,
                                            container,
                                            leftPanel,
                                            rightPanel,
                                            titleText,
                                            messageText);
                                }
                            }
                        }
                    }
                }
            }
        }


        // Example: if ok_button resolves but cancel_button does not, viewId still holds
        // cancel_button here, and getResourceName turns it into the full package:id/entry name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(viewId);


        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonPanelBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // parameters for the root; attaching is done by hand below, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(LayoutRes.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
