/*
 * Builds the launcher activity straight from Robolectric, with no account or server set up. It
 * checks that a LoginFragment fills the container and that its school, username and password
 * fields and its login button are all visible.
 */
package com.ij.wilu.app.begin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ij.wilu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void aNewInstallShowsTheLoginForm() {
        MainBeginActivity activity = Robolectric.buildActivity(MainBeginActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        for (int id : new int[] {R.id.fragment_login_txt_school, R.id.fragment_login_txt_username,
                R.id.fragment_login_txt_password, R.id.fragment_login_btn_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
