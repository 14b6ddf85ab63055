package layout;

import app.locale.LocaleUtil;

/**
 * What the Cap key and typing do to the letter case.
 */
public abstract class ShiftMode {

    public enum Transition {
        // the case stays as it is
        None,
        // a big letter is followed by small ones
        BigToSmall,
        // big at a sentence start, small elsewhere
        Auto
    }

    /**
     * Hangul has no letter case: there the Cap key turns the last typed letter into its double
     * form instead of switching between big and small.
     */
    public static boolean isActive() {
        return !LocaleUtil.isKorean();
    }

    public static Transition getTransition() {
        switch (KeyboardStartMode.getShiftMode()) {
            case Keep:
                return Transition.None;
            case BigToSmall:
                return Transition.BigToSmall;
            default:
                return Transition.Auto;
        }
    }
}
