/*
 * Intro screen that inflates fragment_intro and wires its button to IntroClickListener, which
 * swaps in the welcome login fragment.
 */
package com.ij.wilu.app.begin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ij.wilu.R;

public class IntroFragment extends ActionBarFragment {
	/**
	 * Kept so the click listener can be attached in onCreateView.
	 */
	private Button button;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro, container, false);
		this.button = (Button) view.findViewById(R.id.intro_button);
		this.button.setOnClickListener(new IntroClickListener(this));
		return view;
	}
}
