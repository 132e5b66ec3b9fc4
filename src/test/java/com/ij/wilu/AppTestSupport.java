package com.ij.wilu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.cyralix.app.MainActivity;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.database.UsersDatabase;
import com.ij.wilu.app.drafts.DraftDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import wilmastub.WilmaServer;

/** Drives the app as a user would against the stand-in Wilma server. */
public final class AppTestSupport {

    public static final String USERNAME = "huoltaja";
    public static final String PASSWORD = "salasana";
    public static final String PIN = "1234";

    private AppTestSupport() {
    }

    public static WilmaServer startServer() throws Exception {
        WilmaServer server = new WilmaServer(0, null, new File("target/stub.p12"), "changeit".toCharArray());
        server.start();
        return server;
    }

    /** Lets time pass on the main looper until the condition holds, while the network threads answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1200 rounds of 25 ms advance 30 s of looper time, plus at least 30 s of real sleep,
        // before failing.
        for (int i = 0; i < 1200; i++) {
            // Idling first runs the answers that network threads posted to the main looper. The
            // sleep gives those real threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click posts further work, which has run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void enterPin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // Digit buttons are found by the name "pin_pad_digit_<digit>", so the PIN may hold
            // only digits that have such buttons.
            click(activity, activity.getResources().getIdentifier("pin_pad_digit_" + digit, "id", activity.getPackageName()));
        }
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        // An array holds the intent because a lambda can only capture effectively final variables.
        waitFor(() -> (intent[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Adds the stand-in's account from the login form, sets the PIN and opens the main screen. */
    public static MainActivity addAccount(WilmaServer server) throws Exception {
        MainBeginActivity begin = Robolectric.buildActivity(MainBeginActivity.class).setup().get();
        type(begin, R.id.fragment_login_txt_school, server.getUrl());
        type(begin, R.id.fragment_login_txt_username, USERNAME);
        type(begin, R.id.fragment_login_txt_password, PASSWORD);
        click(begin, R.id.fragment_login_btn_login);
        // The PIN pad appears only after the login answer has arrived.
        waitFor(() -> begin.findViewById(R.id.pin_pad_keypad) != null);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        MainActivity main = next(begin, MainActivity.class);
        // the overview's answers arrive before the test moves on: a screen replaced while they are under way still hears them
        waitFor(() -> texts(main.findViewById(R.id.content_frame)).contains("Hanna Huoltaja"));
        return main;
    }

