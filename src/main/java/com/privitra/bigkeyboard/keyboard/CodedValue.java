package com.privitra.bigkeyboard.keyboard;

/**
 * Base for constants that carry one int code, read through getValue.
 */
public abstract class CodedValue {
    private int value;

    CodedValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
