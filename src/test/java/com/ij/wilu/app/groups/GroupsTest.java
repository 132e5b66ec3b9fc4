/*
 * Checks a pupil's group detail screen and the Show all links on it. Both tests start from
 * openPekkasMathematics, which sees the empty groups list of the first user, switches with
 * switchUser(main, 2) and opens the first group row. Assertions compare the newline-joined texts
 * of the content frame, so line order is checked as well as presence.
 */
package com.ij.wilu.app.groups;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.clickText;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.texts;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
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
public class GroupsTest extends AppTest {

    /** Opens Groups as the guardian (who has none), switches to Pekka and opens his first group, Matematiikka. */
    private MainActivity openPekkasMathematics() throws Exception {
        // The empty text must appear for the first user before the switch, so the later waits are
        // known to see data loaded after switchUser.
        MainActivity main = addAccount(server);
        openSection(main, 6);
        View content = main.findViewById(R.id.content_frame);
        waitFor(() -> texts(content).contains("No groups"));
        switchUser(main, 2);
        waitFor(() -> texts(content).startsWith("Groups\nMatematiikka\nMA7\n"));
        // Row 0 is the group whose name and code the previous wait found right under the heading.
        tapRow((RecyclerView) content.findViewById(android.R.id.list), 0);
        waitFor(() -> texts(content).startsWith("Matematiikka\nMA7\nOlli Opettaja\n"));
        return main;
    }

    @Test
    public void groupDetailWithThisWeeksHomeworkUpcomingExamsAndLessonNotes() throws Exception {
        MainActivity main = openPekkasMathematics();
        View content = main.findViewById(R.id.content_frame);
        String detail = texts(content);
        // Each block is limited: one homework entry of the group shows and another does not, and
        // one exam shows while another is left out.
        assertTrue(detail, detail.contains("Homework this week\nShow all\n"));
        assertTrue(detail, detail.contains("\nKirja s. 24, tehtävät 1-6\n"));
        assertFalse(detail, detail.contains("Kertaa luku 2"));
        assertTrue(detail, detail.contains("Upcoming exams\nShow all exams\nMatematiikka\nKappaleet 1-4\n"));
        assertFalse(detail, detail.contains("Kertauskoe"));
        assertTrue(detail, detail.contains("Lesson notes this week\nShow all notes\nLesson 2. tunti\nAktiivinen tunnilla\nOlli Opettaja\n"));

        // Show all notes opens a list that begins with the same lesson note.
        clickText(content, "Show all notes");
        waitFor(() -> texts(content).startsWith("Lesson 2. tunti\nAktiivinen tunnilla\nOlli Opettaja\n"));
    }

    @Test
    public void showAllLinksKeepToTheGroup() throws Exception {
        MainActivity main = openPekkasMathematics();
        View content = main.findViewById(R.id.content_frame);

        // The homework list is headed with the group name and holds both of this group's entries
        // but none from another group.
        clickText(content, "Show all");
        waitFor(() -> texts(content).startsWith("Homework - Matematiikka\n"));
        String homework = texts(content);
        assertTrue(homework, homework.contains("Kirja s. 24, tehtävät 1-6") && homework.contains("Kertaa luku 2"));
        assertFalse(homework, homework.contains("Sanat kpl 5"));

        // Back returns to the group detail, so the exams link is followed from the same screen as
        // the homework link.
        main.onBackPressed();
        waitFor(() -> texts(content).startsWith("Matematiikka\nMA7\n"));
        clickText(content, "Show all exams");
        waitFor(() -> texts(content).contains("Kappaleet 1-4"));
        String exams = texts(content);
        assertTrue(exams, exams.startsWith("Exams - Matematiikka\n"));
        // Exams of other groups must stay out of this group's exam list.
        assertFalse(exams, exams.contains("Sanakoe") || exams.contains("Kirjoitelma"));
    }
}
