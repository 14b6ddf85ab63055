/*
 * Shows one onboarding item as an icon and a line of text. newInstance stores the chosen item in
 * the argument bundle, onCreate inflates the binding and reads the item back, and onCreateView
 * fills the views and returns the binding's root.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.IconTextBinding;

import model.IntroItem;

import java.io.Serializable;
import java.util.List;

public class IntroFragment extends Fragment {

	public static Fragment newInstance(final int position, final List intros) {
		final Fragment fragment = new IntroFragment();
		final Bundle args = new Bundle();
		// The list element must be Serializable or this cast throws, and position must be a valid
		// index into intros.
		args.putSerializable("intro", (Serializable) intros.get(position));
		fragment.setArguments(args);
		return fragment;
	}


	private IconTextBinding binding;
	private IntroItem intro;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		binding = IconTextBinding.inflate(getLayoutInflater());
		if (getArguments() != null) {
			intro = (IntroItem) getArguments().getSerializable("intro");
		}

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// Relies on the fragment having been made through newInstance, so that onCreate has set
		// intro.
		binding.iconView.setImageResource(intro.getImageRes());
		binding.labelText.setText(intro.getText());
		return binding.getRoot();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
