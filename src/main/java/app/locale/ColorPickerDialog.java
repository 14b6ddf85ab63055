/*
 * Builds a dialog that stacks a keyboard theme preview, a colour wheel and a hex text field, and
 * keeps all three showing one colour. Turning the wheel writes the hex text and the preview
 * palette slot numbered by keyboardType. Editing the text comes back through onHexColor to the
 * wheel and the preview. setKeyColors has to run before updatePreview, because updatePreview reads
 * initialKeys and keyboardType. The button listener reads the picked colour from the wheel and
 * hands it to the ColorChangeListener.
 */
package app.locale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.ThemePreviewImage;

/**
 * 颜色选择对话框
 */
public class ColorPickerDialog extends AlertDialog implements HexColorInput.HexColorCallback {

    public ColorWheelView wheel;
    public final ColorChangeListener callback;
    public boolean dismissOnly;
    HexColorInput hexInput;
    ThemePreviewImage preview;
    /**
     * updatePreview reads indexes 0 to 6 of this array, so it needs at least seven entries.
     */
    int[] initialKeys;
    /**
     * Used three ways: as the palette slot that colour changes overwrite, as the preview key type
     * after subtracting 2, and as the value 4 that rebuilds the preview keyboard.
     */
    int keyboardType = 0;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param color       初始颜色
     * @param type        键盘类型
     * @param key_colors  键的颜色数组
     * @param callback    颜色改变回调
     */
    public ColorPickerDialog(Context context, final int color, int type, int[] key_colors, final ColorChangeListener callback) {
        super(context);

        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 20, 0, 0);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(dp(240), RelativeLayout.LayoutParams.MATCH_PARENT));

        // Must come before updatePreview two lines down, which reads the array stored here; until
        // then initialKeys is null.
        setKeyColors(type, key_colors);
        preview = new ThemePreviewImage(context);
        updatePreview();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(240), dp(120));
        layoutParams.gravity = Gravity.CENTER;
        preview.setLayoutParams(layoutParams);
        layout.addView(preview);

        RelativeLayout wheelFrame = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(240), dp(240));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        wheel = new ColorWheelView(context);
        wheel.setColor(color);
        wheel.setColorListener(colorListener);
        wheelFrame.addView(wheel, params);
        layout.addView(wheelFrame);

        hexInput = new HexColorInput(getContext());
        hexInput.setColor(color);
        // The callback is attached after setColor, so the initial text change reaches the watcher
        // while its callback is still null and does not loop back into onHexColor.
        hexInput.setCallback(this);
        layout.addView(hexInput);

        setButton(DialogInterface.BUTTON_POSITIVE, "OK ", buttonListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", buttonListener);
        setView(layout);
    }

    /**
     * Multiplies by the system display density and truncates, e.g. 240 at density 2.75 gives 660
     * pixels.
     */
    public static int dp(int dips) {
        return (int) (dips * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A wheel change updates the hex text, whose watcher calls onHexColor with the same colour,
     * which leaves the wheel as it is.
     */
    ColorWheelView.ColorListener colorListener = new ColorWheelView.ColorListener() {
        @Override
        public void onColorChanged(int color) {
            hexInput.setColor(color);
            preview.setPaletteColor(keyboardType, color);
            preview.invalidate();
        }
    };

    @Override
    public void onHexColor(int hexColor) {
        // The wheel's own colour coming back through the hex text is not set again: black or grey
        // would lose the wheel's hue and saturation.
        if (hexColor == wheel.getColor()) return;
        wheel.setColor(hexColor);
        wheel.invalidate();
        preview.setPaletteColor(keyboardType, hexColor);
        preview.invalidate();
    }

    private DialogInterface.OnClickListener buttonListener = new OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, int which) {
            // With dismissOnly false, OK passes the wheel colour to the callback and CANCEL
            // dismisses; with dismissOnly true the two roles are swapped.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (dismissOnly) {
                        dialog.dismiss();
                    } else {
                        callback.onColorChanged(wheel.getColor());
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    if (!dismissOnly) {
                        dialog.dismiss();
                    } else {
                        callback.onColorChanged(wheel.getColor());
                    }
                    break;
            }
        }
    };

    /**
     * 更新预览
     */
    public void updatePreview() {
        // Resets every slot to its initial colour, so a colour picked earlier for keyboardType's
        // slot is replaced by the stored one.
        for (int i = 0; i < 7; i++) {
            preview.setPaletteColor(i, initialKeys[i]);
        }
        preview.setShapeKeys(KeyboardSettings.roundedCornersType);
        // Type keys are offset by 2, so keyboardType 2 gives type 0 and 4 gives 2.
        preview.setTypeKeys(keyboardType - 2);
        if (keyboardType == 4) {
            preview.initKeyboard();
        }
        preview.invalidate();
    }

    /**
     * 设置键的颜色
     *
     * @param type     键盘类型
     * @param colors   键的颜色数组
     */
    public void setKeyColors(int type, int[] colors) {
        // Only stores the values; the preview changes once updatePreview is called.
        keyboardType = type;
        initialKeys = colors;
    }

    /**
     * 颜色变化回调接口
     */
    public interface ColorChangeListener {
        void onColorChanged(int color);
    }
}
