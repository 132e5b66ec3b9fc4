/*
 * Saves the show-images checkbox state for the selected session's account and turns the main
 * activity's drawer on or off to match.
 */
package com.ij.wilu.app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.cyralix.app.WiluUser;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;

final class ImagesToggleListener implements CompoundButton.OnCheckedChangeListener
{

	private SettingsFragment settingsFragment;

	ImagesToggleListener(final SettingsFragment fragment)
	{
		settingsFragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
	{
		// Valitaan sessio
		final ApiClient session = WilmaApp.getInstance().getSelectedSession();

		// Asetukset
		SharedPreferences preferences = WiluUser.getPreferences(settingsFragment.getActivity(), session.getWiluUser());
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as the string "1" or "0" under prefs_show_images; apply writes it asynchronously.
		editor.putString("prefs_show_images", (checked ? "1" : "0")).apply();

		settingsFragment.getMainActivity().setDrawerEnabled(checked);
	}

}
