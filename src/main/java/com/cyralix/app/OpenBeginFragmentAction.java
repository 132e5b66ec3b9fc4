/*
 * Snackbar action that starts MainBeginActivity from MainActivity. It adds two extras: the
 * PinCreateFragment class name under "fragment_to_start", and the id of the user returned by
 * MainActivity.getWiluUser under "user_id".
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.begin.PinCreateFragment;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class OpenBeginFragmentAction implements SnackAction {

    private MainActivity mainActivity;

    OpenBeginFragmentAction(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        Intent openFragment = new Intent(mainActivity, MainBeginActivity.class);
        openFragment.putExtra("fragment_to_start", PinCreateFragment.class.getName());
        openFragment.putExtra("user_id", MainActivity.getWiluUser().getUserId());
        mainActivity.startActivity(openFragment);
    }
}
