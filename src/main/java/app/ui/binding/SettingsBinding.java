/*
 * Binds the settings layout: four row containers, two seek bars, two switches, four text views and
 * two included sections, each wrapped in a nested binding. inflate builds the tree from the layout
 * and hands its root to bind. bind resolves fifteen ids in one fixed chain. It returns an instance
 * only when all fifteen are found, and otherwise throws a NullPointerException carrying the
 * resource name of the first missing id. The root has to be a LinearLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class SettingsBinding {

    /**
     * Private and exposed only through getRootView with its concrete LinearLayout type.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout firstRow;

    public final ConstraintLayout secondRow;

    public final ConstraintLayout thirdRow;

    public final ConstraintLayout fourthRow;

    /**
     * A nested binding built from the header_panel view; the header's members are reached through
     * it.
     */
    public final SimpleRelativeBinding headerPanel;

    public final AppCompatSeekBar seekBarFirst;

    public final AppCompatSeekBar seekBarSecond;

    public final SwitchCompat switchFirst;

    public final SwitchCompat switchSecond;

    public final AppCompatTextView labelFirst;

    public final AppCompatTextView labelSecond;

    /**
     * The footer_panel section, wrapped in a ToolbarBinding in the same way.
     */
    public final ToolbarBinding footerPanel;

    public final AppCompatTextView valueFirst;

    public final AppCompatTextView valueSecond;

    /**
     * Private so that instances come only from bind, once every argument has passed its null
     * check.
     */
    private SettingsBinding(
            LinearLayout rootView,
            ConstraintLayout firstRow,
            ConstraintLayout secondRow,
            ConstraintLayout thirdRow,
            ConstraintLayout fourthRow,
            SimpleRelativeBinding headerPanel,
            AppCompatSeekBar seekBarFirst,
            AppCompatSeekBar seekBarSecond,
            SwitchCompat switchFirst,
            SwitchCompat switchSecond,
            AppCompatTextView labelFirst,
            AppCompatTextView labelSecond,
            ToolbarBinding footerPanel,
            AppCompatTextView valueFirst,
            AppCompatTextView valueSecond) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.headerPanel = headerPanel;
        this.seekBarFirst = seekBarFirst;
        this.seekBarSecond = seekBarSecond;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.footerPanel = footerPanel;
        this.valueFirst = valueFirst;
        this.valueSecond = valueSecond;
    }

    public static SettingsBinding bind(View rootView) {
        // Set before each lookup; when a lookup fails, control skips the rest of the nesting and
        // this variable names the missing view.
        int viewId;

        viewId = IdRes.first_row;
        // findChildViewById searches the root's children and their subtrees and returns null when
        // nothing has the id; each null check below guards one id.
        ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, viewId);
        if (firstRow != null) {
            viewId = IdRes.second_row;
            ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, viewId);
            if (secondRow != null) {
                viewId = IdRes.third_row;
                ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, viewId);
                if (thirdRow != null) {
                    viewId = IdRes.fourth_row;
                    ConstraintLayout fourthRow = ViewBindings.findChildViewById(rootView, viewId);
                    if (fourthRow != null) {
                        viewId = IdRes.header_panel;
                        View headerView = ViewBindings.findChildViewById(rootView, viewId);
                        if (headerView != null) {
                            // The header is found as a plain View, checked for presence, then
                            // wrapped; an exception from SimpleRelativeBinding.bind leaves this
                            // method before the seek bars are looked up.
                            SimpleRelativeBinding headerPanel = SimpleRelativeBinding.bind(headerView);
                            // The seek bars, switches and labels are checked in pairs, first
                            // before second, so a layout missing both of a pair reports the first.
                            viewId = IdRes.seek_bar_first;
                            AppCompatSeekBar seekBarFirst = ViewBindings.findChildViewById(rootView, viewId);
                            if (seekBarFirst != null) {
                                viewId = IdRes.seek_bar_second;
                                AppCompatSeekBar seekBarSecond = ViewBindings.findChildViewById(rootView, viewId);
                                if (seekBarSecond != null) {
                                    viewId = IdRes.switch_first;
                                    SwitchCompat switchFirst = ViewBindings.findChildViewById(rootView, viewId);
                                    if (switchFirst != null) {
                                        viewId = IdRes.switch_second;
                                        SwitchCompat switchSecond = ViewBindings.findChildViewById(rootView, viewId);
                                        if (switchSecond != null) {
                                            viewId = IdRes.label_first;
                                            AppCompatTextView labelFirst = ViewBindings.findChildViewById(rootView, viewId);
                                            if (labelFirst != null) {
                                                viewId = IdRes.label_second;
                                                AppCompatTextView labelSecond = ViewBindings.findChildViewById(rootView, viewId);
                                                if (labelSecond != null) {
                                                    viewId = IdRes.footer_panel;
                                                    View footerView = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (footerView != null) {
                                                        // The footer is wrapped before value_first and
                                                        // value_second are looked up, so those two are
                                                        // checked last.
                                                        ToolbarBinding footerPanel = ToolbarBinding.bind(footerView);
                                                        viewId = IdRes.value_first;
                                                        AppCompatTextView valueFirst = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (valueFirst != null) {
                                                            viewId = IdRes.value_second;
                                                            AppCompatTextView valueSecond = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (valueSecond != null) {
                                                                // The root is cast only after all fifteen lookups
                                                                // succeed; a root that is not a LinearLayout throws
                                                                // ClassCastException instead of the missing-view
                                                                // error.
                                                                return new SettingsBinding(
                                                                        (LinearLayout) rootView,
                                                                        firstRow,
                                                                        secondRow,
                                                                        thirdRow,
                                                                        fourthRow,
                                                                        headerPanel,
                                                                        seekBarFirst,
                                                                        seekBarSecond,
                                                                        switchFirst,
                                                                        switchSecond,
                                                                        labelFirst,
                                                                        labelSecond,
                                                                        footerPanel,
                                                                        valueFirst,
                                                                        valueSecond);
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


        // Example: if everything through label_first resolves but label_second does not, viewId
        // holds label_second here, and getResourceName turns it into the package:id/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(viewId);


        // The exception type is NullPointerException even though nothing null was dereferenced;
        // the message is the fixed prefix plus the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // No parent: the root is left detached and has no container to build layout parameters
        // from.
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attach, so a given parent only provides layout
        // parameters; attaching is done by hand below, and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutRes.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so a missing view throws only once the root has
        // already been added to the parent.
        return bind(root);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
