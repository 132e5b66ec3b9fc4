/*
 * Drives the app against a test server through two expiries of its session. After the first
 * expiry, opening another drawer page must log in again with a new cookie. After the second, with
 * the stored password changed so that login fails, the main screen must close and the begin
 * activity must show its intro fragment.
 */
package com.cyralix.app;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.next;
import static com.ij.wilu.AppTestSupport.openDrawer;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.begin.IntroFragment;
import com.ij.wilu.app.begin.MainBeginActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session that ends on the server while the main screen is open. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends AppTest {

    /**
     * The session cookie the app currently sends; it changes each time the app logs in again.
     */
    private static String cookie() {
        return (String) WilmaApp.getInstance().getSelectedSession().getWilmaSession().getHeaders().get("Cookie");
    }

    /** Ends the app's session as a logout elsewhere would: the same cookie posted to the guardian's logout. */
    private void logOutElsewhere() throws Exception {
        String cookie = cookie();
        int[] status = new int[1];
        // The POST runs on a thread of its own and join waits for it, so status[0] is set before
        // the assertion; the one-element array lets the lambda hand back its result.
        Thread browser = new Thread(() -> {
            try {
                HttpURLConnection logout = (HttpURLConnection) new URL(server.getUrl() + "/!0100501/logout").openConnection();
                logout.setRequestMethod("POST");
                // Redirects are not followed, so the server's own 303 answer to the logout is what
                // gets checked.
                logout.setInstanceFollowRedirects(false);
                logout.setRequestProperty("Cookie", cookie);
                logout.setDoOutput(true);
                logout.getOutputStream().close();
                status[0] = logout.getResponseCode();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        browser.start();
        browser.join();
        assertEquals(303, status[0]);
    }

    @Test
    public void anExpiredSessionLogsInAgainOrGoesBackToTheLogin() throws Exception {
        MainActivity main = addAccount(server);
        waitFor(() -> screenText(main).contains("Tervetuloa Wilmaan"));
        String expired = cookie();
        logOutElsewhere();

        openDrawer(main);
        tapRow(drawerList(main), 3);
        // Passes only once the app holds a cookie other than the expired one and shows that row's
        // page.
        waitFor(() -> cookie() != null && !expired.equals(cookie()) && screenText(main).contains("Vanhempainilta"));

        // Drains the activities started so far, so that the activity checked at the end is one
        // started after this point.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
        }
        // A wrong stored password makes the next automatic login fail.
        WilmaApp.getInstance().getSelectedSession().getWiluUser().getAuthUser().setPassword("vaihdettu");
        logOutElsewhere();
        openDrawer(main);
        tapRow(drawerList(main), 4);
        waitFor(main::isFinishing);
        MainBeginActivity begin = next(main, MainBeginActivity.class);
        assertTrue(begin.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IntroFragment);
    }
}
