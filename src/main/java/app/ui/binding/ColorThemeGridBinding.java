/*
 * Collects the views of the color_theme_grid layout: seven ColorPickerView children, fifteen
 * CardView children, a ThemePreviewImage and two included sections. Each included section is
 * wrapped in its own binding object rather than held as a plain view. inflate builds the tree from
 * the layout and passes the root to bind. bind resolves all twenty-five ids in one fixed chain,
 * and it either returns a fully populated instance or throws naming the first id that resolved to
 * nothing. The root has to be a LinearLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.privitra.bigkeyboard.keyboard.ColorPickerView;
import com.privitra.bigkeyboard.keyboard.ThemePreviewImage;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ColorThemeGridBinding {

    /**
     * Private and typed as the concrete root layout; getRootView is the only accessor, and it
     * returns the object that was passed to bind.
     */
    private final LinearLayout rootView;

    /**
     * The seven picker fields are filled in the order primary, secondary, accent, background, key,
     * text, icon, which is also the order bind checks them in.
     */
    public final ColorPickerView primaryColorPicker;

    public final ColorPickerView secondaryColorPicker;

    public final ColorPickerView accentColorPicker;

    public final ColorPickerView backgroundColorPicker;

    public final ColorPickerView keyColorPicker;

    public final ColorPickerView textColorPicker;

    public final ColorPickerView iconColorPicker;

    /**
     * The fifteen card fields map one to one onto ids theme_card_1 through theme_card_15, so
     * adding or removing a card means changing the field, the constructor parameter, the lookup
     * and the constructor call together.
     */
    public final CardView themeCard1;

    public final CardView themeCard2;

    public final CardView themeCard3;

    public final CardView themeCard4;

    public final CardView themeCard5;

    public final CardView themeCard6;

    public final CardView themeCard7;

    public final CardView themeCard8;

    public final CardView themeCard9;

    public final CardView themeCard10;

    public final CardView themeCard11;

    public final CardView themeCard12;

    public final CardView themeCard13;

    public final CardView themeCard14;

    public final CardView themeCard15;

    /**
     * Holds a nested binding built from the view under header_panel, not the view itself; its
     * members are reached through this object.
     */
    public final SimpleRelativeBinding headerPanel;

    /**
     * Same pattern for the footer_panel section, wrapped in a ToolbarBinding.
     */
    public final ToolbarBinding footerPanel;

    /**
     * Looked up last, so a layout missing both a card and this view reports the card.
     */
    public final ThemePreviewImage previewImage;

    /**
     * Private so that instances come only from bind, after every argument has been checked for
     * null there.
     */
    private ColorThemeGridBinding(
            LinearLayout rootView,
            ColorPickerView primaryColorPicker,
            ColorPickerView secondaryColorPicker,
            ColorPickerView accentColorPicker,
            ColorPickerView backgroundColorPicker,
            ColorPickerView keyColorPicker,
            ColorPickerView textColorPicker,
            ColorPickerView iconColorPicker,
            CardView themeCard1,
            CardView themeCard2,
            CardView themeCard3,
            CardView themeCard4,
            CardView themeCard5,
            CardView themeCard6,
            CardView themeCard7,
            CardView themeCard8,
            CardView themeCard9,
            CardView themeCard10,
            CardView themeCard11,
            CardView themeCard12,
            CardView themeCard13,
            CardView themeCard14,
            CardView themeCard15,
            SimpleRelativeBinding headerPanel,
            ToolbarBinding footerPanel,
            ThemePreviewImage previewImage) {
        this.rootView = rootView;
        this.primaryColorPicker = primaryColorPicker;
        this.secondaryColorPicker = secondaryColorPicker;
        this.accentColorPicker = accentColorPicker;
        this.backgroundColorPicker = backgroundColorPicker;
        this.keyColorPicker = keyColorPicker;
        this.textColorPicker = textColorPicker;
        this.iconColorPicker = iconColorPicker;
        this.themeCard1 = themeCard1;
        this.themeCard2 = themeCard2;
        this.themeCard3 = themeCard3;
        this.themeCard4 = themeCard4;
        this.themeCard5 = themeCard5;
        this.themeCard6 = themeCard6;
        this.themeCard7 = themeCard7;
        this.themeCard8 = themeCard8;
        this.themeCard9 = themeCard9;
        this.themeCard10 = themeCard10;
        this.themeCard11 = themeCard11;
        this.themeCard12 = themeCard12;
        this.themeCard13 = themeCard13;
        this.themeCard14 = themeCard14;
        this.themeCard15 = themeCard15;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.previewImage = previewImage;
    }

    public static ColorThemeGridBinding bind(View rootView) {
        // Tracks the id being looked up; every branch that fails leaves it set, and the code after
        // the nesting reads it to build the error message.
        int viewId;

        viewId = IdRes.primary_color_picker;
        // findChildViewById returns null when no child subtree of the root has this id; each null
        // check below guards one id, and a null at any depth skips every later lookup.
        ColorPickerView primaryColorPicker = ViewBindings.findChildViewById(rootView, viewId);
        if (primaryColorPicker != null) {
            viewId = IdRes.secondary_color_picker;
            ColorPickerView secondaryColorPicker = ViewBindings.findChildViewById(rootView, viewId);
            if (secondaryColorPicker != null) {
                viewId = IdRes.accent_color_picker;
                ColorPickerView accentColorPicker = ViewBindings.findChildViewById(rootView, viewId);
                if (accentColorPicker != null) {
                    viewId = IdRes.background_color_picker;
                    ColorPickerView backgroundColorPicker = ViewBindings.findChildViewById(rootView, viewId);
                    if (backgroundColorPicker != null) {
                        viewId = IdRes.key_color_picker;
                        ColorPickerView keyColorPicker = ViewBindings.findChildViewById(rootView, viewId);
                        if (keyColorPicker != null) {
                            viewId = IdRes.text_color_picker;
                            ColorPickerView textColorPicker = ViewBindings.findChildViewById(rootView, viewId);
                            if (textColorPicker != null) {
                                viewId = IdRes.icon_color_picker;
                                ColorPickerView iconColorPicker = ViewBindings.findChildViewById(rootView, viewId);
                                if (iconColorPicker != null) {
                                    // The card lookups run in numeric order, so when several cards
                                    // are missing the error names the lowest-numbered one.
                                    viewId = IdRes.theme_card_1;
                                    CardView themeCard1 = ViewBindings.findChildViewById(rootView, viewId);
                                    if (themeCard1 != null) {
                                        viewId = IdRes.theme_card_2;
                                        CardView themeCard2 = ViewBindings.findChildViewById(rootView, viewId);
                                        if (themeCard2 != null) {
                                            viewId = IdRes.theme_card_3;
                                            CardView themeCard3 = ViewBindings.findChildViewById(rootView, viewId);
                                            if (themeCard3 != null) {
                                                viewId = IdRes.theme_card_4;
                                                CardView themeCard4 = ViewBindings.findChildViewById(rootView, viewId);
                                                if (themeCard4 != null) {
                                                    viewId = IdRes.theme_card_5;
                                                    CardView themeCard5 = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (themeCard5 != null) {
                                                        viewId = IdRes.theme_card_6;
                                                        CardView themeCard6 = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (themeCard6 != null) {
                                                            viewId = IdRes.theme_card_7;
                                                            CardView themeCard7 = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (themeCard7 != null) {
                                                                viewId = IdRes.theme_card_8;
                                                                CardView themeCard8 = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (themeCard8 != null) {
                                                                    viewId = IdRes.theme_card_9;
                                                                    CardView themeCard9 = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (themeCard9 != null) {
                                                                        viewId = IdRes.theme_card_10;
                                                                        CardView themeCard10 = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (themeCard10 != null) {
                                                                            viewId = IdRes.theme_card_11;
                                                                            CardView themeCard11 = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (themeCard11 != null) {
                                                                                viewId = IdRes.theme_card_12;
                                                                                CardView themeCard12 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (themeCard12 != null) {
                                                                                    viewId = IdRes.theme_card_13;
                                                                                    CardView themeCard13 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (themeCard13 != null) {
                                                                                        viewId = IdRes.theme_card_14;
                                                                                        CardView themeCard14 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (themeCard14 != null) {
                                                                                            viewId = IdRes.theme_card_15;
                                                                                            CardView themeCard15 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (themeCard15 != null) {
                                                                                                viewId = IdRes.header_panel;
                                                                                                // The section is found as a plain View because its
                                                                                                // type is not needed here; only its presence is
                                                                                                // checked before it is handed to the nested binding.
                                                                                                View headerView = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (headerView != null) {
                                                                                                    // SimpleRelativeBinding.bind runs at this point in
                                                                                                    // the chain, before the footer, preview image and
                                                                                                    // root cast are checked; any exception it throws
                                                                                                    // leaves this method directly instead of reaching
                                                                                                    // the message code below.
                                                                                                    SimpleRelativeBinding headerPanel = SimpleRelativeBinding.bind(headerView);
                                                                                                    // viewId is reassigned only after the nested bind
                                                                                                    // returns, so if footer_panel is missing, the
                                                                                                    // message names footer_panel and not the header.
                                                                                                    viewId = IdRes.footer_panel;
                                                                                                    View footerView = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (footerView != null) {
                                                                                                        // The footer section goes through the same two
                                                                                                        // steps: find the view, then wrap it in its own
                                                                                                        // binding.
                                                                                                        ToolbarBinding footerPanel = ToolbarBinding.bind(footerView);
                                                                                                        viewId = IdRes.preview_image;
                                                                                                        ThemePreviewImage previewImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        if (previewImage != null) {
                                                                                                            // The root is cast only after all twenty-five
                                                                                                            // lookups succeed; a root that is not a LinearLayout
                                                                                                            // throws ClassCastException here rather than the
                                                                                                            // missing-view error.
                                                                                                            return new ColorThemeGridBinding(
                                                                                                                    (LinearLayout) rootView,
                                                                                                                    primaryColorPicker,
                                                                                                                    secondaryColorPicker,
                                                                                                                    accentColorPicker,
                                                                                                                    backgroundColorPicker,
                                                                                                                    keyColorPicker,
                                                                                                                    textColorPicker,
                                                                                                                    iconColorPicker,
                                                                                                                    themeCard1,
                                                                                                                    themeCard2,
                                                                                                                    themeCard3,
                                                                                                                    themeCard4,
                                                                                                                    themeCard5,
                                                                                                                    themeCard6,
                                                                                                                    themeCard7,
                                                                                                                    themeCard8,
                                                                                                                    themeCard9,
                                                                                                                    themeCard10,
                                                                                                                    themeCard11,
                                                                                                                    themeCard12,
                                                                                                                    themeCard13,
                                                                                                                    themeCard14,
                                                                                                                    themeCard15,
                                                                                                                    headerPanel,
                                                                                                                    footerPanel,
                                                                                                                    previewImage);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Example: if theme_card_1 through theme_card_6 resolve but theme_card_7 does not, viewId
        // holds theme_card_7 here and getResourceName yields its package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(viewId);


        // The message has a fixed prefix followed by the resource name; a NullPointerException is
        // thrown even though no null was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ColorThemeGridBinding inflate(LayoutInflater inflater) {
        // A null parent with false leaves the root detached and gives it no container to build
        // layout parameters from.
        return inflate(inflater, null, false);
    }

    public static ColorThemeGridBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater whatever the caller asked for, so the parent only
        // supplies layout parameters; attaching happens by hand just below.
        View root = inflater.inflate(LayoutRes.color_theme_grid, parent, false);
        if (attachToParent) {
            // Runs before bind, so when attachToParent is true the root is already in the parent
            // if bind then throws; parent must be non-null in that case.
            parent.addView(root);
        }
        // The same bind used for pre-inflated roots, so inflated and externally supplied trees go
        // through identical checks.
        return bind(root);
    }

    /**
     * Returns the stored root with its concrete LinearLayout type.
     */
    public LinearLayout getRootView() {
        return rootView;
    }
}
