/*
 * Binds a Toolbar root along with its four icon views and one text view, each found by ID. bind
 * needs the Toolbar itself as its argument: the root is cast rather than searched for, and is held
 * both privately and as the public toolbar field. Lookups run icon one to four, then the text
 * view, and the first missing ID ends bind with a NullPointerException that names it. No inflate
 * method exists, so callers pass in an existing view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class ToolbarIconsBinding {

	private final Toolbar rootToolbar;

	public final AppCompatImageView iconOne;

	public final AppCompatImageView iconTwo;

	public final AppCompatImageView iconThree;

	public final AppCompatImageView iconFour;

	public final Toolbar toolbar;

	public final AppCompatTextView titleView;

	private ToolbarIconsBinding(final Toolbar rootToolbar, final AppCompatImageView iconOne, final AppCompatImageView iconTwo, final AppCompatImageView iconThree, final AppCompatImageView iconFour, final Toolbar toolbar, final AppCompatTextView titleView) {
		this.rootToolbar = rootToolbar;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
		this.iconThree = iconThree;
		this.iconFour = iconFour;
		this.toolbar = toolbar;
		this.titleView = titleView;
	}

	public static ToolbarIconsBinding bind(final View rootView) {
		int id = 0;

		final AppCompatImageView iconOne;
		id = IdRes.toolbarIconOne;
		iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconOne == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconTwo;
		id = IdRes.toolbarIconTwo;
		iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconTwo == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconThree;
		id = IdRes.toolbarIconThree;
		iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconThree == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconFour;
		id = IdRes.toolbarIconFour;
		iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconFour == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final Toolbar toolbar;
		// The cast comes only after all four icon lookups succeed, so a wrong root type surfaces
		// as ClassCastException at this point.
		toolbar = (Toolbar) rootView;

		final AppCompatTextView titleView;
		// titleView is resolved from the actionView ID, the same ID ToolbarBinding uses for its
		// actionView field, so a layout bound by both classes has one view behind both fields.
		id = IdRes.actionView;
		titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		// Both root arguments are the same Toolbar object.
		return new ToolbarIconsBinding((Toolbar) rootView, iconOne, iconTwo, iconThree, iconFour, (Toolbar) rootView, titleView);
	}




}
