/*
 * Drives the main activity through login and user switches, checking that the drawer and the open
 * content fragment follow whichever user is active. Drawer rows are read through DrawerTest's row
 * and badge helpers. Each step waits until the content fragment or the screen text matches before
 * it asserts, and later steps depend on the user that the earlier taps left active.
 */
package com.ij.wilu.app.drawer;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.openDrawer;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.settle;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static com.ij.wilu.app.drawer.DrawerTest.badge;
import static com.ij.wilu.app.drawer.DrawerTest.row;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.app.home.OverviewFragment;
import com.ij.wilu.app.home.SlugListFragment;
import com.ij.wilu.app.message.MessageFoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching the active user from the drawer's header and from the pupil list. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest extends AppTest {

    /**
     * Looked up again on every call because each navigation below puts a different fragment into
     * the content frame.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The text of the id_7f090085 view in a drawer row, used to read the user names listed once
     * the header is tapped.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.id_7f090085)).getText().toString();
    }

    @Test
    public void theDrawerHeaderAndThePupilListSwitchTheUserOfEveryScreen() throws Exception {
        MainActivity main = addAccount(server);
        settle(main);
        RecyclerView list = drawerList(main);
        waitFor(() -> screenText(main).contains("Tervetuloa Wilmaan"));

        // Tapping the header row switches the list to the header plus three users, so the count is
        // 4 and positions 1 to 3 hold the names.
        tapRow(list, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Hanna Huoltaja", name(list, 1));
        assertEquals("Liisa Oppilas", name(list, 2));
        assertEquals("Pekka Oppilas", name(list, 3));
        // Picking position 3 makes the third listed user active, and the content must then show
        // that user's name and data.
        tapRow(list, 3);
        settle(main);
        waitFor(() -> screenText(main).contains("Pekka Oppilas") && screenText(main).contains("Retkipäivä")
                && screenText(main).contains("Kappaleet 1-4"));
        // Once a user is picked, the list shows sections again: row 3 opens the message folders
        // below, and both badges count 2 for this user.
        assertEquals("2", badge(list, 3));
        assertEquals("2", badge(list, 4));

        // While this user is still active, the messages row and then row 1, which opens the
        // overview, must both show this user's content.
        openDrawer(main);
        tapRow(list, 3);
        waitFor(() -> content(main) instanceof MessageFoldersFragment && screenText(main).contains("Liikuntavarusteet"));

        openDrawer(main);
        tapRow(list, 1);
        waitFor(() -> content(main) instanceof OverviewFragment && screenText(main).contains("Retkipäivä"));
        openDrawer(main);
        // The header is tapped, then the first listed user is picked. This user gets a
        // SlugListFragment instead of the overview, and the badges change to 1 and empty.
        tapRow(list, 0);
        tapRow(list, 1);
        settle(main);
        waitFor(() -> content(main) instanceof SlugListFragment && content(main).getView() != null);
        assertEquals("1", badge(list, 3));
        assertEquals("", badge(list, 4));

        // The slug list holds two pupils. Tapping the first one switches the user from the content
        // rather than the drawer, and the overview, message folders and badges must follow.
        RecyclerView pupils = (RecyclerView) content(main).getView().findViewById(android.R.id.content);
        waitFor(() -> pupils.getAdapter().getItemCount() == 2);
        tapRow(pupils, 0);
        waitFor(() -> content(main) instanceof OverviewFragment && screenText(main).contains("Liisa Oppilas")
                && screenText(main).contains("Uimaretki"));
        openDrawer(main);
        tapRow(list, 3);
        waitFor(() -> content(main) instanceof MessageFoldersFragment && screenText(main).contains("Lukudiplomi"));
        assertEquals("2", badge(list, 3));
        assertEquals("1", badge(list, 4));
    }
}
