package com.privitra.bigkeyboard.keyboard;

/**
 * Base for constants that carry one int code, read through getValue2.
 */
public abstract class CodedValue {
    private int value;

    CodedValue(int value) {
        this.value = value;
    }

    public int getValue2() {
        return value;
    }
}
