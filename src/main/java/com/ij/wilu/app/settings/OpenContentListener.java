package com.ij.wilu.app.settings;

import android.view.View;

import com.ij.wilu.R;

final class OpenContentListener implements View.OnClickListener
{
  private SettingsFragment settingsFragment;

  OpenContentListener(final SettingsFragment fragment)
  {
    settingsFragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // Avataan ContentFragment
    settingsFragment.getHomeActivity().b().a()
        .a(4099)
        .b(R.id.mainPager2, new ContentFragment())
        .a((String) null)
        .a();

  }
}
