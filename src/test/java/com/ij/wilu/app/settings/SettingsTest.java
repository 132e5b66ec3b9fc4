/*
 * Checks the settings screen opened from the drawer: the language choice, turning profile images
 * off, and the content page link. openSettings logs in and opens Settings before each test.
 * preferences reads the per-user SharedPreferences of the selected session, where the screen
 * stores its choices as strings.
 */
package com.ij.wilu.app.settings;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.click;
import static com.ij.wilu.AppTestSupport.clickDrawerRow;
import static com.ij.wilu.AppTestSupport.drawerRow;
import static com.ij.wilu.AppTestSupport.findText;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.cyralix.app.WiluUser;
import com.ij.wilma.api.ApiRegion;
import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    private MainActivity main;

    @Before
    public void openSettings() throws Exception {
        main = addAccount(server);
        // Waits for the id_7f0900d5 view, which later holds the user's name, before the drawer is
        // used.
        waitFor(() -> main.findViewById(R.id.id_7f0900d5) != null);
        clickDrawerRow(main, "Settings");
        waitFor(() -> main.findViewById(R.id.languageSpinner) != null);
    }

    private SharedPreferences preferences() {
        return WiluUser.getPreferences(main, WilmaApp.getInstance().getSelectedSession().getWiluUser());
    }

    @Test
    public void languageIsStoredAndSentWithLaterRequests() throws Exception {
        List<Integer> overviewStates = new ArrayList<>();
        // Records the event:state extra of every event:overview broadcast in order, so the reload
        // below can be checked.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                overviewStates.add(intent.getIntExtra("event:state", 0));
            }
        }, new IntentFilter("event:overview"));

        ((Spinner) main.findViewById(R.id.languageSpinner)).setSelection(3);
        // Idling the main looper lets the spinner's selection callback run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ApiClient session = WilmaApp.getInstance().getSelectedSession();
        // Position 3 becomes ApiRegion.EN on the client, is stored as the string "3", and is sent
        // as the LangID header of later requests such as MainOverviewRequest.
        assertEquals(ApiRegion.EN, session.getWilmaSession().getClient().getLanguage());
        assertEquals("3", preferences().getString("prefs_wilma_language", null));
        assertEquals("3", new MainOverviewRequest(session.getWilmaSession(), new GetRequestParams(null)).getHeaders().get("LangID"));

        // the overview, cached before, is asked from the server again
        clickDrawerRow(main, "Overview");
        // The wait ends at a state of 4, and the first recorded state must have its lowest bit
        // set.
        waitFor(() -> overviewStates.contains(4));
        assertTrue((overviewStates.get(0) & 1) != 0);

        // settings show the stored choice again
        clickDrawerRow(main, "Settings");
        waitFor(() -> main.findViewById(R.id.languageSpinner) != null);
        assertEquals(3, ((Spinner) main.findViewById(R.id.languageSpinner)).getSelectedItemPosition());

        // a new session of the account starts in the stored language
        WilmaApp.getInstance().removeSession(session.getWiluUser().getUserId());
        ApiClient restarted = WilmaApp.getInstance().getOrCreateSession(session.getWiluUser());
        assertEquals(ApiRegion.EN, restarted.getWilmaSession().getClient().getLanguage());
    }

    @Test
    public void profileImagesCanBeLeftOut() throws Exception {
        View drawerAvatar = drawerRow(main, "Hanna Huoltaja").findViewById(R.id.avatar);
        assertEquals(View.VISIBLE, drawerAvatar.getVisibility());

        // One click unchecks the box: the preference becomes "0" and the drawer avatar hides at
        // once, without the drawer being reopened.
        click(main, R.id.showImagesCheckBox);
        assertEquals("0", preferences().getString("prefs_show_images", null));
        assertEquals(View.GONE, drawerAvatar.getVisibility());

        clickDrawerRow(main, "Overview");
        waitFor(() -> main.findViewById(R.id.id_7f0900d5) != null
                && "Hanna Huoltaja".contentEquals(((TextView) main.findViewById(R.id.id_7f0900d5)).getText()));
        // The overview's id_7f0900d4 view, which OverviewTest reads as the photo, is gone as well.
        assertEquals(View.GONE, main.findViewById(R.id.id_7f0900d4).getVisibility());
    }

    @Test
    public void theContentButtonOpensTheContentPage() throws Exception {
        click(main, R.id.toContent);
        // The content page is found by the settings_content_text string in the content frame.
        waitFor(() -> findText(main.findViewById(R.id.content_frame), main.getString(R.string.settings_content_text)) != null);
    }
}
