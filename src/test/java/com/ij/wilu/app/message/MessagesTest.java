package com.ij.wilu.app.message;

import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.findText;
import static com.ij.wilu.AppTestSupport.openSection;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.switchUser;
import static com.ij.wilu.AppTestSupport.tapRow;
import static com.ij.wilu.AppTestSupport.waitFor;
import static com.ij.wilu.app.drawer.DrawerTest.badge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.AppTest;
import com.ij.wilu.app.views.FixedSwipeRefreshLayout;
import com.ij.wilu.app.views.RecordCompleteTextView;
import com.nispok.snackbar.Snackbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer item 2: message folders, threads, replies, archive/delete/unread, compose and drafts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AppTest {

    /**
     * Set on the first openMessages call of a test and reused by later calls.
     */
    private MainActivity main;

    /** Texts of the snackbars shown: one may come and go within one idle of the looper. */
    private final List<String> snackbars = new ArrayList<>();
    /**
     * The last snackbar added to the content view. A retry is detected as a new instance.
     */
    private Snackbar snackbar;

    @Test
    public void foldersListTheirMessagesAndSearchFiltersThem() throws Exception {
        openMessages();
        for (String tab : new String[] {"Unread", "Inbox", "Sent", "Archive", "Drafts"}) {
            assertNotNull(tab, findText(main.findViewById(R.id.tabs), tab));
        }
        tab("Inbox", "Vanhempainilta");
        assertNotNull(row("Tervetuloa Wilmaan"));
        // the unread message's subject in bold, a read one's not
        assertTrue(bold(text("Tervetuloa Wilmaan")));
        assertFalse(bold(text("Vanhempainilta")));
        tab("Sent", "Kiitos");
        tab("Archive", "Kevätjuhla");
        // This user has no drafts.
        tab("Drafts", "No messages");
        // Going back through the tabs in reverse checks that each tab lists its folder again after
        // the others were shown.
        tab("Archive", "Kevätjuhla");
        tab("Sent", "Kiitos");
        tab("Inbox", "Vanhempainilta");
        tab("Unread", "Tervetuloa Wilmaan");
        // Unread lists only unread messages, so the read inbox message and the sent one are
        // absent.
        waitFor(() -> frame() && row("Vanhempainilta") == null && row("Kiitos") == null);
        tab("Inbox", "Vanhempainilta");

        SearchView search = search();
        search.setQuery("vanhem", false);
        waitFor(() -> row("Tervetuloa Wilmaan") == null);
        assertNotNull(row("Vanhempainilta"));
        search.setQuery("", false);
        awaitRow("Tervetuloa Wilmaan");
        // With the query cleared, both rows return and "Tervetuloa Wilmaan" is listed above
        // "Vanhempainilta".
        assertTrue(top(row("Tervetuloa Wilmaan")) < top(row("Vanhempainilta")));

        // a search that empties the list leaves it to be pulled for a refresh
        FixedSwipeRefreshLayout pull = (FixedSwipeRefreshLayout) row("Tervetuloa Wilmaan").getParent().getParent();
        search.setQuery("zzz", false);
        waitFor(() -> row("Tervetuloa Wilmaan") == null && row("Vanhempainilta") == null);
        // With no rows left, the list reports it cannot scroll up, so a pull still reaches the
        // refresh layout.
        assertFalse(pull.canChildScrollUp());
    }

    @Test
    public void aThreadShowsItsRepliesAndTakesAReply() throws Exception {
        openMessages();
        tap("Vanhempainilta");
        awaitText("Tulemme molemmat.");
        assertEquals("Olli Opettaja", ((TextView) main.findViewById(R.id.sender)).getText().toString());
        // The recipients line gives the group and its count.
        assertNotNull(text("To 7A huoltajat (24 recipients)"));
        assertNotNull(text("Ilmoittautukaa vanhempainiltaan."));

        overflow(R.id.go_to_group);
        View bar = main.findViewById(R.id.reply_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // An empty editor is not sent: the bar stays open. Whitespace alone is sent and refused by
        // the server, as the retry test shows.
        click(R.id.reply_send);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((TextView) main.findViewById(R.id.reply_editor)).setText("Tulemme mielellämme");
        click(R.id.reply_send);
        // A sent reply hides the bar.
        assertEquals(View.GONE, bar.getVisibility());
        awaitText("Tulemme mielellämme");
        awaitText("Reply sent");
    }

    @Test
    public void archiveDeleteAndMarkUnreadReachTheFolders() throws Exception {
        openMessages();
        tap("Vanhempainilta");
        awaitText("Tulemme molemmat.");
        // On an inbox message, menu_unarchive asks to archive it.
        shadowOf(main).clickMenuItem(R.id.menu_unarchive);
        assertEquals("Archive the message \"Vanhempainilta\"?", confirm());
        awaitText("Message moved");
        waitFor(() -> row("Vanhempainilta") == null);
        tab("Archive", "Vanhempainilta");

        tap("Kevätjuhla");
        awaitText("Kevätjuhla on lauantaina.");
        // On an archived message, menu_unarchive and menu_mark_unread are hidden.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_unarchive).isVisible());
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_mark_unread).isVisible());
        shadowOf(main).clickMenuItem(R.id.menu_delete);
        assertEquals("Delete the message \"Kevätjuhla\"?", confirm());
        awaitText("Message deleted");
        waitFor(() -> row("Kevätjuhla") == null);

        tab("Unread", "Tervetuloa Wilmaan");
        tap("Tervetuloa Wilmaan");
        awaitText("Tervetuloa käyttämään Wilmaa.");
        // Opening the unread message marks it read. The overview and the Messages badge at
        // position 3 show none left.
        main.onBackPressed();
        openSection(main, 0);
        waitFor(() -> screenText(main).contains("No unread messages") && "".equals(badge(drawerList(main), 3)));
        openMessages();
        tab("Inbox", "Tervetuloa Wilmaan");
        tap("Tervetuloa Wilmaan");
        awaitText("Tervetuloa käyttämään Wilmaa.");
        // Marking it unread again restores the overview entry and the badge "1".
        shadowOf(main).clickMenuItem(R.id.menu_mark_unread);
        awaitText("Message marked as unread");
        main.onBackPressed();
        openSection(main, 0);
        waitFor(() -> screenText(main).contains("Tervetuloa Wilmaan") && "1".equals(badge(drawerList(main), 3)));
        openMessages();
        tab("Unread", "Tervetuloa Wilmaan");
    }

    @Test
    public void composeSuggestsRecipientsAndSends() throws Exception {
        openMessages();
        tab("Archive", "Kevätjuhla");
        tap("Kevätjuhla");
        awaitText("Kevätjuhla on lauantaina.");
        // view_sender opens compose with the sender as the only recipient.
        overflow(R.id.view_sender);
        waitFor(() -> main.findViewById(R.id.compose_recipients) != null);
        RecordCompleteTextView recipients = (RecordCompleteTextView) main.findViewById(R.id.compose_recipients);
        waitFor(() -> recipients.getObjects().size() == 1);
        assertEquals("Maija Mäkinen", ((ListItem) recipients.getObjects().get(0)).label);
        // Two backs leave compose and then the thread. idle lets the transitions finish before the
        // fab is clicked.
        main.onBackPressed();
        main.onBackPressed();
        idle();

        click(R.id.fab);
        waitFor(() -> main.findViewById(R.id.compose_recipients) != null);
        RecordCompleteTextView field = (RecordCompleteTextView) main.findViewById(R.id.compose_recipients);
        field.requestFocus();
        field.append("kais");
        // Typing "kais" narrows the suggestions to one.
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("Kaisa Koivu", ((ListItem) field.getAdapter().getItem(0)).label);
        // Puts the single suggestion into the field as one recipient object.
        field.performCompletion();
        idle();
        assertEquals(1, field.getObjects().size());
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Koeviikko");
        ((TextView) main.findViewById(R.id.compose_body)).setText("Milloin koeviikko alkaa?");
        shadowOf(main).clickMenuItem(R.id.menu_send);
        awaitText("Message sent");
        main.onBackPressed();
        tab("Sent", "Koeviikko");
    }

    @Test
    public void draftsAreKeptListedReopenedAndDeleted() throws Exception {
        openMessages();
        // the server's draft opens into compose
        switchUser(main, 2);
        openMessages();
        tab("Drafts", "Luonnos");
        tap("Luonnos");
        awaitText("Kysyisin kokeesta...");
        RecordCompleteTextView recipients = (RecordCompleteTextView) main.findViewById(R.id.compose_recipients);
        assertEquals("Kaisa Koivu", ((ListItem) recipients.getObjects().get(0)).label);
        assertEquals("Luonnos", ((TextView) main.findViewById(R.id.compose_subject)).getText().toString());
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Kokeesta");
        main.onBackPressed();
        awaitText("Draft saved");

        // kept in the draft database: listed after coming back, reopened, updated
        openSection(main, 0);
        openMessages();
        tab("Drafts", "Kokeesta");
        tap("Kokeesta");
        awaitText("Kysyisin kokeesta...");
        // the reopened draft keeps its id, title and date through a parcel, as the screen's arguments are kept
        DraftBuilder reopened = ((ComposeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content))
                .getArguments().getParcelable("draft_builder");
        Parcel parcel = Parcel.obtain();
        reopened.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading. Otherwise reading starts after the written data. The
        // check relies on DraftBuilder's equals.
        parcel.setDataPosition(0);
        assertEquals(reopened, DraftBuilder.CREATOR.createFromParcel(parcel));
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Kokeesta vielä");
        main.onBackPressed();
        awaitText("Draft updated");
        openSection(main, 0);
        openMessages();
        tab("Drafts", "Kokeesta vielä");
        // Updating replaces the draft rather than adding another.
        assertNull(row("Kokeesta"));

        // deleted from the list's action mode
        row("Kokeesta vielä").performLongClick();
        idle();
        click(R.id.menu_item_delete);
        waitFor(() -> row("Kokeesta vielä") == null);
        openSection(main, 0);
        openMessages();
        tab("Drafts", "Luonnos");
        // Deleting the saved draft leaves the server's draft "Luonnos" listed.
        assertNull(row("Kokeesta vielä"));
    }

    @Test
    public void emptyDraftsAreNotKeptUndoTakesASaveBackAndReopenedDraftsKeepTheirRecipients() throws Exception {
        openMessages();
        click(R.id.fab);
        waitFor(() -> main.findViewById(R.id.compose_subject) != null);
        main.onBackPressed();
        // A draft with nothing entered is dropped: after idle, no "Draft saved" snackbar has
        // shown.
        idle();
        assertNull(text("Draft saved"));

        click(R.id.fab);
        waitFor(() -> main.findViewById(R.id.compose_subject) != null);
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Unohdettava");
        main.onBackPressed();
        awaitText("Draft saved");
        // Undo takes the save back, so "Unohdettava" is missing from Drafts later.
        text("Undo").performClick();
        waitFor(() -> frame() && text("Draft saved") == null);

        // a draft to the class supervisor is sent to them after reopening
        click(R.id.fab);
        waitFor(() -> main.findViewById(R.id.compose_recipients) != null);
        RecordCompleteTextView field = (RecordCompleteTextView) main.findViewById(R.id.compose_recipients);
        field.requestFocus();
        field.append("luokanv");
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("7A luokanvalvoja", ((ListItem) field.getAdapter().getItem(0)).label);
        field.performCompletion();
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Retki");
        ((TextView) main.findViewById(R.id.compose_body)).setText("Pääseekö mukaan?");
        main.onBackPressed();
        awaitText("Draft saved");
        tab("Drafts", "Retki");
        assertNull(row("Unohdettava"));
        tap("Retki");
        awaitText("Pääseekö mukaan?");
        // The reopened draft keeps its recipient, so it sends.
        shadowOf(main).clickMenuItem(R.id.menu_send);
        awaitText("Message sent");
        main.onBackPressed();
        tab("Sent", "Retki");
    }

    @Test
    public void refusedAndFailedRequestsOfferARetry() throws Exception {
        openMessages();
        // a blank reply is refused by the server
        tap("Vanhempainilta");
        awaitText("Tulemme molemmat.");
        overflow(R.id.go_to_group);
        ((TextView) main.findViewById(R.id.reply_editor)).setText("   ");
        click(R.id.reply_send);
        awaitText("Reply could not be sent");
        assertEquals("Retry", String.valueOf(snackbar.getActionLabel()));

        main.onBackPressed();

        // a message without recipients is refused
        click(R.id.fab);
        waitFor(() -> main.findViewById(R.id.compose_subject) != null);
        ((TextView) main.findViewById(R.id.compose_subject)).setText("Kenelle?");
        ((TextView) main.findViewById(R.id.compose_body)).setText("Ei vastaanottajaa");
        shadowOf(main).clickMenuItem(R.id.menu_send);
        awaitText("Message could not be sent");
        main.onBackPressed();

        // the server is out of reach: archiving fails, retry sends the request again
        tap("Tervetuloa Wilmaan");
        awaitText("Tervetuloa käyttämään Wilmaa.");
        // The server stays stopped for the rest of the test, so this step has to come last.
        server.stop();
        shadowOf(main).clickMenuItem(R.id.menu_unarchive);
        confirm();
        awaitText("Message could not be moved");
        Snackbar failed = snackbar;
        // The retry fails again and adds a new snackbar, found by a different instance with the
        // same text.
        failed.findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        waitFor(() -> snackbar != failed && "Message could not be moved".contentEquals(snackbar.getText()));
    }

    // ------------------------------------------------------------------ driving the screens

    private void openMessages() throws Exception {
        // Only the first call adds the account and hooks the listener. Later calls only reopen the
        // section.
        if (main == null) {
            main = addAccount(server);
            waitFor(() -> main.getToolbar() != null);
            ((ViewGroup) main.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof Snackbar) {
                        snackbar = (Snackbar) child;
                        snackbars.add(String.valueOf(snackbar.getText()));
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
        // openSection counts from 0, so 2 is Messages at drawer position 3.
        openSection(main, 2);
        waitFor(() -> main.findViewById(R.id.pager) != null);
    }

    /** Shows a folder tab and waits until it lists the given text. */
    private void tab(String title, String shows) throws Exception {
        findText(main.findViewById(R.id.tabs), title).performClick();
        try {
            // frame() always returns true. It runs first on each poll so the pager's scrolling
            // moves on before the text is checked.
            waitFor(() -> frame() && text(shows) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + shows + " on screen:\n" + screen(), e);
        }
    }

    /** Draws the window once, which lets scrolling animations move on. */
    private boolean frame() {
        View root = main.getWindow().getDecorView();
        // Needs a laid-out window: a zero width or height makes createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private SearchView search() {
        MenuItem item = main.getToolbar().getMenu().findItem(R.id.action_search);
        // Expanding the item creates its SearchView. idle lets it attach before use.
        item.expandActionView();
        idle();
        return (SearchView) item.getActionView();
    }

    private void overflow(int id) {
        ((ActionMenuView) main.findViewById(R.id.network_plaque_overflow_menu)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** Confirms the dialog on screen and returns its message. */
    private String confirm() {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Presses the positive button, so the action is confirmed rather than cancelled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** Taps the list row on screen that shows the given text. */
    private void tap(String text) throws Exception {
        awaitRow(text);
        RecyclerView list = (RecyclerView) row(text).getParent();
        // The position comes from the list's adapter, because tapRow works by position.
        tapRow(list, list.getChildAdapterPosition(row(text)));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private void idle() {
        // Advances the main looper's clock by 400 ms, running tasks due in that time, such as
        // animations and snackbar timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private TextView awaitText(String text) throws Exception {
        awaitRowOrText(text);
        // Returns null when only a recorded snackbar matched and it has gone from the screen.
        return text(text);
    }

    private void awaitRow(String text) throws Exception {
        try {
            waitFor(() -> row(text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row " + text + " on screen:\n" + screen(), e);
        }
    }

    private void awaitRowOrText(String text) throws Exception {
        try {
            // remove consumes one recorded snackbar text. A snackbar already gone still counts,
            // and each shown snackbar satisfies only one wait.
            waitFor(() -> frame() && (snackbars.remove(text) || text(text) != null));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " on screen:\n" + screen(), e);
        }
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        com.ij.wilu.Start.printTexts(main.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The row of a list on screen that shows the given text, or null. */
    private static boolean bold(TextView view) {
        // A null typeface counts as not bold.
        return view.getTypeface() != null && view.getTypeface().isBold();
    }

    private View row(String text) {
        return rowOf(findText(main.getWindow().getDecorView(), text));
    }

    private static View rowOf(View view) {
        // Climbs to the view whose parent is a RecyclerView. The result is null for a missing view
        // or one outside any list.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The text view on screen that shows the given text, or null. */
    private TextView text(String text) {
        return (TextView) findText(main.getWindow().getDecorView(), text);
    }
}
