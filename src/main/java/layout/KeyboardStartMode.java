package layout;

import android.text.InputType;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

/**
 * The case the letters start in and what typing does to a big letter, taken from the field's input
 * type and the auto-capitalization setting.
 */
public abstract class KeyboardStartMode {

    public enum StartType {
        // auto-capitalization decides
        StartAuto,
        StartBig,
        StartSmall
    }

    public enum ShiftMode {
        // big letters stay big
        Keep,
        // a big letter drops to small after typing
        BigToSmall,
        // big at a sentence start, small elsewhere
        Auto
    }

    /**
     * Fields that ask for capitals start big, password and email fields start small.
     */
    public static StartType getStartType() {
        if ((KeyboardSettings.inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0)
            return StartType.StartBig;
        if (KeyboardSettings.isPasswordInput() || KeyboardSettings.isEmailInput())
            return StartType.StartSmall;
        return StartType.StartAuto;
    }

    public static ShiftMode getShiftMode() {
        if (getStartType() == StartType.StartBig)
            return ShiftMode.Keep;
        return KeyboardSettings.autoCapitalization ? ShiftMode.Auto : ShiftMode.BigToSmall;
    }

    /**
     * With fast keys the Cap key shifts at once instead of waiting whether a second tap locks it.
     */
    public static boolean isInstantShift() {
        return KeyboardSettings.fastKeys;
    }
}
