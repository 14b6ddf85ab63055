/*
 * Builds the BigKeyboard2 layout with a null progress listener, for subclasses.
 */
package com.privitra.bigkeyboard.keyboard;

import progress.ProgressListener;

public abstract class BigKeyboardBase extends BigKeyboard2 {
	protected BigKeyboardBase() {
		super((ProgressListener) null);
	}
}
