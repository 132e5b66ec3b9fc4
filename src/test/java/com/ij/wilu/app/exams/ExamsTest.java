/*
 * Checks that a pupil's exam tabs split the exams into an upcoming list and a past list, and that
 * a past exam opens a detail whose dismiss button returns to the tabs. Each list is found by the
 * type argument of its ExamListFragment. Texts are compared as the newline-joined strings that
 * Start.printTexts collects.
 */
package com.ij.wilu.app.exams;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamsTest extends AppTest {

    /**
     * Scans the child fragments of the content fragment for the ExamListFragment with the matching
     * type argument. It returns null until the tabs have created that fragment, which is why the
     * first wait null-checks a tab.
     */
    private static ExamListFragment tab(MainActivity main, int type) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof ExamListFragment && f.getArguments().getInt("type") == type) {
                return (ExamListFragment) f;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        Start.printTexts(view, out);
        return out.toString();
    }

    @Test
    public void upcomingAndPastExamsOpenTheirDetail() throws Exception {
        MainActivity main = addAccount(server);
        switchUser(main, 1);
        openSection(main, 5);
        // By the assertions below, type 0 holds the upcoming exams and type 1 the past ones.
        waitFor(() -> tab(main, 1) != null && tab(main, 0).adapter.getItemCount() > 0 && tab(main, 1).adapter.getItemCount() > 0);
        RecyclerView upcoming = (RecyclerView) tab(main, 0).getView().findViewById(android.R.id.list);
        RecyclerView past = (RecyclerView) tab(main, 1).getView().findViewById(android.R.id.list);
        // Waits for laid-out child rows and not only adapter counts, because the text checks read
        // the views: two upcoming rows and one past row.
        waitFor(() -> upcoming.getChildCount() == 2 && past.getChildCount() == 1);
        String soon = texts(upcoming);
        assertTrue(soon, soon.contains("Kertotaulukoe") && soon.contains("Kasvit") && !soon.contains("Yhteenlasku"));
        assertTrue(texts(past).contains("Yhteenlasku"));

        tapRow(past, 0);
        ExamDetailFragment detail = (ExamDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        String shown = texts(detail.getView());
        assertTrue(shown, shown.startsWith("MA3\n") && shown.contains("\n9\nYhteenlasku\nSanna Salo\n"));
        detail.getView().findViewById(R.id.dismiss_button).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ExamTabsFragment);
    }
}
