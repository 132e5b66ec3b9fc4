/*
 * Checks the homework section: it is empty for the first user, and after switchUser(main, 2) it
 * becomes a pinned-section list of ten rows grouped by date. Rows are built straight from the
 * adapter with getView and compared as text.
 */
package com.ij.wilu.app.homework;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.texts;
import static com.ij.wilu.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.ListView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;

import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends AppTest {

    @Test
    public void homeworkOfAllGroupsByDate() throws Exception {
        MainActivity main = addAccount(server);
        openSection(main, 4);
        View content = main.findViewById(R.id.content_frame);
        waitFor(() -> texts(content).contains("No homework"));

        switchUser(main, 2);
        ListView list = (ListView) content.findViewById(android.R.id.list);
        // The list must be shown as well as filled before rows are read.
        waitFor(() -> list.isShown() && list.getAdapter().getCount() == 10);
        // Ten rows: date headers at 0, 3 and 7, the entries under each header, and empty separator
        // rows at 2, 6 and 9.
        String[] rows = new String[10];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = texts(list.getAdapter().getView(i, null, list));
        }
        // a date header, that date's homework of all groups, a separator; the newest date first
        assertArrayEquals(new String[]{"Äidinkieli\nLue novelli loppuun\n", "",
                "Matematiikka\nKirja s. 24, tehtävät 1-6\n", "Englanti\nSanat kpl 5\n", "",
                "Matematiikka\nKertaa luku 2\n", ""},
                new String[]{rows[1], rows[2], rows[4], rows[5], rows[6], rows[8], rows[9]});
        // Different header texts at 3 and 7 show that two distinct dates are listed.
        assertNotEquals(rows[3], rows[7]);
        // tomorrow's, today's and last week's headers are dates, not the midnight's clock time
        for (int i : new int[] {0, 3, 7}) {
            // (?s) lets .* cross line breaks, so a digit, a colon and two digits anywhere in a
            // header fail the check.
            assertFalse(rows[i], rows[i].matches("(?s).*\\d:\\d\\d.*"));
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) list.getAdapter();
        for (int i = 0; i < rows.length; i++) {
            // Only the three header positions may have a view type that the adapter pins.
            assertEquals(i == 0 || i == 3 || i == 7, adapter.isItemViewTypePinned(adapter.getItemViewType(i)));
        }
    }
}
