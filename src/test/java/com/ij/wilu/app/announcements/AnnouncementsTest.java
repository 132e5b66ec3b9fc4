/*
 * Opens the announcements section of a newly added account against the shared server from AppTest.
 * It checks that the list is newest first, opens one announcement to read its full text, and then
 * returns to the list with Back.
 */
package com.ij.wilu.app.announcements;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.texts;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest extends AppTest {

    @Test
    public void headersAndAnAnnouncementsFullText() throws Exception {
        MainActivity main = addAccount(server);
        openSection(main, 7);
        View content = main.findViewById(R.id.content_frame);
        // The list loads asynchronously, so the test waits until Vanhempainilta, the oldest header
        // asserted here, has appeared before it reads the texts.
        waitFor(() -> texts(content).contains("Vanhempainilta"));
        String headers = texts(content);
        // newest first
        assertTrue(headers, headers.startsWith("Announcements\nValokuvaus\nKoulukuvaus ensi viikolla.\nRehtori Riitta\n"));
        assertTrue(headers, headers.indexOf("Syysloma") < headers.indexOf("Vanhempainilta"));

        // Row 1 is the second item of the newest-first list. The indexOf check above puts Syysloma
        // before Vanhempainilta, and the title assertion below confirms that the tapped row is
        // Syysloma.
        tapRow((RecyclerView) content.findViewById(android.R.id.list), 1);
        waitFor(() -> texts(content).contains("Hyvää lomaa!"));
        assertEquals("Syysloma", ((android.widget.TextView) content.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(content), texts(content).contains("Koulu on suljettu syyslomalla. Hyvää lomaa!"));

        main.onBackPressed();
        // Back must bring the list back, and its text again begins with the section title and the
        // newest announcement.
        waitFor(() -> texts(content).startsWith("Announcements\nValokuvaus\n"));
    }
}
