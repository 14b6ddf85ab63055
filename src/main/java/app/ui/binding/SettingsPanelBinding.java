/*
 * Gives typed access to the settings_panel layout under a LinearLayout root: four ConstraintLayout
 * rows, three seek bars, three switches, four labels, a nested row binding and a nested toolbar
 * binding. bind checks sixteen ids in a fixed order and stops at the first one not found, naming
 * it in a NullPointerException; only when all sixteen resolve does it build the instance. The
 * row_layout and toolbar views are wrapped in SimpleRelativeBinding and ToolbarBinding, so their
 * inner views are reached through those objects. All references are final and set once by the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class SettingsPanelBinding {
    /**
     * The root view handed to bind, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout rowOne;

    @NonNull
    public final ConstraintLayout rowTwo;

    @NonNull
    public final ConstraintLayout rowThree;

    @NonNull
    public final ConstraintLayout rowFour;

    /**
     * Built from the view with the row_layout id.
     */
    @NonNull
    public final SimpleRelativeBinding rowBinding;

    /**
     * Found under seek_bar_one; this class only holds the reference and sets no value or listener.
     */
    @NonNull
    public final AppCompatSeekBar seekBarOne;

    @NonNull
    public final AppCompatSeekBar seekBarTwo;

    @NonNull
    public final AppCompatSeekBar seekBarThree;

    /**
     * Found under switch_one; no checked state or listener is set here.
     */
    @NonNull
    public final SwitchCompat switchOne;

    @NonNull
    public final SwitchCompat switchTwo;

    @NonNull
    public final SwitchCompat switchThree;

    /**
     * Built from the view with the toolbar id.
     */
    @NonNull
    public final ToolbarBinding bannerBinding;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelFour;

    /**
     * Private, so instances come only from bind, which has confirmed that every argument was found
     * before calling it.
     */
    private SettingsPanelBinding(@NonNull LinearLayout root,
            @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
            @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout rowFour,
            @NonNull SimpleRelativeBinding rowBinding, @NonNull AppCompatSeekBar seekBarOne,
            @NonNull AppCompatSeekBar seekBarTwo, @NonNull AppCompatSeekBar seekBarThree,
            @NonNull SwitchCompat switchOne, @NonNull SwitchCompat switchTwo,
            @NonNull SwitchCompat switchThree, @NonNull ToolbarBinding bannerBinding,
            @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour) {
        this.root = root;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowBinding = rowBinding;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.seekBarThree = seekBarThree;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.bannerBinding = bannerBinding;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so bind sees the new root, then adds it to parent
        // only on request; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutRes.settings_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each id is assigned right before its lookup. If the four rows and row_layout resolve but
        // seek_bar_one does not, id is seek_bar_one and the ten lookups after it never run.
        missingId: {
            id = IdRes.row_one;
            ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = IdRes.row_two;
            ConstraintLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = IdRes.row_three;
            ConstraintLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = IdRes.row_four;
            ConstraintLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = IdRes.row_layout;
            // Fetched as View because only the wrapping binding is stored.
            View rowBinding = ViewBindings.findChildViewById(rootView, id);
            if (rowBinding == null) {
                break missingId;
            }
            // Wrapped only after the null check, so the nested bind always gets a found view.
            SimpleRelativeBinding binding_rowBinding = SimpleRelativeBinding.bind(rowBinding);

            id = IdRes.seek_bar_one;
            AppCompatSeekBar seekBarOne = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOne == null) {
                break missingId;
            }

            id = IdRes.seek_bar_two;
            AppCompatSeekBar seekBarTwo = ViewBindings.findChildViewById(rootView, id);
            if (seekBarTwo == null) {
                break missingId;
            }

            id = IdRes.seek_bar_three;
            AppCompatSeekBar seekBarThree = ViewBindings.findChildViewById(rootView, id);
            if (seekBarThree == null) {
                break missingId;
            }

            id = IdRes.switch_one;
            SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }

            id = IdRes.switch_two;
            SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }

            id = IdRes.switch_three;
            SwitchCompat switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            View bannerBinding = ViewBindings.findChildViewById(rootView, id);
            if (bannerBinding == null) {
                break missingId;
            }
            // The nested toolbar binding is built before the label lookups; if a label turns out
            // missing, it is discarded with the rest when bind throws.
            ToolbarBinding binding_bannerBinding = ToolbarBinding.bind(bannerBinding);

            id = IdRes.label_one;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = IdRes.label_two;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = IdRes.label_three;
            AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = IdRes.label_four;
            AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // Arguments follow the lookup order, with the two wrapped bindings in place of their
            // raw views; the cast needs a LinearLayout root.
            return new SettingsPanelBinding((LinearLayout) rootView, rowOne, rowTwo, rowThree,
                    rowFour, binding_rowBinding, seekBarOne, seekBarTwo, seekBarThree, switchOne,
                    switchTwo, switchThree, binding_bannerBinding, labelOne, labelTwo, labelThree,
                    labelFour);
        }
        // Reached only by a break; turns the failed id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
