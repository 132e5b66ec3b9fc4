/*
 * Swaps ContentFragment into content_frame with a fade; adding the change to the back stack lets
 * Back return to the settings screen.
 */
package com.ij.wilu.app.settings;

import android.support.v4.app.FragmentTransaction;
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
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .replace(R.id.content_frame, new ContentFragment())
        .addToBackStack(null)
        .commit();

  }
}
