/*
 * Builds the extra characters for a digit keyboard from the input type flags in
 * KeyboardSettings.inputType. buildNumericChars returns the ten digits plus the signs a number,
 * date-time or phone field needs, and buildSymbolChars returns punctuation for date-time and phone
 * fields. Both rely on the three predicates below, which test the input class with a bit mask.
 */
package app.keyboard.layout;

import android.text.InputType;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

public abstract  class KeyboardSymbols {

    public KeyboardSymbols(){

    }

    /**
     * Characters are appended in a fixed order: digits, minus, decimal point, colon, date dot,
     * plus. Example: a signed decimal number field gives the string 1234567890-. and a phone
     * field's string ends in +.
     */
    static public String buildNumericChars(){
        StringBuffer result = new StringBuffer();
        result.append("1234567890");

        if (isNumberInput() ) {
            if ((KeyboardSettings.inputType
                    & InputType.TYPE_NUMBER_FLAG_SIGNED) == InputType.TYPE_NUMBER_FLAG_SIGNED) {
                result.append("-");
            }
            if ((KeyboardSettings.inputType
                    & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                result.append(".");
            }
        }
        // Date-time fields get a colon, plus the dot when all bits of the date variation are set.
        if (isDateTimeInput()) {

            result.append(":");

            if ((KeyboardSettings.inputType
                    & InputType.TYPE_DATETIME_VARIATION_DATE) == InputType.TYPE_DATETIME_VARIATION_DATE
                    ) {
                result.append(".");
            }
        }

        if(isPhoneInput()) {
            result.append("+");
        }
        return  result.toString();
    }

    /**
     * Returns an empty string when the field is neither date-time nor phone; date-time adds -/ and
     * phone adds .,-*#()/N;.
     */
    static public String buildSymbolChars(){
        StringBuffer result = new StringBuffer();
        if (isNumberInput()
                && (
                ((KeyboardSettings.inputType
                        & InputType.TYPE_NUMBER_FLAG_SIGNED) == InputType.TYPE_NUMBER_FLAG_SIGNED)
                        ||
                        ((KeyboardSettings.inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) ==
                                InputType.TYPE_NUMBER_FLAG_DECIMAL))) {
            result.append("");
        }

        if (isDateTimeInput()) {

            result.append("-/");
        }

        if (isPhoneInput()) {
            result.append(".,-*#()/N;");
        }
        return result.toString();
    }

    /**
     * Each predicate passes when every bit of its class constant is set in inputType.
     */
    static public boolean isDateTimeInput() {
        return (KeyboardSettings.inputType & InputType.TYPE_CLASS_DATETIME) == InputType.TYPE_CLASS_DATETIME;
    }
    static public boolean isNumberInput() {
        return  (KeyboardSettings.inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER;
    }
    static public boolean isPhoneInput() {
        return  (KeyboardSettings.inputType & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE;
    }

}
