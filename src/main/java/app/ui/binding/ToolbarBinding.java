/*
 * Binds a Toolbar root and its logo, title, subtitle and action text views by ID. bind must
 * receive the Toolbar itself: it is cast, not searched for, and stored both as the private root
 * and as the public toolbar field. Each child lookup throws a NullPointerException naming the
 * missing ID, so a binding is only returned when all four children exist. There is no inflate
 * method, so callers always pass in an existing view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class ToolbarBinding {

	private final Toolbar rootToolbar;

	public final AppCompatImageView logo;

	public final Toolbar toolbar;

	public final AppCompatTextView titleView;

	public final AppCompatTextView subtitleView;

	public final AppCompatTextView actionView;

	private ToolbarBinding(final Toolbar rootToolbar, final AppCompatImageView logo, final Toolbar toolbar, final AppCompatTextView titleView, final AppCompatTextView subtitleView, final AppCompatTextView actionView) {
		this.rootToolbar = rootToolbar;
		this.logo = logo;
		this.toolbar = toolbar;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.actionView = actionView;
	}

	public static ToolbarBinding bind(final View rootView) {
		int id = 0;

		final AppCompatImageView logo;
		id = IdRes.logo;
		logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (logo == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final Toolbar toolbar;
		// The cast runs after the logo lookup, so a root that is not a Toolbar but has a logo
		// child fails here with ClassCastException.
		toolbar = (Toolbar) rootView;

		final AppCompatTextView titleView;
		// The titleView field is read from the toolbarTitle ID.
		id = IdRes.toolbarTitle;
		titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatTextView subtitleView;
		id = IdRes.subtitleView;
		subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (subtitleView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatTextView actionView;
		id = IdRes.actionView;
		actionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (actionView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		// The same root is passed twice because rootToolbar and toolbar are one object.
		return new ToolbarBinding((Toolbar) rootView, logo, (Toolbar) rootView, titleView, subtitleView, actionView);
	}




}
