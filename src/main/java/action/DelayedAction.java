/*
 * An action whose getDelay runs the stored callback on every call and then always reports -1.
 */
package action;

import kotlin.jvm.functions.Function0;

public final class DelayedAction extends BaseAction {

	final Function0 callback;

	public DelayedAction(final String mTitle, final boolean isEnabled, final Function0 callback) {
		super(mTitle, isEnabled);

		this.callback = callback;
	}


	@Override
	public long getDelay() {
		callback.invoke();
		return -1;
	}



}
