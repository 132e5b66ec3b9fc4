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
    settingsFragment.getMainActivity().getSupportFragmentManager().beginTransaction()
        .setTransition(4099)
        .replace(R.id.content_frame, new ContentFragment())
        .addToBackStack((String) null)
        .commit();

  }
}
