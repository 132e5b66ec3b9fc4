/*
 * Tests the attendance section end to end under Robolectric: the tabbed mark lists, the absence
 * report dialog and the clearance screen. A fresh WilmaServer runs for each test. Each test adds
 * an account, switches to a pupil when asked, opens section 3, and waits for the All page's data.
 * Helpers then read views as text through Start.printTexts, or read adapters as compact row codes.
 * forgetSingletons runs both before and after each test, and the real-spinner property is set only
 * while this class's tests run.
 */
package com.ij.wilu.app.attendance;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.click;
import static com.ij.wilu.AppTestSupport.forgetSingletons;
import static com.ij.wilu.AppTestSupport.longPress;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.startServer;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.type;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.cyralix.app.MainActivity;
import com.ij.wilu.R;
import com.ij.wilu.Start;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.views.SlidingTabLayout;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wilmastub.WilmaServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * The user index passed to switchUser. Most tests act on this user's marks, while index 0
     * keeps the account's own user.
     */
    private static final int PEKKA = 2;

    /**
     * Started in start() and stopped in stop(), so each test talks to its own server.
     */
    private WilmaServer server;

    /**
     * Set by openAttendance, and read by screen() and attendanceRow(). Those helpers therefore
     * work only after an attendance screen has been opened.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Robolectric's own spinner calls onItemSelected on every setSelection, Android only on a change
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Reset before the server starts, mirroring the reset in stop(), so each test begins from
        // the same app state.
        forgetSingletons();
        server = startServer();
    }

    @After
    public void stop() throws Exception {
        // Cleared so that this class's spinner behaviour does not carry into other test classes
        // run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
        forgetSingletons();
    }

    /**
     * Returns the tabs only once the All page (type "") has its attendancesObject loaded. The
     * first wait is needed because the tabs fragment replaces the content frame asynchronously.
     * The second is needed because its child pages and their data arrive later still.
     */
    private AttendanceTabsFragment openAttendance(int user) throws Exception {
        main = addAccount(server);
        // A user of 0 skips switching and stays on the account's own user, which is the guardian
        // case.
        if (user > 0) {
            switchUser(main, user);
        }
        openSection(main, 3);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AttendanceTabsFragment);
        AttendanceTabsFragment tabs = (AttendanceTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> page(tabs, "") != null && page(tabs, "").attendancesObject != null);
        return tabs;
    }

    /**
     * Finds the child page whose "attendance:type" argument equals type, where "" is the All tab.
     * It returns null while no such page exists, including when getFragments() gives null, and the
     * waits poll on that null.
     */
    private static AttendanceListFragment page(AttendanceTabsFragment tabs, String type) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments() == null ? new java.util.ArrayList<Fragment>()
                : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof AttendanceListFragment && type.equals(f.getArguments().getString("attendance:type"))) {
                return (AttendanceListFragment) f;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        Start.printTexts(view, out);
        return out.toString();
    }

    /**
     * Texts of the whole window rather than of one fragment. The save confirmations are looked for
     * here.
     */
    private String screen() {
        return texts(main.getWindow().getDecorView());
    }

    private Toolbar toolbar(Fragment fragment) {
        return (Toolbar) fragment.getView().findViewById(R.id.toolbar2);
    }

    /** The marks, date headers (H) and dividers (-) of a list, top to bottom. */
    private static List<String> rows(AttendanceAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            // Any item that is neither a MarkItem nor a DateHeaderItem is written as "-", so each
            // divider appears as "-".
            rows.add(item instanceof MarkItem ? ((MarkItem) item).mark.getId() : item instanceof DateHeaderItem ? "H" : "-");
        }
        return rows;
    }

    /** The drawer's attendance row: its title and the count of absences needing clearance, if any. */
    private String attendanceRow() {
        // Adapter position 4 is the attendance row, as in DrawerTest's title order. The printed
        // text is the title line, followed by a count line only when a badge is visible.
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
        return texts(drawer.findViewHolderForAdapterPosition(4).itemView);
    }

    @Test
    public void marksByTypeInTabsNewestFirstGroupedByDate() throws Exception {
        AttendanceTabsFragment tabs = openAttendance(PEKKA);
        String shown = texts(tabs.getView());
        assertTrue(shown, shown.startsWith("Attendance\nAll\nSelvitettävä poissaolo\nMyöhästyminen\nTerveydellinen syy\nLuvallinen poissaolo\n"));

        AttendanceAdapter all = page(tabs, "").adapter;
        // Each date group is a header, its marks and then a divider. Marks 601 and 602 share one
        // date, so the first group is H, 601, 602, -.
        assertEquals("[H, 601, 602, -, H, 603, -, H, 604, -, H, 605, -]", rows(all).toString());
        // Starting at Long.MAX_VALUE lets the first item pass. Every later item, headers and
        // dividers included, must have a strictly smaller time, so even items in one date group
        // need distinct, falling times.
        long previous = Long.MAX_VALUE;
        for (Object item : all.getItems()) {
            assertTrue(((AttendanceItem) item).date.getTime() < previous);
            previous = ((AttendanceItem) item).date.getTime();
            if (item instanceof MarkItem) {
                // white initials on the dark purple of the late arrival 603, black on the lighter colours
                MarkItem mark = (MarkItem) item;
                assertEquals(mark.mark.getId(), mark.mark.getId().equals("603") ? Color.WHITE : Color.BLACK, mark.textColor);
            }
        }

        ((SlidingTabLayout) tabs.getView().findViewById(R.id.sliding_tabs)).getTabStrip().getChildAt(3).performClick();
        // Tab strip child 3 is the fourth tab title checked above, Terveydellinen syy. Its page is
        // created lazily, so the test waits for the page and for its items.
        waitFor(() -> page(tabs, "Terveydellinen syy") != null && page(tabs, "Terveydellinen syy").adapter.getItemCount() > 0);
        assertEquals("[H, 604, -]", rows(page(tabs, "Terveydellinen syy").adapter).toString());
        assertTrue(texts(page(tabs, "Terveydellinen syy").getView()).contains("Flunssa"));
    }

    /**
     * Lists an adapter's items through their toString. For the excuse spinner this gives
     * "[Sairaus, Lääkärikäynti, Muu syy]".
     */
    private static String choices(android.widget.Adapter adapter) {
        List<Object> choices = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            choices.add(adapter.getItem(i));
        }
        return choices.toString();
    }

    /** The stand-in's report page of the given pupil, read with the app's session. */
    private JSONObject reportPage(String slug) throws Exception {
        // Sends the app's current session cookie so the server answers as the logged-in user. The
        // Scanner with delimiter \A then reads the whole body as one string for JSONObject.
        URLConnection page = new URL(server.getUrl() + slug + "/attendance/report").openConnection();
        page.setRequestProperty("Cookie", (String) WilmaApp.getInstance().getSelectedSession().getWilmaSession().getHeaders().get("Cookie"));
        try (InputStream in = page.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void reportAnAbsenceAhead() throws Exception {
        AttendanceTabsFragment tabs = openAttendance(PEKKA);
        // Triggers the report action through the toolbar menu directly, without opening the
        // overflow popup.
        toolbar(tabs).getMenu().performIdentifierAction(R.id.action_attendance_report_generation, 0);
        waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("fragment_report") != null);
        AttendanceReportDialog dialog = (AttendanceReportDialog) tabs.getChildFragmentManager().findFragmentByTag("fragment_report");
        View form = dialog.getView();
        // The form's content becomes visible asynchronously, and texts read before then would miss
        // the excuse and note fields.
        waitFor(() -> form.findViewById(R.id.excuse_content).getVisibility() == View.VISIBLE);
        String shown = texts(form);
        // The first excuse, Sairaus, is selected by default, and with it the note hint reads
        // optional.
        assertTrue(shown, shown.startsWith("Poissaoloilmoitus ") && shown.contains("Sairaus\nNote\nNote (optional)"));
        assertEquals("[Sairaus, Lääkärikäynti, Muu syy]", choices(dialog.excuseAdapter));

        ((Spinner) form.findViewById(R.id.excuse_spinner)).setSelection(2);
        // Index 2 is Muu syy, which makes the note required. With the real-spinner property,
        // onItemSelected fires here because the choice actually changes.
        waitFor(() -> texts(form).contains("Muu syy\nNote\nNote (required)"));
        form.findViewById(R.id.excuse_save_button).performClick();
        // Saving with an empty required note sets an error on the input and leaves the dialog
        // added.
        assertNotNull(dialog.noteInput.getError());
        assertTrue(dialog.isAdded());

        dialog.noteInput.setText("Leirikoulu");
        form.findViewById(R.id.excuse_save_button).performClick();
        // After a valid save the dialog is removed, and the server holds exactly one report whose
        // Caption is the chosen excuse and whose Text is the note.
        waitFor(() -> screen().contains("Report saved"));
        assertFalse(dialog.isAdded());
        JSONArray reports = reportPage("/!0101201").getJSONArray("Reports");
        assertEquals(1, reports.length());
        assertEquals("Muu syy", reports.getJSONObject(0).getString("Caption"));
        assertEquals("Leirikoulu", reports.getJSONObject(0).getString("Text"));
    }

    private ClearAttendanceFragment clearScreen() throws Exception {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ClearAttendanceFragment);
        ClearAttendanceFragment clear = (ClearAttendanceFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The excuse spinner fills in after the screen appears. Its three entries signal that the
        // screen is ready to use.
        waitFor(() -> clear.excuseSpinner.getCount() == 3);
        return clear;
    }

    @Test
    public void clearMarksThatNeedClearance() throws Exception {
        AttendanceTabsFragment tabs = openAttendance(PEKKA);
        // The badge reads 2, matching the two marks, 601 and 602, listed on the clearance screen
        // below.
        assertEquals("Attendance\n2\n", attendanceRow());
        toolbar(tabs).getMenu().performIdentifierAction(R.id.action_attendance_add_clear, 0);
        ClearAttendanceFragment clear = clearScreen();
        // Only marks needing clearance are listed, under their single date header, and none is
        // selected at first.
        assertEquals("[H, 601, 602, -]", rows(clear.adapter).toString());
        assertEquals("0", clear.selectedCountView.getText().toString());

        // Tapping the date header at row 0 selects both marks of that date, which is why the count
        // becomes 2.
        tapRow(clear.recyclerView, 0);
        assertEquals("2", clear.selectedCountView.getText().toString());
        // Picks the second excuse. After the save, the drawer badge disappears because no marks
        // need clearance any more.
        clear.excuseSpinner.setSelection(1);
        type(main, R.id.fragment_clear_attendance_edit_note, "Hammaslääkäri");
        click(main, R.id.fragment_clear_attendance_button_save);
        waitFor(() -> screen().contains("Clearance saved"));
        waitFor(() -> attendanceRow().equals("Attendance\n"));

        // Back returns to the tabs. The All page must then show the note, list no mark that still
        // requires clearance, and hide the clear action.
        main.onBackPressed();
        AttendanceTabsFragment again = (AttendanceTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> again.isResumed() && texts(page(again, "").getView()).contains("Hammaslääkäri"));
        for (Object item : page(again, "").adapter.getItems()) {
            assertFalse(item instanceof MarkItem && ((MarkItem) item).mark.isRequiresClearance());
        }
        assertFalse(toolbar(again).getMenu().findItem(R.id.action_attendance_add_clear).isVisible());
    }

    @Test
    public void onlyMarksNeedingClearanceAreClearedAndOnlyWithANote() throws Exception {
        // User 0 keeps the guardian. For the guardian the clear action is hidden, and the report
        // dialog shows no save button.
        AttendanceTabsFragment guardian = openAttendance(0);
        assertFalse(toolbar(guardian).getMenu().findItem(R.id.action_attendance_add_clear).isVisible());
        // the guardian's own report can't be made and lists no excuses
        toolbar(guardian).getMenu().performIdentifierAction(R.id.action_attendance_report_generation, 0);
        waitFor(() -> guardian.getChildFragmentManager().findFragmentByTag("fragment_report") != null);
        View form = guardian.getChildFragmentManager().findFragmentByTag("fragment_report").getView();
        waitFor(() -> form.findViewById(R.id.excuse_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.excuse_save_button).getVisibility());
        form.findViewById(android.R.id.closeButton).performClick();

        switchUser(main, PEKKA);
        AttendanceTabsFragment tabs = (AttendanceTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> page(tabs, "") != null && page(tabs, "").adapter.getItemCount() > 0);
        RecyclerView all = (RecyclerView) page(tabs, "").getView().findViewById(android.R.id.list);
        // Long-pressing row 5, mark 603, which needs no clearance, leaves the tabs in place.
        // Long-pressing row 2, mark 602, opens the clearance screen with that mark preselected.
        longPress(all, 5);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AttendanceTabsFragment);
        longPress(all, 2);
        ClearAttendanceFragment clear = clearScreen();
        assertEquals("1", clear.selectedCountView.getText().toString());
        // The clearance screen starts with the same rows as the All tab, H, 601, 602, so adapter
        // position 2 is again 602.
        assertEquals("602", ((MarkItem) clear.adapter.getItem(2)).mark.getId());
        assertTrue(clear.selected.contains(((MarkItem) clear.adapter.getItem(2)).mark));

        // Saving with a selected mark but no note must not complete. Tapping row 2 then deselects
        // 602, and saving with a note but nothing selected must not complete either. So no
        // clearance message appears, and the badge stays at 2.
        click(main, R.id.fragment_clear_attendance_button_save);
        tapRow(clear.recyclerView, 2);
        assertEquals("0", clear.selectedCountView.getText().toString());
        type(main, R.id.fragment_clear_attendance_edit_note, "Hammaslääkäri");
        click(main, R.id.fragment_clear_attendance_button_save);
        assertFalse(screen().toLowerCase().contains("clearance"));
        assertEquals("Attendance\n2\n", attendanceRow());
    }
}
