package com.ij.wilu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.cyralix.app.MainActivity;
import com.ij.wilu.app.begin.MainBeginActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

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
        for (int i = 0; i < 400; i++) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void enterPin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            click(activity, activity.getResources().getIdentifier("pin_pad_digit_" + digit, "id", activity.getPackageName()));
        }
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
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
        waitFor(() -> begin.findViewById(R.id.pin_pad_keypad) != null);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        enterPin(begin, PIN);
        click(begin, R.id.pin_pad_digit_backspace);
        return next(begin, MainActivity.class);
    }

    /** Taps the row at the adapter position of a list that reacts to touches (ClickItemTouchListener). */
    public static void tap(RecyclerView list, int position) throws Exception {
        touch(list, position, 50);
    }

    /** Presses the row at the adapter position as long as a long press takes. */
    public static void longPress(RecyclerView list, int position) throws Exception {
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, int position, int millis) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer's section at the given position (0 Overview ... 7 Announcements). */
    public static void openSection(MainActivity main, int position) throws Exception {
        tap(drawerList(main), position + 1);
    }

    /** Switches to the pupil at the given place of the drawer header's account list (1 = first pupil). */
    public static void switchUser(MainActivity main, int index) throws Exception {
        RecyclerView drawer = drawerList(main);
        tap(drawer, 0);
        tap(drawer, index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(drawer, 0);
    }

    private static RecyclerView drawerList(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
    }

    /**
     * Forgets what an earlier test in the same JVM left behind in singletons: the stored accounts and
     * the broadcast receivers of its screens, which would otherwise get this test's answers.
     */
    public static void forgetAccounts() {
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.ij.wilu.app.database.UsersDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(com.ij.wilu.app.drafts.DraftDatabase.class, "instance", null);
    }
}
