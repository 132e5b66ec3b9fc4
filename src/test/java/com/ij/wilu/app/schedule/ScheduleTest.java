/*
 * Checks the week schedule: day headers for each week, moving between weeks with next, previous,
 * today and the calendar panel, a lesson's detail card, exam marks on lessons, and the empty state
 * before a pupil is chosen. The list is read through ScheduleAdapter items rather than views.
 * SectionItem entries are day headers, and EventItem entries are lessons carrying a date and a
 * parser with the event, groups and exams. All expected days are derived from today's week, so the
 * tests hold on any date.
 */
package com.ij.wilu.app.schedule;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.click;
import static com.ij.wilu.AppTestSupport.findText;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Week schedule (A8) of the pupil Pekka, whose stand-in timetable has lessons Monday to Friday. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends AppTest {

    /**
     * Zero-padded day and month, each followed by a dot; the week label's range is compared in
     * this form.
     */
    private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd.MM.");

    private MainActivity main;
    private RecyclerView list;
    /**
     * Both values are fixed when the test instance is built. monday is the Monday of today's ISO
     * week, so on a Sunday it lies six days back.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate monday = today.with(DayOfWeek.MONDAY);

    /** Whether the list is shown (not the loading, empty or retry view). */
    private boolean shown() {
        return main.findViewById(R.id.sliding_layout).findViewById(R.id.swipe_refresh1).getVisibility() == View.VISIBLE;
    }

    /** Opens Schedule from the drawer. */
    private void openSchedule() throws Exception {
        openSection(main, 1);
        // The list is looked up inside the sliding layout, so the layout has to exist first.
        waitFor(() -> main.findViewById(R.id.sliding_layout) != null);
        list = (RecyclerView) main.findViewById(R.id.sliding_layout).findViewById(android.R.id.list);
    }

    /** Logs in, switches to Pekka and opens his schedule. */
    private void openPekkasSchedule() throws Exception {
        main = addAccount(server);
        switchUser(main, 2);
        openSchedule();
        // A non-empty header list means the pupil's week has been loaded into the adapter.
        waitFor(() -> !sections().isEmpty());
    }

    private static LocalDate local(Calendar calendar) {
        // Converted in the system default zone, the zone LocalDate.now uses, so item dates compare
        // directly with today.
        return calendar.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The list positions of the day headers. */
    private List<Integer> sectionPositions() {
        List<Integer> positions = new ArrayList<>();
        ScheduleAdapter adapter = (ScheduleAdapter) list.getAdapter();
        // Walks every adapter item rather than bound views, so off-screen headers count too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof SectionItem) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** The days the list has headers for. */
    private List<LocalDate> sections() {
        List<LocalDate> days = new ArrayList<>();
        for (int position : sectionPositions()) {
            // Each header carries its day as a Calendar in BaseItem; it is turned into a LocalDate
            // to compare with weekdays.
            days.add(local(((BaseItem) ((ScheduleAdapter) list.getAdapter()).getItem(position)).date));
        }
        return days;
    }

    private static List<LocalDate> weekdays(LocalDate monday) {
        List<LocalDate> days = new ArrayList<>();
        // Monday to Friday only; a list that also had weekend headers would not be equal to this.
        for (int i = 0; i < 5; i++) {
            days.add(monday.plusDays(i));
        }
        return days;
    }

    private String weekLabel() {
        return ((TextView) main.findViewById(R.id.week_number)).getText().toString();
    }

    private String range(LocalDate monday) {
        // Monday through Sunday, six days apart. A Monday on the 1st of a month gives a range
        // ending on the 7th.
        return "(" + DAY_MONTH.format(monday) + " - " + DAY_MONTH.format(monday.plusDays(6)) + ")";
    }

    private WeekCalendarViewAccess calendar() {
        // The second child of the calendar panel holds the seven day cells.
        return new WeekCalendarViewAccess((ViewGroup) ((ViewGroup) main.findViewById(R.id.calendar_panel)).getChildAt(1));
    }

    /** The seven day cells of the calendar panel, Monday first. */
    private static final class WeekCalendarViewAccess {
        final ViewGroup view;

        WeekCalendarViewAccess(ViewGroup view) {
            this.view = view;
        }

        void pick(DayOfWeek day) {
            // getValue runs from 1 for Monday to 7 for Sunday, so Wednesday clicks child 2. Idling
            // the main looper runs the work posted by the click before returning.
            view.getChildAt(day.getValue() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        int selectedDayOfMonth() {
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i).isSelected()) {
                    // The day of month is on the second line of a cell's text. The first selected
                    // cell's number is returned, or -1 when no cell is selected.
                    return Integer.parseInt(((TextView) view.getChildAt(i)).getText().toString().split("\n")[1]);
                }
            }
            return -1;
        }
    }

    /** The lesson row of the day that starts at the time, scrolled into view. */
    private View lesson(LocalDate day, String start) throws Exception {
        ScheduleAdapter adapter = (ScheduleAdapter) list.getAdapter();
        // A one-element array, so the lambda can store the position it finds.
        int[] position = {-1};
        waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof EventItem && local(((EventItem) item).date).equals(day)
                        && ((EventItem) item).parser.event.getStart().equals(start)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Scrolls first, because findViewByPosition gives null for rows that are not laid out.
        list.scrollToPosition(position[0]);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position[0]) != null);
        return list.getLayoutManager().findViewByPosition(position[0]);
    }

    /** Draws the panel as a frame would, which moves it on while it slides. */
    private static SlidingUpPanelLayout drawn(SlidingUpPanelLayout panel) {
        View root = panel.getRootView();
        // Renders the whole root onto a bitmap of its size. Drawing on every poll of the wait lets
        // the slide advance between state checks.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return panel;
    }

    /** Opens the calendar panel, picks a weekday and waits until the list shows that week with that day on screen. */
    private void pickDay(LocalDate day) throws Exception {
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout);
        // The week number toggles the panel: this click opens it, and the one after the day is
        // picked closes it.
        click(main, R.id.week_number);
        waitFor(() -> drawn(panel).getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        calendar().pick(day.getDayOfWeek());
        // The picked day's week must fill the list and the list must be shown before the header
        // index is looked up.
        waitFor(() -> sections().equals(weekdays(day.with(DayOfWeek.MONDAY))) && shown());
        int section = sections().indexOf(day);
        // Waits until the day's header has a laid-out view, meaning it is on screen.
        waitFor(() -> list.getLayoutManager().findViewByPosition(sectionPositions().get(section)) != null);
        click(main, R.id.week_number);
        waitFor(() -> drawn(panel).getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Test
    public void weekByDayWithPreviousNextAndToday() throws Exception {
        openPekkasSchedule();
        // Wednesday of the current week keeps the label on today's week.
        pickDay(monday.plusDays(2));
        assertTrue(weekLabel(), weekLabel().endsWith(range(monday)));

        click(main, R.id.next_week);
        waitFor(() -> sections().equals(weekdays(monday.plusWeeks(1))));
        assertTrue(weekLabel(), weekLabel().endsWith(range(monday.plusWeeks(1))));

        // Two previous clicks from next week land on the week before the current one.
        click(main, R.id.previous_week);
        click(main, R.id.previous_week);
        waitFor(() -> sections().equals(weekdays(monday.minusWeeks(1))));
        assertTrue(weekLabel(), weekLabel().endsWith(range(monday.minusWeeks(1))));

        click(main, R.id.menu_item_today);
        // Today selects the cell of today's date. The list must then be non-empty and have left
        // last week.
        assertEquals(today.getDayOfMonth(), calendar().selectedDayOfMonth());
        waitFor(() -> !sections().isEmpty() && !sections().contains(monday.minusWeeks(1)));
    }

    private View detail() {
        // The close view inside id_7f090046 is null while no detail is shown, which the waits use
        // to see the detail open and close.
        return main.findViewById(R.id.id_7f090046).findViewById(R.id.close);
    }

    @Test
    public void lessonOpensItsDetailAndClosesAgain() throws Exception {
        openPekkasSchedule();
        LocalDate wednesday = monday.plusDays(2);
        pickDay(wednesday);
        // lesson scrolls the row into view, so its adapter position can be read from the view.
        tapRow(list, list.getChildAdapterPosition(lesson(wednesday, "09:15")));
        waitFor(() -> detail() != null);
        View card = main.findViewById(R.id.id_7f0900e5);
        assertEquals("Matematiikka", ((TextView) main.findViewById(R.id.group)).getText().toString());
        // The date line uses the full weekday name in the default locale, then day.month.year
        // without padding, then the lesson's time range.
        String date = DateTimeFormatter.ofPattern("EEEE d.M.yyyy", Locale.getDefault()).format(wednesday);
        assertNotNull(findText(card, date + "\n09:15 - 10:00"));
        for (String shown : new String[] {"A12", "7A", "Olli Opettaja"}) {
            assertNotNull(shown, findText(card, shown));
        }
        click(main, R.id.close);
        waitFor(() -> detail() == null);

        tapRow(list, list.getChildAdapterPosition(lesson(wednesday, "08:15")));
        waitFor(() -> detail() != null);
        // The second lesson's detail is closed not with close but with a click on the close view's
        // third ancestor.
        assertEquals("Englanti", ((TextView) main.findViewById(R.id.group)).getText().toString());
        ((View) detail().getParent().getParent().getParent()).performClick();
        waitFor(() -> detail() == null);
    }

    @Test
    public void weekShowsItsExams() throws Exception {
        openPekkasSchedule();
        // Pekka's exams (data.json): "Kirjoitelma" in Äidinkieli today, "Kappaleet 1-4" in Matematiikka in three days
        boolean weekend = today.getDayOfWeek().getValue() > 5;
        // A getValue above 5 is Saturday or Sunday. The test then looks three days ahead, for
        // example Tuesday from a Saturday, which lies in next week, so the list moves there first.
        LocalDate day = weekend ? today.plusDays(3) : today;
        if (weekend) {
            click(main, R.id.next_week);
        }
        pickDay(day);
        String group = weekend ? "Matematiikka" : "Äidinkieli";
        ScheduleAdapter adapter = (ScheduleAdapter) list.getAdapter();
        String start = null;
        // Waits until any lesson carries exams before checking each lesson of the chosen day.
        waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof EventItem && !((EventItem) adapter.getItem(i)).parser.exams.isEmpty()) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof EventItem && local(((EventItem) adapter.getItem(i)).date).equals(day)) {
                ScheduleItemParser lesson = ((EventItem) adapter.getItem(i)).parser;
                // On the chosen day, a lesson carries exams exactly when its groups equal the
                // expected group, and the failure message names its groups. start keeps the start
                // time of the last lesson that matches.
                assertEquals(lesson.groups, lesson.groups.equals(group), !lesson.exams.isEmpty());
                start = lesson.groups.equals(group) ? lesson.event.getStart() : start;
            }
        }
        View row = lesson(day, start);
        // A lesson with exams shows its exams view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.exams).getVisibility());
        tapRow(list, list.getChildAdapterPosition(row));
        waitFor(() -> detail() != null);
        View card = main.findViewById(R.id.id_7f0900e5);
        for (String shown : new String[] {"Exams", weekend ? "MA7" : "AI7", weekend ? "Kappaleet 1-4" : "Kirjoitelma"}) {
            assertNotNull(shown, findText(card, shown));
        }
    }

    @Test
    public void emptyWeekUntilAnotherUserIsPicked() throws Exception {
        main = addAccount(server);
        openSchedule();
        // The first user has no schedule, so the empty view shows and there are no headers until
        // switchUser(main, 2).
        waitFor(() -> main.findViewById(R.id.swipe_refresh_empty).getVisibility() == View.VISIBLE);
        assertTrue(sections().isEmpty());
        switchUser(main, 2);
        waitFor(() -> !sections().isEmpty() && shown());
    }
}
