/*
 * Tests the main screen's drawer after an account is added. It reads every row title in order,
 * checks the badges of two rows, then taps each section and waits for its fragment and a text that
 * the section shows. The row helper forces a measure and layout after scrolling, and both the
 * title loop and badge() depend on it to get a row's view.
 */
package com.ij.wilu.app.drawer;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.openDrawer;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.settle;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.app.announcements.AnnouncementsHostFragment;
import com.ij.wilu.app.attendance.AttendanceTabsFragment;
import com.ij.wilu.app.exams.ExamTabsFragment;
import com.ij.wilu.app.groups.GroupsContainerFragment;
import com.ij.wilu.app.home.OverviewFragment;
import com.ij.wilu.app.homework.HomeworkFragment;
import com.ij.wilu.app.message.MessageFoldersFragment;
import com.ij.wilu.app.schedule.ScheduleFragment;
import com.ij.wilu.app.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's drawer: its sections in the code's order, each opening its screen, and its badges. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTest {

    /**
     * Scrolls to the position, then measures and lays out the list at its current size. This way
     * findViewByPosition can return the row now rather than after a later layout pass.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The badge of a drawer row, or "" when it shows none. */
    public static String badge(RecyclerView list, int position) {
        TextView badge = (TextView) row(list, position).findViewById(R.id.badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void theDrawerListsTheSectionsOpensEachAndShowsTheBadges() throws Exception {
        MainActivity main = addAccount(server);
        settle(main);
        // Once the UI has settled after adding the account, the drawer is open at the start edge.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        RecyclerView list = drawerList(main);

        List<String> titles = new ArrayList<>();
        // Position 0 is skipped, and rows without a drawer_item_title are left out, so titles
        // holds only the section and action names.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            TextView title = (TextView) row(list, position).findViewById(R.id.drawer_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Overview", "Schedule", "Messages", "Attendance", "Homework", "Exams", "Groups",
                "Announcements", "Log out", "Settings", "Feedback", server.getUrl().substring("https://".length())), titles);
        // Position 3 is Messages, whose badge reads 1. Attendance at position 4 shows no badge for
        // this account's user.
        assertEquals("1", badge(list, 3));
        assertEquals("", badge(list, 4));

        // Each entry holds an adapter position, the fragment expected in content_frame, and a text
        // proving its content loaded. Positions count untitled rows too, so they need not match
        // indexes in titles. Log out and Feedback are left out because they leave this screen.
        Object[][] sections = {
                {2, ScheduleFragment.class, main.getString(R.string.schedule_empty)},
                {3, MessageFoldersFragment.class, "Tervetuloa Wilmaan"},
                {4, AttendanceTabsFragment.class, main.getString(R.string.no_attendance_items)},
                {5, HomeworkFragment.class, main.getString(R.string.empty_view_homework)},
                {6, ExamTabsFragment.class, main.getString(R.string.exams_tab_upcoming)},
                {7, GroupsContainerFragment.class, main.getString(R.string.groups_list_empty_text)},
                {8, AnnouncementsHostFragment.class, "Syysloma"},
                {11, SettingsFragment.class, main.getString(R.string.item_settings)},
                {1, OverviewFragment.class, "Hanna Huoltaja"}};
        for (Object[] section : sections) {
            // The drawer is reopened before each tap, since opening a section may close it.
            openDrawer(main);
            tapRow(list, (Integer) section[0]);
            // Both the fragment class and the text must match, so a section whose fragment appears
            // but whose content never loads makes waitFor time out.
            waitFor(() -> ((Class<?>) section[1]).isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                    && screenText(main).contains((String) section[2]));
        }
    }
}