    /** The first view under the given one that shows exactly this text and is visible (of a pager, on its page on screen), or null. */
    public static View findText(View view, String text) {
        // && binds tighter than ||. A pager keeps neighbouring pages attached and visible, but
        // only the page on screen has a visible rectangle.
        if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof ViewPager && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // The text must match exactly, not as a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, so the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the navigation drawer and scrolls it until the row showing the given text is in sight. */
    public static View drawerRow(MainActivity main, String text) {
        openDrawer(main);
        RecyclerView list = drawerList(main);
        View row = null;
        // A RecyclerView binds only the rows near its viewport, so the loop scrolls one position
        // at a time and searches after each scroll.
        for (int position = 0; row == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            row = findText(list, text);
        }
        // The loop climbs from the text to the list's direct child, the row that
        // getChildAdapterPosition accepts.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the navigation drawer's row that shows the given text. */
    public static void clickDrawerRow(MainActivity main, String text) throws Exception {
        View row = drawerRow(main, text);
        RecyclerView list = (RecyclerView) row.getParent();
        tapRow(list, list.getChildAdapterPosition(row));
    }

    /** Forgets the app's static singletons that would outlive one test's application, once its requests have ended. */
    public static void forgetSingletons() throws Exception {
        // Requests end first, so no late answer reaches a singleton after it is cleared.
        endRequests();
        for (Class<?> type : new Class<?>[] {UsersDatabase.class, DraftDatabase.class, LocalBroadcastManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields that hold an instance of their own class are cleared; other
                // statics are kept.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Cancels the requests of the app's sessions and stops their queues, then waits until every queue's threads,
     * those of sessions the app replaced too, have ended: no answer of this test reaches the next one's screens.
     */
    private static void endRequests() throws Exception {
        // There is no app before the first test has started one.
        if (WilmaApp.getInstance() != null) {
            Field sessions = WilmaApp.class.getDeclaredField("sessions");
            Field queue = ApiClient.class.getDeclaredField("requestQueue");
            sessions.setAccessible(true);
            queue.setAccessible(true);
            for (Object session : ((Map<?, ?>) sessions.get(WilmaApp.getInstance())).values()) {
                RequestQueue requests = (RequestQueue) queue.get(session);
                // Cancelling every request keeps any answer from being delivered; stop() ends the
                // queue's threads.
                requests.cancelAll(request -> true);
                requests.stop();
            }
        }
        // All dispatcher threads are joined, not only the queues found above. Each is waited on
        // for at most 10 s, and a thread that has already ended returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                thread.join(10000);
            }
        }
    }

    /** The navigation drawer's list; row 0 is the account header, the sections follow. */
    public static android.support.v7.widget.RecyclerView drawerList(Activity activity) {
        return (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
    }

    /** Taps the list's row at the adapter position as a finger would, and lets the app's short delays pass. */
    public static void tapRow(RecyclerView list, int position) throws Exception {
        // A 50 ms press is shorter than the long-press timeout, so it counts as a tap.
        touch(list, position, 50);
        // 400 ms lets the app's short delays after a tap pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Opens the drawer and its section at the given index (0 Overview ... 7 Announcements); the drawer's closing ends at once. */
    public static void openSection(MainActivity main, int index) throws Exception {
        openDrawer(main);
        // Row 0 is the header, so section 7 is row 8.
        tapRow(drawerList(main), index + 1);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches to the user at the given index of the drawer header's account list (0 the guardian, then the pupils by
     * name), closes the list and waits for the screens' answers, as a screen replaced while they are under way still hears them.
     */
    public static void switchUser(MainActivity main, int index) throws Exception {
        // Tapping the header opens its account list. Accounts follow the header, hence index + 1,
        // and tapping the header again closes the list.
        tapRow(drawerList(main), 0);
        tapRow(drawerList(main), index + 1);
        tapRow(drawerList(main), 0);
        Field inFlight = ApiClient.class.getDeclaredField("inFlight");
        inFlight.setAccessible(true);
        // The wait lasts until the selected session has no requests under way.
        waitFor(() -> ((Set<?>) inFlight.get(WilmaApp.getInstance().getSelectedSession())).isEmpty());
    }

    /** The visible texts under the view, one a line. */
    public static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        Start.printTexts(view, out);
        return out.toString();
    }

    /** Clicks the first visible view under the root that shows the text; false if none does. */
    public static boolean clickText(android.view.View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            return false;
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Lets a second pass, as fast as the network threads' time passes, while the window is drawn as a screen
     * would draw it, so that its animations run.
     */
    public static void settle(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a window that is not yet laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // 40 rounds of 25 ms give one second of looper time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Drawing the window is what steps its animations.
            root.draw(new Canvas(bitmap));
            Thread.sleep(25);
        }
    }

    /** Opens the screen's navigation drawer at once, as it stands when its opening has ended. */
    public static void openDrawer(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the activity's window shows. */
    public static String screenText(Activity activity) {
        StringBuilder texts = new StringBuilder();
        Start.printTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** Presses the row at the adapter position as long as a long press takes. */
    public static void longPress(RecyclerView list, int position) throws Exception {
        // A 100 ms margin keeps the press past the long-press timeout.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, int position, int millis) throws Exception {
        // Scrolling only requests a layout. Measuring and laying out at the current size binds the
        // row now, and the step repeats until its holder exists.
        waitFor(() -> {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch point is the row's centre, in the list's coordinates, as dispatchTouchEvent on
        // the list expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold time passes on the looper between the down and the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
