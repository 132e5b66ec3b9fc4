package com.ij.wilu.app.settings;

import android.content.SharedPreferences;
import android.support.v4.app.g;
import android.view.View;
import android.widget.AdapterView;

import com.ij.wilma.api.ApiRegion;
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

		ApiRegion curLang = settingsFragment.getWilma().getSettings().getLanguage();
		if (curLang.getId() != language.getId())
		{
			session.clearCaches();

			settingsFragment.getWilma().getSettings().setLanguage(language);

			SharedPreferences preferences = g.a(settingsFragment.h(),
					settingsFragment.getUser());
			SharedPreferences.Editor editor = preferences.edit();

			g.a(editor, "prefs_wilma_language", String.valueOf(language.getId()));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView)
	{
	}
}
