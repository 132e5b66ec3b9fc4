/*
 * Maps the language spinner's position to an ApiRegion. Only when that region differs from the
 * client's current language does it clear the session caches, switch the client's language and
 * store the region id in the account's preferences.
 */
package com.ij.wilu.app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.ij.wilma.api.ApiRegion;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;

final class LanguageSelectListener implements AdapterView.OnItemSelectedListener
{
	private SettingsFragment settingsFragment;
	private ApiClient session;

	LanguageSelectListener(final SettingsFragment fragment, final ApiClient apiSession)
	{
		settingsFragment = fragment;
		session = apiSession;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
	{
		ApiRegion language = ApiRegion.DEFAULT;
		// Any position outside 0 to 3 falls back to DEFAULT.
		switch (i)
		{
			case 0:
			{
				language = ApiRegion.DEFAULT;
				break;
			}
			case 1:
			{
				language = ApiRegion.FI;
				break;
			}
			case 2:
			{
				language = ApiRegion.SWE;
				break;
			}
			case 3:
			{
				language = ApiRegion.EN;
				break;
			}
		}

		ApiRegion curLang = session.getWilmaSession().getClient().getLanguage();
		// Comparing ids also ignores the selection callback that fires when SettingsFragment sets
		// the spinner to the current language, so opening settings does not clear caches.
		if (curLang.id != language.id)
		{
			// Caches are cleared before the switch so nothing fetched in the old language is
			// served afterwards.
			session.clearCaches();

			session.getWilmaSession().getClient().setLanguage(language);

			SharedPreferences preferences = WiluUser.getPreferences(settingsFragment.getActivity(),
					settingsFragment.getWiluUser());
			SharedPreferences.Editor editor = preferences.edit();

			editor.putString("prefs_wilma_language", String.valueOf(language.id)).apply();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView)
	{
	}
}
