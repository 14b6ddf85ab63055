/*
 * Wraps a view that must itself be a RelativeLayout: bind rejects null, then exposes the same
 * object as both the private root and contentView, with no child lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

public final class SimpleRelativeBinding {

	private final RelativeLayout rootView_;

	public final RelativeLayout contentView;

	private SimpleRelativeBinding(final RelativeLayout rootView, final RelativeLayout contentView) {
		this.rootView_ = rootView;
		this.contentView = contentView;
	}

	public static SimpleRelativeBinding bind(final View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		final RelativeLayout contentView;
		contentView = (RelativeLayout) rootView;

		return new SimpleRelativeBinding((RelativeLayout) rootView, contentView);
	}




}
