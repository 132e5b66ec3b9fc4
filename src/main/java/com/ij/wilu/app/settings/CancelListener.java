/*
 * Handles the negative button of the logout confirmation dialog; pressing it does nothing beyond
 * closing the dialog.
 */
package com.ij.wilu.app.settings;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener
{
  CancelListener(final LogoutClickListener clickListener)
  {
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    // Ei tehdä mitään.
  }
}
