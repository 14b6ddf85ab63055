/*
 * Holds typed references to a header layout's icon, container and title views, found by ID under a
 * root RelativeLayout. inflate builds the view from the header layout resource, adds it to the
 * parent only when asked, and passes it to bind. bind looks up each child in turn and throws a
 * NullPointerException naming the first ID it cannot find, so a binding is only ever returned
 * complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class HeaderViewBinding {

	private final RelativeLayout rootView_;

	public final AppCompatImageView icon;

	public final RelativeLayout container;

	public final AppCompatTextView title;

	private HeaderViewBinding(final RelativeLayout rootView, final AppCompatImageView icon, final RelativeLayout container, final AppCompatTextView title) {
		this.rootView_ = rootView;
		this.icon = icon;
		this.container = container;
		this.title = title;
	}

	public static HeaderViewBinding bind(final View rootView) {
		int id = 0;

		final AppCompatImageView icon;
		id = IdRes.icon;
		icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (icon == null) {
			{
				// The resource name, rather than the raw int, goes into the message so the
				// exception states which view the layout lacks.
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final RelativeLayout container;
		id = IdRes.container;
		container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
		if (container == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatTextView title;
		id = IdRes.title;
		title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (title == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		// The root is cast instead of looked up, so a root that is not a RelativeLayout fails here
		// with ClassCastException, after all child lookups have passed.
		return new HeaderViewBinding((RelativeLayout) rootView, icon, container, title);
	}

	public static HeaderViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflating with attach false returns the header view itself rather than the parent;
		// adding it separately keeps bind working on the header root. With attachToParent true,
		// parent must be non-null.
		final View view = inflater.inflate(LayoutRes.headerLayout, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public RelativeLayout getRootView() {
		return rootView_;
	}




}
