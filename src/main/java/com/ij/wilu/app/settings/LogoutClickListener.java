/*
 * Opens a logout confirmation dialog with a warning icon. OK runs LogoutConfirmListener, which
 * reaches the fragment through this listener, and Cancel runs CancelListener.
 */
package com.ij.wilu.app.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ij.wilu.R;

final class LogoutClickListener implements View.OnClickListener
{
  /**
   * Package-visible so LogoutConfirmListener can reach the fragment and its activity.
   */
  final SettingsFragment fragment;

  LogoutClickListener(final SettingsFragment settingsFragment) { this.fragment = settingsFragment; }

  @Override
  public void onClick(final View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

    builder.setTitle(fragment.getString(R.string.logout_confirmation));
    builder.setMessage(fragment.getString(R.string.logout_confirmation_details));
    builder.setIcon(R.drawable.warning_icon_solid_light);

    LogoutConfirmListener confirmListener = new LogoutConfirmListener(this);
    builder.setPositiveButton(fragment.getResources().getString(android.R.string.ok), confirmListener);

    CancelListener cancelListener = new CancelListener(this);
    builder.setNegativeButton(fragment.getResources().getString(android.R.string.cancel), cancelListener);

    builder.show();
  }
}
