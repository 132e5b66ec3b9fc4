/*
 * Logs in and checks the first user's overview: the photo loads, there are three tabs that each
 * have an icon, and the messages tab lists one unread message. Clicking that message must replace
 * the content with the message folders. The drawer badge at row 3 must then no longer be visible,
 * so opening a message has to reach the drawer count.
 */
package com.ij.wilu.app.home;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.app.message.MessageFoldersFragment;
import com.ij.wilu.app.views.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The overview: the user's name, photo, tabs with icons, the unread messages, and a message opening. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest extends AppTest {

    @Test
    public void theOverviewShowsTheUserWithPhotoAndUnreadMessagesAndOpensOne() throws Exception {
        MainActivity main = addAccount(server);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OverviewFragment
                && screenText(main).contains("Hanna Huoltaja"));
        // Fetched only after the wait, when the overview is known to be in the content frame.
        OverviewFragment overview = (OverviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        ImageView photo = (ImageView) overview.getView().findViewById(R.id.id_7f0900d4);
        // The photo counts as loaded once the image view holds a LayerDrawable.
        waitFor(() -> photo.getDrawable() instanceof LayerDrawable);

        // Every tab view is a TextView whose left compound drawable, index 0, must be set.
        ViewGroup tabs = ((SlidingTabLayout) overview.getView().findViewById(R.id.id_7f09004b)).getTabStrip();
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertNotNull(((TextView) tabs.getChildAt(i)).getCompoundDrawables()[0]);
        }

        // The MessagesListFragment is one of the overview's child fragments, and its
        // android.R.id.content view has one child per listed message.
        ViewGroup messages = null;
        for (Fragment tab : overview.getChildFragmentManager().getFragments()) {
            if (tab instanceof MessagesListFragment) {
                messages = (ViewGroup) tab.getView().findViewById(android.R.id.content);
            }
        }
        // Copied into an effectively final local so that the lambdas passed to waitFor may read
        // it.
        ViewGroup unread = messages;
        waitFor(() -> unread.getChildCount() > 0);
        assertEquals(1, unread.getChildCount());
        assertEquals("Tervetuloa Wilmaan", ((TextView) unread.getChildAt(0).findViewById(R.id.id_7f0900be)).getText().toString());

        unread.getChildAt(0).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MessageFoldersFragment
                && screenText(main).contains("Tervetuloa käyttämään Wilmaa."));
        waitFor(() -> drawerList(main).getLayoutManager().findViewByPosition(3).findViewById(R.id.badge).getVisibility() != View.VISIBLE);
    }
}
