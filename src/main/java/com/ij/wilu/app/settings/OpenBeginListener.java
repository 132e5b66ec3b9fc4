/*
 * Opens MainBeginActivity and asks it to start PinCreateFragment for the current account, passing
 * the fragment's class name and the account's user id as extras.
 */
package com.ij.wilu.app.settings;

import android.content.Intent;
import android.view.View;

import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.begin.PinCreateFragment;

final class OpenBeginListener implements View.OnClickListener
{
  private SettingsFragment settingsFragment;

  OpenBeginListener(final SettingsFragment fragment)
  {
    settingsFragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent beginIntent = new Intent(settingsFragment.getActivity(), MainBeginActivity.class);
    beginIntent.putExtra("fragment_to_start", PinCreateFragment.class.getName());
    beginIntent.putExtra("user_id", settingsFragment.getWiluUser().getUserId());
    settingsFragment.startActivity(beginIntent);
  }
}
