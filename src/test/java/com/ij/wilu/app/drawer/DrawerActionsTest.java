/*
 * Tests the drawer rows that leave the main screen: Log out, and the two rows that open web pages.
 * Each test starts a fresh server, clears singletons, adds an account and waits for the main
 * layout. stop() undoes this in reverse order.
 */
package com.ij.wilu.app.drawer;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.clickDrawerRow;
import static com.ij.wilu.AppTestSupport.forgetSingletons;
import static com.ij.wilu.AppTestSupport.next;
import static com.ij.wilu.AppTestSupport.startServer;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyralix.app.MainActivity;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.begin.UserListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wilmastub.WilmaServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerActionsTest {

    private WilmaServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        forgetSingletons();
        server = startServer();
        main = addAccount(server);
        // The drawer rows are clicked only once this view exists in the main activity.
        waitFor(() -> main.findViewById(R.id.id_7f0900d5) != null);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        forgetSingletons();
    }

    @Test
    public void logoutEndsTheServerSession() throws Exception {
        // The session, its state and its cookie are captured before logout, because logout removes
        // the Cookie header from this state.
        ApiClient session = WilmaApp.getInstance().getSelectedSession();
        SessionState state = session.getWilmaSession();
        String cookie = (String) state.getHeaders().get("Cookie");

        clickDrawerRow(main, "Log out");
        MainBeginActivity begin = next(main, MainBeginActivity.class);
        assertTrue(begin.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserListFragment);
        assertFalse(state.getHeaders().containsKey("Cookie"));

        // the server answers the ended session's requests as expired
        session.clearCaches();
        // Restores the old session id after clearing caches, so the overview answer must come from
        // the server. The id is cut between the Wilma2SID= prefix and the first ';', so a header
        // such as Wilma2SID=abc; Path=/ yields abc.
        state.setSessionCookie(cookie.substring("Wilma2SID=".length(), cookie.indexOf(';')));
        // A one-element array lets the callback lambda store the response, and waitFor polls it.
        WilmaResponse[] answer = new WilmaResponse[1];
        session.fetch(new MainOverviewRequest(state, new RefreshRequestParams(null)), response -> answer[0] = response);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].getError().isSessionExpired());
    }

    @Test
    public void feedbackAndServerPageOpenInTheBrowser() throws Exception {
        clickDrawerRow(main, "Feedback");
        Intent feedback = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), feedback.getDataString());

        clickDrawerRow(main, server.getUrl().replace("https://", ""));
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.getUrl() + "/login", page.getDataString());
    }
}
