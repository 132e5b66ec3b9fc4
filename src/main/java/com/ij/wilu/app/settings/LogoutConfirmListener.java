/*
 * Carries out logout once the user confirms. It deletes the selected account's row from the users
 * table, clears its preferences and session caches, and removes the session from the app. It then
 * restarts at MainBeginActivity and finishes the current activity.
 */
package com.ij.wilu.app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ij.wilu.WilmaApp;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.database.UsersDatabase;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
  private LogoutClickListener clickListener;

  LogoutConfirmListener(final LogoutClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    final ApiClient apiClient = WilmaApp.getInstance().getSelectedSession();

    // Poistetaan käyttäjä tietokannasta
    UsersDatabase database = UsersDatabase.getInstance(clickListener.fragment.getActivity());
    final WiluUser user = apiClient.getWiluUser();
    // The row is matched on the account's id, the same primary key UsersDatabase assigns on
    // insert.
    database.getWritableDatabase().delete("users", "id = ?",
                                          new String[]{ String.valueOf(user.getUserId()) });

    // Tyhjennetään asetukset.
    SharedPreferences preferences = WiluUser.getPreferences(clickListener.fragment.getActivity(),
                                                apiClient.getWiluUser());
    SharedPreferences.Editor editor = preferences.edit();
    // clear followed by apply wipes every stored setting of this account, including the images and
    // language choices.
    editor.clear();
    editor.apply();

    apiClient.clearCaches();
    // Runs after the caches and preferences are cleared, since both of those steps still use this
    // client and its account.
    WilmaApp.getInstance().removeSession(apiClient.getWiluUser().getUserId());

    Intent beginActivity = new Intent(clickListener.fragment.getActivity(), MainBeginActivity.class);
    // CLEAR_TOP drops activities above an existing MainBeginActivity, and finish closes the
    // current one so Back does not return to the logged-out screen.
    beginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    clickListener.fragment.getActivity().startActivity(beginActivity);
    clickListener.fragment.getActivity().finish();
  }
}
