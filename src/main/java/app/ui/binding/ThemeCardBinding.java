/*
 * Gives typed access to the views of a theme card: two constraint layouts, a card, four icons, a
 * preview image and a title. inflate creates the card from its layout resource, adds it to the
 * parent only when asked, and passes it to bind. bind resolves each child by ID in a fixed order
 * and stops at the first missing one with a NullPointerException that names it. The root is kept
 * twice, once privately for getRootView and once as the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

import com.privitra.bigkeyboard.keyboard.ThemePreviewImage;

public final class ThemeCardBinding {

	private final RelativeLayout rootView_;

	public final ConstraintLayout contentLayout;

	public final ConstraintLayout detailLayout;

	public final CardView cardView;

	public final AppCompatImageView iconOne;

	public final AppCompatImageView iconTwo;

	public final AppCompatImageView iconThree;

	public final AppCompatImageView iconFour;

	/**
	 * Same object as rootView_, taken from the root by cast rather than found by ID, so it needs
	 * no lookup.
	 */
	public final RelativeLayout rootLayout;

	/**
	 * An app-defined view type; the cast in bind fails with ClassCastException if the layout puts
	 * a different view class under the preview ID.
	 */
	public final ThemePreviewImage preview;

	public final AppCompatTextView titleView;

	private ThemeCardBinding(final RelativeLayout rootView, final ConstraintLayout contentLayout, final ConstraintLayout detailLayout, final CardView cardView, final AppCompatImageView iconOne, final AppCompatImageView iconTwo, final AppCompatImageView iconThree, final AppCompatImageView iconFour, final RelativeLayout rootLayout, final ThemePreviewImage preview, final AppCompatTextView titleView) {
		this.rootView_ = rootView;
		this.contentLayout = contentLayout;
		this.detailLayout = detailLayout;
		this.cardView = cardView;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
		this.iconThree = iconThree;
		this.iconFour = iconFour;
		this.rootLayout = rootLayout;
		this.preview = preview;
		this.titleView = titleView;
	}

	/**
	 * Lookups run in field order; the first null ends bind with an exception, so later views go
	 * unchecked and no partial binding is returned.
	 */
	public static ThemeCardBinding bind(final View rootView) {
		int id = 0;

		final ConstraintLayout contentLayout;
		id = IdRes.contentLayout;
		// findChildViewById searches below rootView; a view of the wrong class under the right ID
		// passes the null check but fails this cast.
		contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (contentLayout == null) {
			{
				// getResourceName gives the ID in package:type/entry form, so the message names
				// the exact view the layout lacks.
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final ConstraintLayout detailLayout;
		id = IdRes.detailLayout;
		detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (detailLayout == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final CardView cardView;
		id = IdRes.cardView;
		cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
		if (cardView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconOne;
		id = IdRes.iconOne;
		iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconOne == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconTwo;
		id = IdRes.iconTwo;
		iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconTwo == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconThree;
		id = IdRes.iconThree;
		iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconThree == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatImageView iconFour;
		id = IdRes.iconFour;
		iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconFour == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final RelativeLayout rootLayout;
		// The card's root is itself the RelativeLayout, so it is cast directly instead of searched
		// for.
		rootLayout = (RelativeLayout) rootView;

		final ThemePreviewImage preview;
		id = IdRes.preview;
		preview = (ThemePreviewImage) ViewBindings.findChildViewById(rootView, id);
		if (preview == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		final AppCompatTextView titleView;
		id = IdRes.titleView;
		titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			{
				final String r_id = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(r_id));
			}
		}

		// rootView is passed twice because the private root and the public rootLayout are one and
		// the same view.
		return new ThemeCardBinding((RelativeLayout) rootView, contentLayout, detailLayout, cardView, iconOne, iconTwo, iconThree, iconFour, rootLayout, preview, titleView);
	}

	public static ThemeCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflating with attach false keeps the returned view the card root, not the parent;
		// addView then attaches it only on request, and parent must be non-null in that case.
		final View view = inflater.inflate(LayoutRes.themeCardLayout, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Returns the root given to bind, the same object as rootLayout.
	 */
	public RelativeLayout getRootView() {
		return rootView_;
	}




}
